// 离线包页面公用脚本；window.android 为 BaseWebViewActivity 提供的接口
function go(page) {
    window.android.href(page);
}
document.addEventListener('DOMContentLoaded', function () {
    var name = window.android.getShareData('memberName', '');
    if (name) {
        document.getElementById('welcome').innerHTML = '欢迎，' + name;
    }
    window.android.changeTitle(document.title);
    window.android.onload();
});
