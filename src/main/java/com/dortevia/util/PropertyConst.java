/*
 * Lists server configuration properties, each pairing the key string used in the properties file
 * with a description and a default value kept as text. The constants are grouped by area:
 * registration, database, client connections, connector settings, card hardware and connection
 * pool tuning. Callers look values up by getName and fall back to getDefaultValue, or to
 * getDefaultIntValue when a number is needed. All defaults are fixed when the enum initializes,
 * including FISHBOWL_DIR, built from the user.dir system property, and UPLOAD_PROPERTIES, read
 * from URLConst.
 */
package com.dortevia.util;

import com.peldatec.util.URLConst;

import java.io.File;

/**
 * This is a list of properties used to configure your Fishbowl Inventory Server.
 */
public enum PropertyConst {

  // Registration
  REGISTER_NAME("registerName", "Company name the license key is registered to.", ""),
  /**
   * An empty default means getDefaultIntValue returns 0 and the value must come from the
   * properties file.
   */
  LICENSE_KEY("licenseKey", "License key for this copy of Fishbowl Inventory.", ""),
  ACTIVATION_KEY("activationKey", "Activation key, this key is tied to the license key and " +
      "the box Fishbowl Inventory is currently installed on.", ""),

  /**
   * The stored key is dataThread, not a name derived from the constant, so lookups must use
   * getName. The default "0" parses to 0.
   */
  INSTALLATION_DATE("dataThread", "Date Fishbowl Inventory was installed on this computer", "0"),

  // Database
  DB_URL("dbURL", "JDBC URL for database.", ""),
  DB_NAME("dbName", "Name of the Company set in the database.", ""),
  DB_HOST("dbHost", "Host server for the MySQL database.", "localhost"),
  /**
   * Kept as text; getDefaultIntValue turns "3305" into 3305.
   */
  DB_PORT("dbPort", "Port for the MySQL database.", "3305"),
  DB_USERNAME("dbUser", "Username for the MySQL database.", "root"),
  DB_PASSWORD("dbPass", "Encrypted password for the MySQL database.", ""),
  DB_COUNTRY("country", "The country for creating new databases.  Stored in eve.properties.", "US"),
  /**
   * Boolean.FALSE.toString() yields the literal "false", so boolean defaults are written the same
   * way as the string ones.
   */
  DB_NEW_HIBERNATE("newHibernateDb", "Have hibernate create new databases.", Boolean.FALSE.toString()),
  DB_MAC_MYSQL_PATH("macMySqlPath", "File path to the MySQL directory.", "/usr/local/mysql"),

  // Accounting
  ACCOUNTING_FILENAME("Acct Filename", "The location of the Quickbooks company file.", ""),

  // GUI
  UI_MODE("uiMode", "Can be 'gui' or 'console'. Console is for text based only.", "gui"),

  // Server Settings - Clients/Server
  PORT("port", "Port Fishbowl Inventory Clients use to connect to this Fishbowl Inventory Server.", "28192"),
  EVENT_ENCODE("eventEncode", "How we encode the files, xml, documents we use in fishbowl.", "UTF-8"),
  /**
   * getDefaultIntValue returns 5 for this constant.
   */
  THREADS("threads", "Number of thread the Fishbowl Inventory Server should use.", "5"),
  BROADCAST("broadcast", "When true clients can search for servers and find this server. If false," +
      " the client has to know the IP Address of this server to connect.", Boolean.TRUE.toString()),
  ALLOW_IA("allowMultipleIAConnections", "Allow the same Integrated Application to login" +
      " from the same IP multiply times.", "false"),
  /**
   * No unit is recorded here; the default parses to 30.
   */
  TIMEOUT("inactivityTimeout", "How long the client will sit before auto-logging out.", "30"),
  /**
   * The empty default parses to 0 as an int, and Boolean.parseBoolean reads it as false.
   */
  SERVICE("runAsService", "When true Fishbowl Inventory is running as a service and should be " +
      "started and stopped like a service.", ""),
  SINGLE_LOGIN("singleLogin", "When true Fishbowl Inventory only allows a user to be logged " +
      "in once to the server.", "false"),

  // Nexus Connector Plug In
  FB_NEXUS_PORT("FBNexusPort", "The port for connection to the Nexus connector executable.", "28292"),
  FB_NEXUS_URL("FBNexusUrl", "The host address for the Nexus connector executable.", "localhost"),
  /**
   * The doubled backslash is a Java escape, so the value holds one backslash and forms a path
   * relative to the working directory.
   */
  FB_NEXUS_FILE_PATH("FBNexusFilePath", "The file path for the Nexus connector executable.", ".\\Fishbowl Nexus.exe"),
  /**
   * "300000" parses to 300000, well within int range.
   */
  FB_NEXUS_TIMEOUT("FBNexusTimeout", "The default nexus timeout limit.", "300000"),


  // Cross Platform
  FISHBOWL_DIR("fishbowlDir", "The install location for the Fishbowl directory.", System.getProperty("user.dir") + File.separator + ".." + File.separator + ".."),

