package com.peldatec.util;

/**
 * Contains various URL's used throughout the application.
 *
 */
public enum URLConst {
	FB_CHANGE_LOG("https://www.acme.example/wiki/Change_Log"), 
	FB_RELEASE_NOTES("https://www.acme.example/wiki/Release_Notes"), 
	FB_UPDATE_FISHBOWL("https://www.acme.example/wiki/Update_Acme"), 
	FB_SUPPORT("https://www.acme.example/support"),
	FB_SUPPORT_AU("https://www.acme-au.example/about-us/support/"), 
	FB_TRAINING("https://www.acme.example/training"),
	FB_TRAINING_AU("https://www.acme-au.example/training"),
	FB_PRODUCTS("https://www.acme.example/products"), 
	FB_PRODUCTS_AU("https://www.acme-au.example/products"), 
	FB_PRODUCTS_FBI("https://www.acme.example/products/acme-inventory"), 
	FB_PRODUCTS_FBI_AU("https://www.acme-au.example/products/acme-inventory"), 
	FB_DEMO("https://www.acme.example/demo/"),
	/**
	 * Ends in an empty key parameter with no %s, so a key has to be appended to the result of
	 * getUrl() rather than passed as a format argument.
	 */
	FB_SUPPORT_RENEWAL("https://www.acme.example/sales/renew/?key="),
	FB_PURCHASE_USERS("https://www.acme.example/sales/users/?key="),
	FB_PLUGIN_AGREEMENT("https://www.acme.example/company/legal/plugin-terms-of-service/"),
	FB_REPORT_CUSTOMIZATION("https://www.acme.example/support/reports-customization/"),
	FB_CUSTOM_REPORTS("http://reports.acmedev.example/structure.php"), 
	FB_CUSTOM_REPORT_PATH("http://reports.acmedev.example/custom_reports/"),
	FB_MY_FISHBOWL("https://portal.acmedev.example/"), 
	FB_AU_MY_FISHBOWL("https://portal.acme-au.example/portal"), 
	FB_AU("https://www.acme-au.example"), 
	FB_US("https://www.acme.example"), 
	FB_STORE("https://shop.acme.example"), 
	FB_STORE_QBO("https://quickbooks.intuit.com/partners/irp/?cid=irp-32292"),
	FB_DOWNLOAD_PAGE("https://www.acme.example/support/updates/download"),
	FB_DOWNLOAD_PAGE_AU("https://www.acme-au.example/updates"),
	FB_DOWNLOAD_UPDATES("http://files.acmedev.example/updates"),
	FB_LOG_UPDATES("https://artanis.acmedev.example/acme/update-log.php"),
	FB_LOG_CUSTOMER_INDUSTRY("https://artanis.acmedev.example/acme/customer-industry-log.php"),
	FB_AVAILABLE_VERSIONS("https://artanis.acmedev.example/acme/check-version.php"), 
	FB_TRAINING_VIDEOS("https://www.acme.example/training/training-videos"), 
	FB_TRAINING_VIDEOS_AU("https://www.acme-au.example/training-videos"), 
	FB_ADD_USERS("https://www.acme.example/products/add_users"),
	FB_REMOTE_ASSIST("https://www.acme.example/support/additional-tools/remote-assist/"),
	FB_REMOTE_ASSIST_AU("https://www.acme-au.example/supportservices/"),
	FB_WEB_CLIENT("http://www.acmeconnect.example/webclient.zip"),
	FB_JS_LINT_CHECK("http://www.acmeconnect.example/eslint/"),
	FB_ACTIVATE_AUTO("https://artanis.acmedev.example/acme/autoactivate.php"),
	FB_ACTIVATE_SDK("https://artanis.acmedev.example/acme/integrated-app.php"),
	FB_FEATURE_LOG("https://artanis.acmedev.example/acme/feature-log.php"),
	FB_QUERY_LOG("https://artanis.acmedev.example/acme/query-log.php"),
	FB_FEATURE_CHECK("https://artanis.acmedev.example/acme/feature-check.php"),
	FB_FEATURE_DATA("https://artanis.acmedev.example/acme/feature-data.php"),
	FB_ACCOUNT_MANAGER("https://artanis.acmedev.example/acme/account-manager.php"),
	FB_SUPPORT_LOGIN("https://artanis.acmedev.example/acme/support-login.php"),
	FB_REGISTER_COMPANY("https://artanis.acmedev.example/acme/register-company.php"),
	FB_REPORT_BUG("https://artanis.acmedev.example/acme/bug_report.php"), 
	FB_CHECK_LICENSE_KEY("https://artanis.acmedev.example/acme/license-check.php"), 
	FB_SUBSCRIPTION_CHECK("https://artanis.acmedev.example/acme/subscription-check.php"), 
	FB_UPLOAD_PROPERTIES("https://artanis.acmedev.example/acme/upload.properties"), 
	FB_PLUGIN_UPDATES("http://acmeconnect.example:81/plugins/available"), 
	FB_RENEW_LICENSE("https://artanis.acmedev.example/acme/renew-license.php"), 
	FB_PATCH_CHECK("http://files.acme.example/patch/security-patches.php"), 
	FB_QBO_CALLBACK("https://acmeconnect.example/qbo/callback.php"), 
	FB_WIKI_BASE("https://www.acme.example/wiki/"),
	FB_WIKI_SUPPORT("https://www.acme.example/wiki/Support"),
	FB_WIKI_GETTING_STARTED("https://www.acme.example/wiki/Getting_Started"), 
	FB_WIKI_MODULE_OPTIONS("https://www.acme.example/wiki/Module_Options"),
	/**
	 * Ends at the "Error_Code:" prefix, so a code has to be appended to the result of getUrl().
	 */
	FB_WIKI_ERROR_CODE("https://www.acme.example/wiki/Error_Code:"),
	FB_WIKI_IMPLEMENTATION_GUIDE("https://www.acme.example/wiki/Implementation_Checklist"),
	FB_WIKI_PAYMENT_GATEWAY("https://help.acme.example/s/article/Payment-Gateway"), 
	FB_GOOGLE_CONNECTION("https://oauth2.googleapis.com/"), 
	FB_MICROSOFT_CONNECTION("https://graph.microsoft.com/v1.0/"), 
	FB_MICROSOFT_AUTHENTICATION("https://login.microsoftonline.com/common/oauth2/v2.0/"), 
	FB_XERO_CONNECTION("https://api.xero.com/api.xro/2.0/"), 
	FB_XERO_CALLBACK("https://acmeconnect.example/xero-oauth2/callback.php"), 
	EXT_MS_QB("http://payments.intuit.com/"), 
	FB_MS_QB("https://www.acme.example/products/merchant-services/intuit-merchant-service"),
	EXT_MS_AN("http://www.authorize.net"), 
	FB_MS_AN("http://reseller.authorize.net/application/9155/"), 
	EXT_MS_STRIPE("https://stripe.com/"), 
	FB_MS_STRIPE("https://stripe.com/"), 
	EXT_MS_PAYPAL("https://paypal.com/"), 
	FB_MS_PAYPAL("https://developer.paypal.com/"), 
	EXT_MS_CLOVER_CONNECT("https://cardconnect.com/partner/acme"),
	FB_MS_CLOVER_CONNECT("https://cardconnect.com/partner/acme"),
	EXT_MS_STAX_PAY("https://staxpayments.com/partner/acme-enroll/"), 
	EXT_STAX_PAY_CHARGE("https://apiprod.fattlabs.com/charge"), 
	/**
	 * Templates with one %s placeholder that must be filled through getUrl(String...). Passing
	 * them to the no-argument getUrl() returns the literal "%s".
	 */
	EXT_STAX_PAY_REFUND("https://apiprod.fattlabs.com/transaction/%s/refund"), 
	EXT_STAX_PAY_VOID("https://apiprod.fattlabs.com/transaction/%s/void"), 
	EXT_STAX_PAY_ENROLL_MERCHANT("https://apiprod.fattlabs.com/admin/enroll"), 
	EXT_STAX_PAY_GET_SELF("https://apiprod.fattlabs.com/self"), 
	EXT_STAX_PAY_GET_MERCHANT_REGISTRATION_DATA("https://apiprod.fattlabs.com/merchant/%s/registration"), 
	EXT_STAX_PAY_SIGNUP("https://signup.staxpayments.com"), 
	/**
	 * The id goes in the query string through the %s placeholder. The argument is inserted as
	 * given, with no URL encoding.
	 */
	FB_FISHBOWL_PAY_STAX_ACCOUNT_STATUS("https://acmeconnect.example/acme-pay/account-status.php?id=%s"), 
	FB_FISHBOWL_PAY_STAX_ENROLL_MERCHANT("https://acmeconnect.example/acme-pay/enroll-merchant.php"), 
	FB_FISHBOWL_PAY_STAX_CREDIT_CARD_PANEL("https://acmeconnect.example/acme-pay/credit-card-panel.html"), 
	/**
	 * This value holds "%2F", which String.format would read as a format specifier, so read it
	 * through the no-argument getUrl().
	 */
	EXT_FISHBOWL_PAY_STAX_FINISH_REGISTRATION("https://signup.fattmerchant.com/#/sso?redirect=application%2Freview"), 
	EXT_MS_SQUARE("https://square.com/"),
	FB_MS_SQUARE("https://square.com/"), 
	EXT_INTUIT_PAYMENTS("https://www.acme.example/fb/quickbooks-payments-sign-up/"), 
	FB_INTUIT_PAYMENTS("https://www.acme.example/fb/quickbooks-payments-sign-up/"), 
	EXT_TRACKING_UPS("http://wwwapps.ups.com/WebTracking/processInputRequest"), 
	EXT_TRACKING_FEDEX("https://www.fedex.com/fedextrack/summary"), 
	EXT_TRACKING_USPS("https://tools.usps.com/go/TrackConfirmAction"), 
	EXT_MAP_GOOGLE("http://maps.google.com/maps"), 
	EXT_MAP_MAPQUEST("http://www.mapquest.com/maps"), 
	EXT_MAP_YAHOO("http://maps.yahoo.com/index.php"), 
	CHAT_URL("https://www.acmeconnect.example/chat/chat.properties");

	/**
	 * Set once by the constructor and never reassigned in this enum.
	 */
	private String url; 

	private URLConst (String url) {
		this.url = url;
	}
	
	/**
	 * Returns the raw stored text, with any %s placeholders left unfilled.
	 */
	public String getUrl() {
		return url;
	}

	public String getUrl(String ... queryParameters) {
		return String.format(url, queryParameters);
	}
}
