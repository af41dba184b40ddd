package com.dortevia.util;

import com.peldatec.util.URLConst;

import java.io.File;

/**
 * The known properties with their names, descriptions and default values.
 * 
 * It saves us from having to assemble hashmaps of property names and values
 */
public enum PropertyConst {
	// license properties
	REGISTER_NAME("registerName", "Company name the license key is registered to.", ""), 
	LICENSE_KEY("licenseKey", "License key for this copy of Fishbowl Inventory.", ""), 
	ACTIVATION_KEY("activationKey", "Activation key, this key is tied to the license key and the box Fishbowl Inventory is currently installed on.", ""),
	/**
	 * The key "dataThread" differs from the constant's name. The default "0" also parses through
	 * getDefaultIntValue.
	 */
	INSTALLATION_DATE("dataThread", "Date Fishbowl Inventory was installed on this computer", "0"), 
	
	// DB attributes
	DB_URL("dbURL", "JDBC URL for database.", ""), 
	DB_NAME("dbName", "Name of the Company set in the database.", ""), 
	DB_HOST("dbHost", "Host server for the MySQL database.", "localhost"),
	DB_PORT("dbPort", "Port for the MySQL database.", "3305"), 
	DB_USERNAME("dbUser", "Username for the MySQL database.", "root"), 
	DB_PASSWORD("dbPass", "Encrypted password for the MySQL database.", ""), 
	DB_COUNTRY("country", "The country for creating new databases.  Stored in eve.properties.", "US"), 
	/**
	 * Boolean.toString yields "true" or "false", the same text as the literal defaults used
	 * elsewhere.
	 */
	DB_NEW_HIBERNATE("newHibernateDb", "Have hibernate create new databases.", Boolean.FALSE.toString()), 
	DB_MAC_MYSQL_PATH("macMySqlPath", "File path to the MySQL directory.", "/usr/local/mysql"),
	
	//Accounting Software info
	ACCOUNTING_FILENAME("Acct Filename", "The location of the Quickbooks company file.", ""),
	
	// server to client/IA settings
	UI_MODE("uiMode", "Can be 'gui' or 'console'. Console is for text based only.", "gui"), 
	PORT("port", "Port Fishbowl Inventory Clients use to connect to this Fishbowl Inventory Server.", "28192"), 
	EVENT_ENCODE("eventEncode", "How we encode the files, xml, documents we use in fishbowl.", "UTF-8"), 
	THREADS("threads", "Number of thread the Fishbowl Inventory Server should use.", "5"), 
	BROADCAST("broadcast", "When true clients can search for servers and find this server. If false, the client has to know the IP Address of this server to connect.", Boolean.TRUE.toString()), 
	ALLOW_IA("allowMultipleIAConnections", "Allow the same Integrated Application to login from the same IP multiply times.", "false"), 
	TIMEOUT("inactivityTimeout", "How long the client will sit before auto-logging out.", "30"), 
	SERVICE("runAsService", "When true Fishbowl Inventory is running as a service and should be started and stopped like a service.", ""), 
	SINGLE_LOGIN("singleLogin", "When true Fishbowl Inventory only allows a user to be logged in once to the server.", "false"),
	
	// Nexus settings
	FB_NEXUS_PORT("FBNexusPort", "The port for connection to the Nexus connector executable.", "28292"), 
	FB_NEXUS_URL("FBNexusUrl", "The host address for the Nexus connector executable.", "localhost"), 
	FB_NEXUS_FILE_PATH("FBNexusFilePath", "The file path for the Nexus connector executable.", ".\\Fishbowl Nexus.exe"), 
	FB_NEXUS_TIMEOUT("FBNexusTimeout", "The default nexus timeout limit.", "300000"),
	