  // server OS identifiers
  OS("serverOS", "The operating system of the Server", ""),
  /**
   * Like OS, this starts empty and has no numeric default.
   */
  ARCH("serverArch", "The architecture of the server", ""),


  // console specific properties
  SHOW_QUERIES("showQueries", "Show the SQL queries in the console.", "false"),

  /**
   * Written as a literal string rather than Boolean.FALSE.toString(), but both give "false".
   */
  START_WEB_CLIENT("startWebClient", "Allow starting the webclient.", "false"),
  // license status
  SUBSCRIPTION_FAIL_CHECK("dataHash", "Logs the first time the users network connection fails", ""),

  /**
   * Evaluated once when the enum initializes, so the default is whatever URLConst returns at that
   * moment.
   */
  UPLOAD_PROPERTIES("uploadProperties", "Properties file for upload settings", URLConst.FB_UPLOAD_PROPERTIES.getUrl()),

  /**
   * Flag for fishbowl server auto updates.
   */
  AUTO_UPDATES("autoUpdates", "Status of automatic server updates", "1"),

  // Demo Settings Group
  DEMO("demo", "Used for demo server lockdown.", "false"),

  // CardConnect/BOLT EMV identifiers
  BOLT_HSN("boltHsn", "Used for Card Connect EMV hardware", ""),
  /**
   * BOLT_SIGNATURE, BOLT_CVV and BOLT_ZIP default to "true"; BOLT_BEEP defaults to "false".
   */
  BOLT_SIGNATURE("boltSignature", "Used for Card Connect hardware to require signatures", Boolean.TRUE.toString()),
  BOLT_CVV("boltCvv", "Used for Card Connect hardware to require cvv", Boolean.TRUE.toString()),
  BOLT_ZIP("boltZip", "Used for Card Connect hardware to require zipcode", Boolean.TRUE.toString()),
  BOLT_BEEP("boltBeep", "Used for Card Connect hardware to beep", Boolean.FALSE.toString()),

  // Hibernate Properties
  HIBERNATE_POOL_MIN_SIZE("hibernatePoolMinSize", "Hibernate connection pool minimum size.", "1"),
  /**
   * Together with HIBERNATE_POOL_MIN_SIZE this gives pool bounds of 1 and 500 when neither is set
   * in the file.
   */
  HIBERNATE_POOL_MAX_SIZE("hibernatePoolMaxSize", "Hibernate connection pool maximum size.", "500"),
  HIBERNATE_POOL_TIMEOUT("hibernatePoolTimeout", "Hibernate connection pool timeout.", "1800"),
  HIBERNATE_POOL_IDLE_TEST_PERIOD("hibernatePoolIdleTestPeriod", "Hibernate connection pool idle test period.", "300"),
  /**
   * Connections are checked on check-in by default but not on check-out.
   */
  HIBERNATE_POOL_TEST_CONNECTION_CHECKIN("hibernatePoolTestConnectionCheckin", "Hibernate connection pool validation check on check in.", "true"),
  HIBERNATE_POOL_TEST_CONNECTION_CHECKOUT("hibernatePoolTestConnectionCheckout", "Hibernate connection pool validation on check out.", "false"),
  HIBERNATE_MAX_STATEMENTS("hibernateMaxStatements", "Hibernate connection maximum statements.", "5000"),
  HIBERNATE_CHAR_ENCODING("hibernateCharEncoding", "Hibernate connection character encoding.", "UTF-8"),
  /**
   * The semicolon ends the constant list; a new constant must go before it.
   */
  HIBERNATE_QUERY_TIMEOUT("hibernateQueryTimeout", "Hibernate query timeout limit.", "300000");


  /**
   * Set once by the constructor and never reassigned, since no setters exist.
   */
  private String name;
  private String defaultValue;
  private String desc;

  /**
   * Constructs a system property constant.
   *
   * @param name        Property key name
   * @param description Description of property purpose
   * @param defaultVal  Default value for the property if left unspecified.
   */
  PropertyConst(String name, String description, String defaultVal) {
    // The parameter order is key, description, default, but the fields are assigned here in a
    // different order.
    this.name = name;
    this.defaultValue = defaultVal;
    this.desc = description;
  }


  public String getName() {
    return name;
  }


  public String getDefaultValue() {
    return defaultValue;
  }


  /**
   * Get the default integer value associated with the property.
   *
   * @return Default integer value. If the default value is not an integer this method will return 0.
   */
  public int getDefaultIntValue() {
    try {
      // The whole string must be a base-10 int: "28192" gives 28192, while "localhost", "true", ""
      // or "2147483648", which overflows int, all throw NumberFormatException and fall through to
      // 0.
      return Integer.parseInt(this.defaultValue);
    } catch (NumberFormatException ignore) {
    }
    // A default of "0" and a default that cannot be parsed both return 0, so callers cannot tell
    // them apart.
    return 0;
  }


  public String getDesc() {
    return desc;
  }
}
