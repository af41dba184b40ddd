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
	 * Ends with an empty key query parameter, so the address is only complete once a key value is
	 * appended.
	 */
	FB_SUPPORT_RENEWAL("https://www.vendor.example/sales/renew/?key="),
	/**
	 * Same form as the renewal entry: the key value is appended directly after "key=".
	 */
	FB_PURCHASE_USERS("https://www.vendor.example/sales/users/?key="),
	FB_PLUGIN_AGREEMENT("https://www.vendor.example/company/legal/plugin-terms-of-service/"),
	FB_REPORT_CUSTOMIZATION("https://www.vendor.example/support/reports-customization/"),
	FB_CUSTOM_REPORTS("http://reports.vendor-dev.example/structure.php"),
	/**
	 * The trailing slash means a report file name can be appended without adding a separator.
	 */
	FB_CUSTOM_REPORT_PATH("http://reports.vendor-dev.example/custom_reports/"),
	FB_MY_FISHBOWL("https://portal.vendor-dev.example/"),
	FB_AU_MY_FISHBOWL("https://au-portal.example/portal"),
	FB_AU("http://www.vendor-au.example"),

	// Server Urls
	FB_DOWNLOAD_PAGE("https://www.vendor.example/support/updates/download"),
	FB_DOWNLOAD_UPDATES("http://files.vendor-dev.example/updates"),
	FB_LOG_UPDATES("https://artanis.vendor-dev.example/app/update-log.php"),
	FB_AVAILABLE_VERSIONS("https://artanis.vendor-dev.example/app/check-version.php"),
	FB_TRAINING_VIDEOS("https://www.vendor.example/training/training-videos"),
	FB_TRAINING_VIDEOS_AU("http://www.vendor-au.example/training-videos"),
	FB_ADD_USERS("https://www.vendor.example/products/add_users"),
	FB_LICENSE_KEY("https://www.vendor.example/support/license"),
	FB_REMOTE_ASSIST("https://www.vendor.example/support/additional-tools/remote-assist/"),
	FB_REMOTE_ASSIST_AU("http://www.vendor-au.example/supportservices/"),
	FB_WEB_CLIENT("http://www.vendor-connect.example/webclient.zip"),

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

	/**
	 * The explicit port 81 is part of the address and has to be kept when the host changes.
	 */
	FB_PLUGIN_UPDATES("http://vendor-connect.example:81/plugins/available"),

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
	 * Ends with "Error_Code:" so that an error number can be appended to form a page name, e.g.
	 * 1234 gives ".../wiki/Error_Code:1234".
	 */
	FB_WIKI_ERROR_CODE("https://www.vendor.example/wiki/Error_Code:"),
	FB_WIKI_IMPLEMENTATION_GUIDE("https://www.vendor.example/wiki/Implementation_Checklist"),

	// Credit Card Processor External URL's
	EXT_MS_QB("http://payments.intuit.com/"),
	FB_MS_QB("https://www.vendor.example/products/merchant-services/intuit-merchant-service"),
	EXT_MS_AN("http://www.authorize.net"),
	FB_MS_AN("https://www.vendor.example/products/merchant-services/authorize-net"),
	EXT_MS_STRIPE("https://stripe.com/"),
	FB_MS_STRIPE("https://stripe.com/"),
	EXT_MS_PAYPAL("https://paypal.com/"),
	FB_MS_PAYPAL("https://developer.paypal.com/"),
	EXT_MS_CARDCONNECT("https://cardconnect.com/"),
	FB_MS_CARDCONNECT("https://cardconnect.com/"),
	EXT_MS_SQUARE("https://square.com/"),
	FB_MS_SQUARE("https://square.com/"),

	// Shipping Integration External URL's
	EXT_TRACKING_UPS("http://wwwapps.ups.com/WebTracking/processInputRequest"),
	EXT_TRACKING_FEDEX("http://www.fedex.com/Tracking"),
	EXT_TRACKING_USPS("https://tools.usps.com/go/TrackConfirmAction"),

	EXT_UPS_INTERNATIONAL_FORMS("https://www.ups.com/intl_forms"),

	// Map Providers
	EXT_MAP_GOOGLE("http://maps.google.com/maps"),
	EXT_MAP_MAPQUEST("http://www.mapquest.com/maps"),
	EXT_MAP_YAHOO("http://maps.yahoo.com/index.php"),

	CHAT_URL("https://licenses.vendor.example/chat.properties");

	private String url;

	/**
	 * Each constant fixes its address at construction; nothing reassigns the field afterwards.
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
		// Returns the address exactly as declared, with no trailing parts added.
		return url;
	}
}
