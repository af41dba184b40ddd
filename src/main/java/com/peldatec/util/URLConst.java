/*
 * Maps each enum constant to one fixed URL string, set through the constructor and read back
 * through the two getUrl overloads. Calling getUrl() returns the stored string unchanged. Calling
 * getUrl with arguments runs the string through String.format, so each %s placeholder in it is
 * replaced by the next argument in order. Nothing here opens a connection or checks that an
 * address is reachable; the enum only holds and formats text.
 */
package com.peldatec.util;

/**
 * This is an Enum used to store all the hard coded urls.
 *
 *
 */
public enum URLConst {
	// Research urls
	FB_CHANGE_LOG("https://www.vendor.example/wiki/Change_Log"),
	FB_RELEASE_NOTES("https://www.vendor.example/wiki/Release_Notes"),
	FB_UPDATE_FISHBOWL("https://www.vendor.example/wiki/Update_Fishbowl"),
	FB_SUPPORT("https://www.vendor.example/support"),
	/**
	 * Constants ending in _AU sit beside a constant with the same name minus the suffix, such as
	 * FB_SUPPORT and FB_SUPPORT_AU; nothing in this enum picks between the two, so the choice
	 * rests with the code that reads them.
	 */
	FB_SUPPORT_AU("http://www.vendor-au.example/ocean-support/"),
	FB_TRAINING("https://www.vendor.example/training"),
	FB_TRAINING_AU("http://www.vendor-au.example/training"),
	FB_PRODUCTS("https://www.vendor.example/products"),
	FB_PRODUCTS_AU("http://www.vendor-au.example/products"),
	FB_PRODUCTS_FBI("https://www.vendor.example/products/core-product"),
	FB_PRODUCTS_FBI_AU("http://www.vendor-au.example/products/core-product"),
	FB_FORUMS("https://www.vendor.example/forums"),
	FB_DEMO("https://www.vendor.example/demo/"),
	/**
	 * This string and the next one end in an empty key= query parameter, so the value has to be
	 * appended to what getUrl() returns. Neither string contains a %s, so getUrl with arguments
	 * leaves them unchanged.
	 */
	FB_SUPPORT_RENEWAL("https://www.vendor.example/sales/renew/?key="),
	FB_PURCHASE_USERS("https://www.vendor.example/sales/users/?key="),
	FB_PLUGIN_AGREEMENT("https://www.vendor.example/company/legal/plugin-terms-of-service/"),
	FB_REPORT_CUSTOMIZATION("https://www.vendor.example/support/reports-customization/"),
	FB_CUSTOM_REPORTS("http://reports.vendor-dev.example/structure.php"),
	FB_CUSTOM_REPORT_PATH("http://reports.vendor-dev.example/custom_reports/"),
	FB_MY_FISHBOWL("https://portal.vendor-dev.example/"),
	FB_AU_MY_FISHBOWL("https://au-portal.example/portal"),
	FB_AU("http://www.vendor-au.example"),
	FB_US("https://www.acme.example"),
	FB_STORE("https://shop.acme.example"),
	FB_STORE_QBO("https://quickbooks.intuit.com/partners/irp/?cid=irp-32292"),

	// Server Urls
	FB_DOWNLOAD_PAGE("https://www.vendor.example/support/updates/download"),
	FB_DOWNLOAD_PAGE_AU("https://www.acme-au.example/updates"),
	FB_DOWNLOAD_UPDATES("http://files.vendor-dev.example/updates"),
	FB_LOG_UPDATES("https://artanis.vendor-dev.example/app/update-log.php"),
	FB_LOG_CUSTOMER_INDUSTRY("https://artanis.acmedev.example/acme/customer-industry-log.php"),
	FB_AVAILABLE_VERSIONS("https://artanis.vendor-dev.example/app/check-version.php"),
	FB_TRAINING_VIDEOS("https://www.vendor.example/training/training-videos"),
	FB_TRAINING_VIDEOS_AU("http://www.vendor-au.example/training-videos"),
	FB_ADD_USERS("https://www.vendor.example/products/add_users"),
	FB_LICENSE_KEY("https://www.vendor.example/support/license"),
	FB_REMOTE_ASSIST("https://www.vendor.example/support/additional-tools/remote-assist/"),
	FB_REMOTE_ASSIST_AU("http://www.vendor-au.example/supportservices/"),
	FB_WEB_CLIENT("http://www.vendor-connect.example/webclient.zip"),
	FB_JS_LINT_CHECK("http://www.acmeconnect.example/eslint/"),

