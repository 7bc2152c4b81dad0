/*
 * Holds the server base addresses for several environments, preference key names, and the service
 * and page URLs used elsewhere in the app. Most endpoint URLs are built by appending a path to
 * ICOREPTS_URI, so that one field selects the environment they point at. The final fields built
 * this way are compile-time constants that Java inlines into calling classes, so changing
 * ICOREPTS_URI takes effect only after those callers are recompiled. The non-final public static
 * fields can be reassigned at runtime by any class.
 */
package com.pingan.icorepts.common;

public class Constants {
    /**
     * Every derived service and page URL below that starts from this field follows its value.
     */
    public static final String ICOREPTS_URI = "http://app.example";

    public static final String ICOREPTS_DEV_2 = "http://dev-host.example:7001";

    public static final String ICOREPTS_DEV_xuesiyuan = "http://203.0.113.14:7001";

    public static final String ICOREPTS_DEV_wanglei = "http://203.0.113.13:7001";

    public static final String ICOREPTS_DEV_yanghua = "http://203.0.113.10:7001";

    public static final String ICOREPTS_DEV_lulu = "http://203.0.113.11:7001";
    
    public static final String ICOREPTS_DEV_pyx = "http://203.0.113.12:7001";

    public static final String ICOREPTS_DEV_3 = "http://203.0.113.10:7001";

    public static final String ICOREPTS_STG_1 = "http://test-app.example:43215";
    
    public static final String ICOREPTS_STG_2 = "http://test-app.example:43458";
    
    public static final String ICOREPTS_STG_CDN = "http://test-cdn.example:43215";
    
    /**
     * Holds the same value as ICOREPTS_URI, so the derived URLs currently point at this base.
     */
    public static final String ICOREPTS_PRD = "http://app.example";

    /**
     * Mutable debug flag that starts false; any code can flip it at runtime.
     */
    public static boolean ISDEBUG = false;

    /**
     * Starts true and, being non-final, can be switched off at runtime.
     */
    public static boolean NEED_CHECK_VERSION = true;

    /**
     * Each of these key strings is equal to its own field name.
     */
    public static final String SP_COMMON_KEY = "SP_COMMON_KEY";

    public static final String SP_COMMON_KEY_USERNAME = "SP_COMMON_KEY_USERNAME";

    public static final String SERVICE_INTF_LOGIN = ICOREPTS_URI + "/ebusiness/ptsapp/auto/appLogin.do";

    public static final String SERVICE_INTF_RAND_CODE_IMAGE = ICOREPTS_URI
            + "/ebusiness/ptsapp/auto/rand-code-imgage.do";

    public static final String SERVICE_INTF_RAND_CODE_IMAGE_FIRST = ICOREPTS_URI
            + "/ebusiness/ptsapp/auto/to-renewal-login.do";

    /**
     * A bare page name, not a full URL, so users must resolve it against some base.
     */
    public static String CHEACK_LOGIN = "nativeJudgeLogin.html";

    /**
     * Directory names given without any leading path.
     */
    public static String SYS_PATH = "CarInsure";

    public static String DOWNLOAD_PATH = "download";

    /**
     * All three login URL fields concatenate the same base and path, so they resolve to one
     * identical address.
     */
    public static final String LOGIN_URL = ICOREPTS_URI + "/ebusiness/auto/mobile/login.html";

    public static final String LOGIN_URL_STG = ICOREPTS_URI + "/ebusiness/auto/mobile/login.html";

    public static final String LOGIN_URL_LOCAL = ICOREPTS_URI + "/ebusiness/auto/mobile/login.html";

    /**
     * Non-final, so it is computed once at class initialization and can later be replaced.
     */
    public static String VERSION_CHECK = ICOREPTS_URI + "/ebusiness/ptsapp/auto/get-apk-version.do";

    public static String APP_HTMLCACHE_URI = "file:///android_asset/webajax/";
    
    public static String ERROR_HTML = "file:///android_asset/failload/failLoadPage.html";
    
    /**
     * A prefix only: a package name must be appended after id= to form a store page link.
     */
    public static String ANDROID_MARKET = "https://play.google.com/store/apps/details?id=";

    /**
     * A relative page name carrying a query parameter, meant to be joined to a base.
     */
    public static String INSURE_OFFER_CUSTOMER = "insureOfferCustomer.html?accessType=pts";
    
    //登录页面
    public static String USER_LOGIN = "http://app.example/ebusiness/auto/mobile/login.html?accessType=pts";

    // 最新报价
    public static String INSURE_SCHEMESELECTION = ICOREPTS_URI + "/ebusiness/auto/mobile/insureSchemeSelection.html?accessType=pts";

    // 搜索中心
    public static String SEARCH_CENTER = ICOREPTS_URI + "/ebusiness/auto/mobile/insureStateView.html?accessType=pts";

    // 推荐修理厂列表
    public static String RECOMMEND = ICOREPTS_URI + "/ebusiness/auto/mobile/recommendedRepair/recommendedRepairTaskbar.html";

    // 盘车报价
    public static String INSURE_CHECKCAR = ICOREPTS_URI + "/ebusiness/auto/mobile/checkCar.html?accessType=pts";

    // 建立客户
    public static String USER_REGISTER = "https://www.insurer.example/customer/toRegisterUserApp.do?type=01&target=toa:register&insuranceType=01";

    // 团单建档
    public static String INSURE_TUANE = ICOREPTS_URI + "/ebusiness/auto/mobile/channelBasicInfo.html?accessType=pts&employeeFlag=true";

    // 团单搜索中心
    public static String SEARCH_CENTER_TUANE = ICOREPTS_URI + "/ebusiness/auto/mobile/insureStateView.html?accessType=pts&employeeFlag=true";

    // 测试PhoneGap
    public static String INSURE_LOCAL_CHECKCAR = "file:///android_asset/testHammer/checkCar.html";

    /**
     * Loads a test page from the bundled assets, not from a server.
     */
    public static String PHONEGAP_TEST_CHECKCAR = "file:///android_asset/testHammer/testPhonegap.html";

}
