package com.peldatec.util;

public enum URLConst {

    /*----------------------------- Acme Links ------------------------------ */

    FB_CHANGE_LOG("http://www.acme-main.example/wiki/Change_Log"),

    FB_RELEASE_NOTES("http://www.acme-main.example/wiki/Release_Notes"),

    FB_UPDATE_FISHBOWL("http://www.acme-main.example/wiki/Update_Application"),

    FB_SUPPORT("http://www.acme-main.example/support"),

    FB_SUPPORT_AU("http://www.acme-au.example/ocean-support/"),

    FB_TRAINING("http://www.acme-main.example/training"),

    FB_TRAINING_AU("http://www.acme-au.example/training"),

    FB_PRODUCTS("http://www.acme-main.example/products"),

    FB_PRODUCTS_AU("http://www.acme-au.example/products"),

    FB_PRODUCTS_FBI("http://www.acme-main.example/products/acme-main"),

    FB_PRODUCTS_FBI_AU("http://www.acme-au.example/products/acme-main"),

    FB_FORUMS("http://www.acme-main.example/forums"),

    FB_DEMO("https://www.acme-main.example/demo/"),

    FB_SUPPORT_RENEWAL("https://www.acme-main.example/sales/renew/?key="),

    FB_PURCHASE_USERS("https://www.acme-main.example/sales/users/?key="),

    FB_PLUGIN_AGREEMENT("https://www.acme-main.example/company/legal/plugin-terms-of-service/"),

    FB_REPORT_CUSTOMIZATION("https://www.acme-main.example/support/reports-customization/"),

    FB_CUSTOM_REPORTS("http://reports.acme-dev.example/structure.php"),

    FB_CUSTOM_REPORT_PATH("http://reports.acme-dev.example/custom_reports/"),

    FB_MY_FISHBOWL("https://portal.acme-dev.example/"),

    FB_AU("http://www.acme-au.example"),

    /*----------------------------- Acme Support ------------------------------ */

    FB_DOWNLOAD_PAGE("http://www.acme-main.example/support/updates/download"),

    FB_DOWNLOAD_UPDATES("http://files.acme-dev.example/updates"),

    FB_LOG_UPDATES("http://api.acme-dev.example/app/update-log.php"),

    FB_AVAILABLE_VERSIONS("http://api.acme-dev.example/app/check-version.php"),

    FB_TRAINING_VIDEOS("http://www.acme-main.example/training/training-videos"),

    FB_TRAINING_VIDEOS_AU("http://www.acme-au.example/training-videos"),

    FB_ADD_USERS("http://www.acme-main.example/products/add_users"),

    FB_LICENSE_KEY("http://www.acme-main.example/support/license"),

    FB_REMOTE_ASSIST("http://www.acme-main.example/support/additional-tools/remote-assist/"),

    FB_REMOTE_ASSIST_AU("http://www.acme-au.example/supportservices/"),

    /*----------------------------- Acme Server ------------------------------ */

    FB_WEB_CLIENT("http://www.acme-connect.example/webclient.zip"),

    FB_ACTIVATE_AUTO("http://api.acme-dev.example/app/autoactivate.php"),

    FB_ACTIVATE_SDK("http://api.acme-dev.example/app/integrated-app.php"),

    FB_FEATURE_LOG("http://api.acme-dev.example/app/feature-log.php"),

    FB_QUERY_LOG("http://api.acme-dev.example/app/query-log.php"),

    FB_FEATURE_CHECK("http://api.acme-dev.example/app/feature-check.php"),

    FB_FEATURE_DATA("http://api.acme-dev.example/app/feature-data.php"),

    FB_ACCOUNT_MANAGER("http://api.acme-dev.example/app/account-manager.php"),

    FB_SUPPORT_LOGIN("http://www.acme-main.example/support/dbaccess/login"),

    FB_REGISTER_COMPANY("http://api.acme-dev.example/app/register-company.php"),

    FB_REPORT_BUG("http://api.acme-dev.example/app/bug_report.php"),

    FB_CHECK_LICENSE_KEY("http://api.acme-dev.example/app/license-check.php"),

    FB_SUBSCRIPTION_CHECK("http://api.acme-dev.example/app/subscription-check.php"),

    FB_UPLOAD_PROPERTIES("http://api.acme-dev.example/app/upload.properties"),

    FB_PLUGIN_UPDATES("http://acme-connect.example:81/plugins/available"),

    /*----------------------------- Acme Pipeline ------------------------------ */

    FP_MAIN("http://www.acme-pipeline.example"),

    FP_ACCOUNTS("http://www.acme-pipeline.example/accounts/"),

    FP_PRODUCT_INFO("http://www.acme-main.example/products/acme-pipeline/"),

    /*----------------------------- Acme Wiki ------------------------------ */

    FB_WIKI_BASE("http://www.acme-main.example/wiki/"),

    FB_WIKI_SUPPORT("http://www.acme-main.example/wiki/Support"),

    FB_WIKI_GETTING_STARTED("http://www.acme-main.example/wiki/Getting_Started"),

    FB_WIKI_MODULE_OPTIONS("http://www.acme-main.example/wiki/Module_Options"),

    FB_WIKI_ERROR_CODE("http://www.acme-main.example/wiki/Error_Code:"),

    FB_WIKI_IMPLEMENTATION_GUIDE("http://www.acme-main.example/wiki/Implementation_Checklist"),

    /*----------------------------- External Merchant Services Links ------------------------------ */

    EXT_MS_QB("http://payments.intuit.com/"),

    FB_MS_QB("http://www.acme-main.example/products/merchant-services/intuit-merchant-service"),

    EXT_MS_AN("http://www.authorize.net"),

    FB_MS_AN("http://www.acme-main.example/products/merchant-services/authorize-net"),

    EXT_MS_STRIPE("https://stripe.com/"),

    FB_MS_STRIPE("https://stripe.com/"),

    EXT_MS_PAYPAL("https://paypal.com/"),

    FB_MS_PAYPAL("https://paypal.com/"),

    /*----------------------------- External Tracking Links ------------------------------ */

    EXT_TRACKING_UPS("http://wwwapps.ups.com/WebTracking/processInputRequest"),

    EXT_TRACKING_FEDEX("http://www.fedex.com/Tracking"),

    EXT_TRACKING_USPS("https://tools.usps.com/go/TrackConfirmAction"),

    /*----------------------------- External Shipping Links ------------------------------ */

    EXT_UPS_INTERNATIONAL_FORMS("https://www.ups.com/intl_forms"),

    /*----------------------------- Map Links ------------------------------ */

    EXT_MAP_GOOGLE("http://maps.google.com/maps"),
    EXT_MAP_MAPQUEST("http://www.mapquest.com/maps"),
    EXT_MAP_YAHOO("http://maps.yahoo.com/index.php"),

    /*----------------------------- Chat ------------------------------ */

    CHAT_URL("https://licenses.acme-main.example/chat.properties");

    private String url;

    URLConst(String link) {
        this.url = link;
    }

    public String getUrl() {
        return url;
    }

}