	FB_ACTIVATE_AUTO("https://artanis.vendor-dev.example/app/autoactivate.php"),
	FB_ACTIVATE_SDK("https://artanis.vendor-dev.example/app/integrated-app.php"),
	FB_FEATURE_LOG("https://artanis.vendor-dev.example/app/feature-log.php"),
	FB_QUERY_LOG("https://artanis.vendor-dev.example/app/query-log.php"),
	FB_FEATURE_CHECK("https://artanis.vendor-dev.example/app/feature-check.php"),
	FB_FEATURE_DATA("https://artanis.vendor-dev.example/app/feature-data.php"),
	FB_ACCOUNT_MANAGER("https://artanis.vendor-dev.example/app/account-manager.php"),
	FB_SUPPORT_LOGIN("https://www.vendor.example/support/dbaccess/login"),
	FB_REGISTER_COMPANY("https://artanis.vendor-dev.example/app/register-company.php"),
	FB_REPORT_BUG("https://artanis.vendor-dev.example/app/bug_report.php"),
	FB_CHECK_LICENSE_KEY("https://artanis.vendor-dev.example/app/license-check.php"),
	FB_SUBSCRIPTION_CHECK("https://artanis.vendor-dev.example/app/subscription-check.php"),

	FB_UPLOAD_PROPERTIES("https://artanis.vendor-dev.example/app/upload.properties"),

	FB_PLUGIN_UPDATES("http://vendor-connect.example:81/plugins/available"),
	FB_RENEW_LICENSE("https://artanis.acmedev.example/acme/renew-license.php"),
	FB_PATCH_CHECK("http://files.acme.example/patch/security-patches.php"),
	FB_QBO_CALLBACK("https://acmeconnect.example/qbo/callback.php"),

	// Pipeline Web Sites
	FP_MAIN("http://www.vendor-pipeline.example"),
	FP_ACCOUNTS("http://www.vendor-pipeline.example/accounts/"),

	// Pipeline Product Information
	FP_PRODUCT_INFO("https://www.vendor.example/products/crm/"),

	// WIKI Pages
	FB_WIKI_BASE("https://www.vendor.example/wiki/"),
	FB_WIKI_SUPPORT("https://www.vendor.example/wiki/Support"),
	FB_WIKI_GETTING_STARTED("https://www.vendor.example/wiki/Getting_Started"),
	FB_WIKI_MODULE_OPTIONS("https://www.vendor.example/wiki/Module_Options"),
	/**
	 * Ends with a colon so that an error code can be appended to form a complete page name; there
	 * is no placeholder here for String.format to fill.
	 */
	FB_WIKI_ERROR_CODE("https://www.vendor.example/wiki/Error_Code:"),
	FB_WIKI_IMPLEMENTATION_GUIDE("https://www.vendor.example/wiki/Implementation_Checklist"),
	FB_WIKI_PAYMENT_GATEWAY("https://help.acme.example/s/article/Payment-Gateway"),
	FB_GOOGLE_CONNECTION("https://oauth2.googleapis.com/"),
	FB_MICROSOFT_CONNECTION("https://graph.microsoft.com/v1.0/"),
	FB_MICROSOFT_AUTHENTICATION("https://login.microsoftonline.com/common/oauth2/v2.0/"),
	FB_XERO_CONNECTION("https://api.xero.com/api.xro/2.0/"),
	FB_XERO_CALLBACK("https://acmeconnect.example/xero-oauth2/callback.php"),

