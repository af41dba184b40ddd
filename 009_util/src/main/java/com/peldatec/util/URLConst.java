package com.peldatec.util;

/**
 * Each constant holds a fixed address string, returned as is by getUrl() or used as a
 * String.format template by getUrl(String...). Some constants share the same address, so an
 * address does not map back to a single constant.
 */
public enum URLConst {
    FB_CHANGE_LOG("https://www.stockapp.example/wiki/Change_Log"),
    FB_RELEASE_NOTES("https://www.stockapp.example/wiki/Release_Notes"),
    FB_UPDATE_FISHBOWL("https://www.stockapp.example/wiki/Update_App"),

    FB_SUPPORT("https://www.stockapp.example/support"),
    FB_SUPPORT_AU("https://www.stockapp-au.example/about-us/support/"),
    FB_TRAINING("https://www.stockapp.example/training"),
    FB_TRAINING_AU("https://www.stockapp-au.example/training"),
    FB_PRODUCTS("https://www.stockapp.example/products"),
    FB_PRODUCTS_AU("https://www.stockapp-au.example/products"),
    FB_PRODUCTS_FBI("https://www.stockapp.example/products/stock-app"),
    FB_PRODUCTS_FBI_AU("https://www.stockapp-au.example/products/stock-app"),
    FB_DEMO("https://www.stockapp.example/demo/"),
    /**
     * Ends in "?key=" so that callers can append a key value. The same applies to
     * FB_PURCHASE_USERS.
     */
    FB_SUPPORT_RENEWAL("https://www.stockapp.example/sales/renew/?key="),
    FB_PURCHASE_USERS("https://www.stockapp.example/sales/users/?key="),
    FB_PLUGIN_AGREEMENT("https://www.stockapp.example/company/legal/plugin-terms-of-service/"),
    FB_REPORT_CUSTOMIZATION("https://www.stockapp.example/support/reports-customization/"),
    FB_CUSTOM_REPORTS("http://reports.stockdev.example/structure.php"),
    FB_CUSTOM_REPORT_PATH("http://reports.stockdev.example/custom_reports/"),
    FB_MY_FISHBOWL("https://portal.stockdev.example/"),
    FB_AU_MY_FISHBOWL("https://au.stockapp.example/portal"),
    FB_AU("https://www.stockapp-au.example"),
    FB_US("https://www.stockapp.example"),
    FB_STORE("https://shop.stockapp.example"),
    FB_STORE_QBO("https://quickbooks.intuit.com/partners/irp/?cid=irp-32292"),

    FB_DOWNLOAD_PAGE("https://www.stockapp.example/support/updates/download"),
    FB_DOWNLOAD_PAGE_AU("https://www.stockapp-au.example/updates"),
    FB_DOWNLOAD_UPDATES("http://files.stockdev.example/updates"),
    FB_LOG_UPDATES("https://artanis.stockdev.example/app/update-log.php"),
    FB_LOG_CUSTOMER_INDUSTRY("https://artanis.stockdev.example/app/customer-industry-log.php"),
    FB_AVAILABLE_VERSIONS("https://artanis.stockdev.example/app/check-version.php"),

    FB_TRAINING_VIDEOS("https://www.stockapp.example/training/training-videos"),
    FB_TRAINING_VIDEOS_AU("https://www.stockapp-au.example/training-videos"),
    FB_ADD_USERS("https://www.stockapp.example/products/add_users"),
    FB_REMOTE_ASSIST("https://www.stockapp.example/support/additional-tools/remote-assist/"),
    FB_REMOTE_ASSIST_AU("https://www.stockapp-au.example/supportservices/"),
    FB_WEB_CLIENT("http://www.stockconnect.example/webclient.zip"),
    FB_JS_LINT_CHECK("http://www.stockconnect.example/eslint/"),

    FB_ACTIVATE_AUTO("https://artanis.stockdev.example/app/autoactivate.php"),
    FB_ACTIVATE_SDK("https://artanis.stockdev.example/app/integrated-app.php"),
    FB_FEATURE_LOG("https://artanis.stockdev.example/app/feature-log.php"),
    FB_QUERY_LOG("https://artanis.stockdev.example/app/query-log.php"),
    FB_FEATURE_CHECK("https://artanis.stockdev.example/app/feature-check.php"),
    FB_FEATURE_DATA("https://artanis.stockdev.example/app/feature-data.php"),
    FB_ACCOUNT_MANAGER("https://artanis.stockdev.example/app/account-manager.php"),
    FB_SUPPORT_LOGIN("https://artanis.stockdev.example/app/support-login.php"),
    FB_REGISTER_COMPANY("https://artanis.stockdev.example/app/register-company.php"),
    FB_REPORT_BUG("https://artanis.stockdev.example/app/bug_report.php"),
    FB_CHECK_LICENSE_KEY("https://artanis.stockdev.example/app/license-check.php"),
    FB_SUBSCRIPTION_CHECK("https://artanis.stockdev.example/app/subscription-check.php"),
    FB_UPLOAD_PROPERTIES("https://artanis.stockdev.example/app/upload.properties"),

