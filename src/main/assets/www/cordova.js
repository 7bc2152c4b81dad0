/*
 * Page side of the Cordova stand-in (stubs/ org.apache.cordova.CordovaWebView):
 * cordova.exec hands each call to the native object _cordovaNative; the native side answers
 * through cordova.callbackFromNative and sends pause/resume as document events.
 */
(function () {
    var callbacks = {};
    var nextId = 1;

    function fire(name) {
        var e = document.createEvent('Events');
        e.initEvent(name, false, false);
        document.dispatchEvent(e);
    }

    window.cordova = {
        exec: function (success, fail, service, action, args) {
            var id = service + nextId++;
            if (success || fail) {
                callbacks[id] = { success: success, fail: fail };
            }
            window._cordovaNative.exec(service, action, id, JSON.stringify(args || []));
        },
        callbackFromNative: function (id, ok, value) {
            var cb = callbacks[id];
            if (!cb) {
                return;
            }
            delete callbacks[id];
            var f = ok ? cb.success : cb.fail;
            if (f) {
                f(value);
            }
        },
        fireDocumentEvent: fire
    };

    if (document.readyState === 'loading') {
        document.addEventListener('DOMContentLoaded', function () { fire('deviceready'); });
    } else {
        setTimeout(function () { fire('deviceready'); }, 0);
    }
})();