	// Credit Card Processor External URL's
	EXT_MS_QB("http://payments.intuit.com/"),
	FB_MS_QB("https://www.vendor.example/products/merchant-services/intuit-merchant-service"),
	EXT_MS_AN("http://www.authorize.net"),
	FB_MS_AN("https://www.vendor.example/products/merchant-services/authorize-net"),
	EXT_MS_STRIPE("https://stripe.com/"),
	/**
	 * Several EXT_ and FB_ pairs hold identical strings. They are still distinct constants, so ==
	 * and equals on the constants tell them apart even where getUrl returns equal text.
	 */
	FB_MS_STRIPE("https://stripe.com/"),
	EXT_MS_PAYPAL("https://paypal.com/"),
	FB_MS_PAYPAL("https://developer.paypal.com/"),
	EXT_MS_CARDCONNECT("https://cardconnect.com/"),
	FB_MS_CARDCONNECT("https://cardconnect.com/"),
	EXT_MS_CLOVER_CONNECT("https://cardconnect.com/partner/acme"),
	FB_MS_CLOVER_CONNECT("https://cardconnect.com/partner/acme"),
	EXT_MS_STAX_PAY("https://staxpayments.com/partner/acme-enroll/"),
	EXT_STAX_PAY_CHARGE("https://apiprod.fattlabs.com/charge"),
	/**
	 * Holds one %s, so it must be read through getUrl with arguments. For example, getUrl("abc")
	 * yields the string with "abc" in place of %s, directly before "/refund". Calling getUrl()
	 * instead leaves the literal %s in the result.
	 */
	EXT_STAX_PAY_REFUND("https://apiprod.fattlabs.com/transaction/%s/refund"),
	EXT_STAX_PAY_VOID("https://apiprod.fattlabs.com/transaction/%s/void"),
	EXT_STAX_PAY_ENROLL_MERCHANT("https://apiprod.fattlabs.com/admin/enroll"),
	EXT_STAX_PAY_GET_SELF("https://apiprod.fattlabs.com/self"),
	EXT_STAX_PAY_GET_MERCHANT_REGISTRATION_DATA("https://apiprod.fattlabs.com/merchant/%s/registration"),
	EXT_STAX_PAY_SIGNUP("https://signup.staxpayments.com"),
	FB_FISHBOWL_PAY_STAX_ACCOUNT_STATUS("https://acmeconnect.example/acme-pay/account-status.php?id=%s"),
	FB_FISHBOWL_PAY_STAX_ENROLL_MERCHANT("https://acmeconnect.example/acme-pay/enroll-merchant.php"),
	FB_FISHBOWL_PAY_STAX_CREDIT_CARD_PANEL("https://acmeconnect.example/acme-pay/credit-card-panel.html"),
	EXT_FISHBOWL_PAY_STAX_FINISH_REGISTRATION("https://signup.fattmerchant.com/#/sso?redirect=application%2Freview"),
	EXT_MS_SQUARE("https://square.com/"),
	FB_MS_SQUARE("https://square.com/"),
	EXT_INTUIT_PAYMENTS("https://www.acme.example/fb/quickbooks-payments-sign-up/"),
	FB_INTUIT_PAYMENTS("https://www.acme.example/fb/quickbooks-payments-sign-up/"),

	// Shipping Integration External URL's
	EXT_TRACKING_UPS("http://wwwapps.ups.com/WebTracking/processInputRequest"),
	EXT_TRACKING_FEDEX("http://www.fedex.com/Tracking"),
	EXT_TRACKING_USPS("https://tools.usps.com/go/TrackConfirmAction"),

	EXT_UPS_INTERNATIONAL_FORMS("https://www.ups.com/intl_forms"),

	// Map Providers
	EXT_MAP_GOOGLE("http://maps.google.com/maps"),
	EXT_MAP_MAPQUEST("http://www.mapquest.com/maps"),
	EXT_MAP_YAHOO("http://maps.yahoo.com/index.php"),

	/**
	 * The semicolon ends the constant list; any new constant must be added above this line, and
	 * the fields and methods follow it.
	 */
	CHAT_URL("https://licenses.vendor.example/chat.properties");

	/**
	 * Set once by the constructor and never reassigned in this enum, so each constant keeps its
	 * string for the life of the program.
	 */
	private String url;

	/**
	 * An enum constructor can only run from the constant declarations above, so every URL is fixed
	 * when the enum is initialised.
	 */
	private URLConst(String url) {
		this.url = url;
	}

	/**
	 * Get the url.
	 *
	 * @return
	 * 			url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * Arguments fill the format specifiers from left to right. Surplus arguments are ignored,
	 * while fewer arguments than %s placeholders makes String.format throw
	 * MissingFormatArgumentException. A call with no arguments, getUrl(), binds to the no-argument
	 * overload above rather than to this varargs one, so that call never reaches String.format.
	 * Any other % sequence in the stored string is also parsed by String.format as a format
	 * specifier.
	 */
	public String getUrl(String ... queryParameters) {
		return String.format(url, queryParameters);
	}
}