	// server OS identifiers
	FISHBOWL_DIR("fishbowlDir", "The install location for the Fishbowl directory.", System.getProperty("user.dir") + File.separator + ".." + File.separator + ".."), 
	OS("serverOS", "The operating system of the Server", ""),
	ARCH("serverArch", "The architecture of the server", ""),
	
	// console specific properties
	SHOW_QUERIES("showQueries", "Show the SQL queries in the console.", "false"),
	START_WEB_CLIENT("startWebClient", "Allow starting the webclient.", "false"), 
	
	// license status
	SUBSCRIPTION_FAIL_CHECK("dataHash", "Logs the first time the users network connection fails", ""),
	
	// download/upload locations
	UPLOAD_PROPERTIES("uploadProperties", "Properties file for upload settings", URLConst.FB_UPLOAD_PROPERTIES.getUrl()),
	AUTO_UPDATES("autoUpdates", "Status of automatic server updates", "1"),
	
	// demo mode
	DEMO("demo", "Used for demo server lockdown.", "false"),
	
	// CardConnect/BOLT EMV identifiers
	BOLT_HSN("boltHsn", "Used for Card Connect EMV hardware", ""),
	BOLT_SIGNATURE("boltSignature", "Used for Card Connect hardware to require signatures", Boolean.TRUE.toString()), 
	BOLT_CVV("boltCvv", "Used for Card Connect hardware to require cvv", Boolean.TRUE.toString()), 
	BOLT_ZIP("boltZip", "Used for Card Connect hardware to require zipcode", Boolean.TRUE.toString()), 
	BOLT_BEEP("boltBeep", "Used for Card Connect hardware to beep", Boolean.FALSE.toString()), 
	
	// hibernate database connection
	HIBERNATE_POOL_MIN_SIZE("hibernatePoolMinSize", "Hibernate connection pool minimum size.", "1"),
	HIBERNATE_POOL_MAX_SIZE("hibernatePoolMaxSize", "Hibernate connection pool maximum size.", "500"),
	HIBERNATE_POOL_TIMEOUT("hibernatePoolTimeout", "Hibernate connection pool timeout.", "1800"),
	HIBERNATE_POOL_IDLE_TEST_PERIOD("hibernatePoolIdleTestPeriod", "Hibernate connection pool idle test period.", "300"),
	HIBERNATE_POOL_TEST_CONNECTION_CHECKIN("hibernatePoolTestConnectionCheckin", "Hibernate connection pool validation check on check in.", "true"),
	HIBERNATE_POOL_TEST_CONNECTION_CHECKOUT("hibernatePoolTestConnectionCheckout", "Hibernate connection pool validation on check out.", "false"),
	HIBERNATE_MAX_STATEMENTS("hibernateMaxStatements", "Hibernate connection maximum statements.", "5000"), 
	HIBERNATE_CHAR_ENCODING("hibernateCharEncoding", "Hibernate connection character encoding.", "UTF-8"), 
	/**
	 * The trailing comma before the semicolon is legal and ends the constant list.
	 */
	HIBERNATE_QUERY_TIMEOUT("hibernateQueryTimeout", "Hibernate query timeout limit.", "300000"), ;

	private String name;
	private String defaultValue;
	private String desc;

	/**
	 * Arguments are name, description and default value, in that order. The stored key is the name
	 * string, not the constant, so renaming a constant does not change the key that is read or
	 * written.
	 */
	PropertyConst(String name, String description, String defaultValue) {
		this.name = name;
		this.defaultValue = defaultValue;
		this.desc = description;
	}

	public String getName() {
		return name;
	}
	
	public String getDefaultValue() {
		return defaultValue;
	}
	
	/**
	 * Non-numeric defaults give 0. For example, "localhost", "" and "true" all give 0, while
	 * "300000" gives 300000.
	 */
	public int getDefaultIntValue() {
		try {
			return Integer.parseInt(defaultValue);
		} catch (NumberFormatException ignore) {
			return 0;
		}
	}

	public String getDesc() {
		return desc;
	}

}