    FB_PLUGIN_UPDATES("http://stockconnect.example:81/plugins/available"),
    FB_RENEW_LICENSE("https://artanis.stockdev.example/app/renew-license.php"),
    FB_PATCH_CHECK("http://files.stockapp.example/patch/security-patches.php"),

    FB_QBO_CALLBACK("https://stockconnect.example/qbo/callback.php"),

    FB_WIKI_BASE("https://www.stockapp.example/wiki/"),
    FB_WIKI_SUPPORT("https://www.stockapp.example/wiki/Support"),
    FB_WIKI_GETTING_STARTED("https://www.stockapp.example/wiki/Getting_Started"),
    FB_WIKI_MODULE_OPTIONS("https://www.stockapp.example/wiki/Module_Options"),
    /**
     * Ends in "Error_Code:" so that an error code can be appended to form the page name.
     */
    FB_WIKI_ERROR_CODE("https://www.stockapp.example/wiki/Error_Code:"),
    FB_WIKI_IMPLEMENTATION_GUIDE("https://www.stockapp.example/wiki/Implementation_Checklist"),

    FB_GOOGLE_CONNECTION("https://oauth2.googleapis.com/"),
    FB_MICROSOFT_CONNECTION("https://graph.microsoft.com/v1.0/"),
    FB_MICROSOFT_AUTHENTICATION("https://login.microsoftonline.com/common/oauth2/v2.0/"),
    FB_XERO_CONNECTION("https://api.xero.com/api.xro/2.0/"),
    FB_XERO_CALLBACK("https://stockconnect.example/xero-oauth2/callback.php"),

    // Merchant Services
    EXT_MS_QB("http://payments.intuit.com/"),
    FB_MS_QB("https://www.stockapp.example/products/merchant-services/intuit-merchant-service"),
    EXT_MS_AN("http://www.authorize.net"),
    FB_MS_AN("http://reseller.authorize.net/application/9155/"),
    EXT_MS_STRIPE("https://stripe.com/"),
    FB_MS_STRIPE("https://stripe.com/"),
    EXT_MS_PAYPAL("https://paypal.com/"),
    FB_MS_PAYPAL("https://developer.paypal.com/"),
    EXT_MS_CLOVER_CONNECT("https://cardconnect.com/partner/stockapp"),
    EXT_MS_STAX_PAY("https://staxpayments.com/partner/stockapp-enroll/"),
    EXT_STAX_PAY_CHARGE("https://apiprod.fattlabs.com/charge"),
    /**
     * The %s is filled by getUrl(String...) with one argument, for example getUrl("abc") gives
     * ".../transaction/abc/refund". FB_STAX_PAY_VOID works the same way. If no argument is passed,
     * String.format throws MissingFormatArgumentException.
     */
    EXT_STAX_PAY_REFUND("https://apiprod.fattlabs.com/transaction/%s/refund"),
    EXT_STAX_PAY_VOID("https://apiprod.fattlabs.com/transaction/%s/void"),
    FB_MS_CLOVER_CONNECT("https://cardconnect.com/partner/stockapp"),
    EXT_MS_SQUARE("https://square.com/"),
    FB_MS_SQUARE("https://square.com/"),
    EXT_INTUIT_PAYMENTS("https://www.stockapp.example/fb/quickbooks-payments-sign-up/"),
    FB_INTUIT_PAYMENTS("https://www.stockapp.example/fb/quickbooks-payments-sign-up/"),

    EXT_TRACKING_UPS("http://wwwapps.ups.com/WebTracking/processInputRequest"),
    EXT_TRACKING_FEDEX("https://www.fedex.com/fedextrack/summary"),
    EXT_TRACKING_USPS("https://tools.usps.com/go/TrackConfirmAction"),
    EXT_MAP_GOOGLE("http://maps.google.com/maps"),
    EXT_MAP_MAPQUEST("http://www.mapquest.com/maps"),
    EXT_MAP_YAHOO("http://maps.yahoo.com/index.php"),

    CHAT_URL("https://www.stockconnect.example/chat/chat.properties");

    /**
     * Set only in the constructor and never changed in this class.
     */
    private String url;

    private URLConst(String url) {
        this.url = url;
    }

    /**
     * A call with no arguments binds to this overload rather than the varargs one, so any %s in
     * the address is returned unfilled.
     */
    public String getUrl() {
        return url;
    }

    /**
     * The String[] is passed as the Object... array of String.format, so each element fills one %s
     * in order, and extra elements are ignored. Any other % in an address would also be read as a
     * format specifier.
     */
    public String getUrl(final String... queryParameters) {
        return String.format(url, queryParameters);
    }
}
