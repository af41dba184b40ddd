/*
 * Keeps one process-wide Properties set, read lazily from the file at serverPropertiesPath, and
 * offers typed getters over it keyed by plain name or by PropertyConst. The first call to
 * getProperties loads the file, copies each entry into the JVM system properties and adds the OS
 * name and architecture. setServerPropertiesPath drops the cached set, so the next access reloads
 * from the new path. Writes go both to the set and to the system properties, and saveProperties
 * stores the set back to the same path.
 */
package com.peldatec.util;

import com.dortevia.util.PropertyConst;
import com.dortevia.util.logging.FBLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * This class allows to override values of default properties
 */
public class ServerProperties {
    /**
     * Defaults to eve.properties in the working directory when the class loads; assigning it
     * directly, rather than through the setter, leaves an already loaded set in place.
     */
    public static String serverPropertiesPath = System.getProperty("user.dir") + File.separatorChar + "eve.properties";
    private static final Logger LOGGER = FBLogger.getLogger(ServerProperties.class);
    /**
     * A null value means not yet loaded; loadProperties fills it on first use.
     */
    private static Properties serverProperties;
    /**
     * Once initForTests sets this, nothing here clears it, so every later load stays empty.
     */
    private static boolean forTests;

    private ServerProperties() {
    }

    public static void setServerPropertiesPath(String serverPropertiesPath) {
        ServerProperties.serverPropertiesPath = serverPropertiesPath;
        // Clearing the cache makes the next getProperties call read from the new path.
        serverProperties = null;
    }

    /**
     * Skips reading the properties file, for tests
     */
    public static void initForTests() {
        forTests = true;
    }

    public static void saveProperties() {
        // Nothing is written unless the set has been loaded or created, so an untouched file is
        // not overwritten.
        if (serverProperties != null) {
            try (FileOutputStream out = new FileOutputStream(serverPropertiesPath)) {
                serverProperties.store(out, "Server Properties");
                out.flush();
            } catch (Exception e) {
                LOGGER.log(Level.ERROR, "Error writing properties file:\n" + e.getMessage(), e);
            }
        }
    }

    public static void removeProperty(PropertyConst key) {
        removeProperty(key.getName());
    }

    public static void removeProperty(String key) {
        // Removes the key from the cached set only; a copy already pushed into the system
        // properties is left as it is.
        getProperties().remove(key);
    }

    public static Object setProperty(String key, String value) {
        Object property = getProperties().setProperty(key, value);
        // The value is mirrored into the system properties so that System.getProperty sees it as
        // well; the return value is the set's previous value, or null.
        System.setProperty(key, value);
        return property;
    }

    public static Object setProperty(PropertyConst key, Object value) {
        return setProperty(key.getName(), value.toString());
    }

    public static String getProperty(String key) {
        return getProperties().getProperty(key);
    }

    public static String getProperty(String key, String defaultValue) {
        return getProperties().getProperty(key, defaultValue);
    }

    public static String getProperty(PropertyConst key, String defaultValue) {
        return getProperty(key.getName(), defaultValue);
    }

    public static String getProperty(PropertyConst key) {
        return getProperty(key, key.getDefaultValue());
    }

    public static Boolean getPropertyBoolean(PropertyConst key) {
        String value = getProperty(key);
        // parseBoolean gives true only for "true" in any case, so null or any other text reads as
        // false.
        return Boolean.parseBoolean(value);
    }

    public static Integer getPropertyInteger(PropertyConst property) {
        return getPropertyInteger(property, property.getDefaultIntValue());
    }

    public static Integer getPropertyInteger(PropertyConst property, Integer defaultValue) {
        String value = getProperty(property);

        try {
            // If neither the file nor the constant's default string holds a number, defaultValue
            // is returned; a null value is also rejected by parseInt with NumberFormatException.
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static Properties getProperties() {
        loadProperties();
        return serverProperties;
    }

    private static void loadProperties() {
        if (serverProperties == null) {
            File propertyFile = new File(serverPropertiesPath);
            // The set is created before reading, so a missing file or a read error still leaves a
            // non-null set, and later calls do not retry.
            serverProperties = new Properties();

            // In test mode the set stays empty, without even the OS and ARCH entries.
            if (forTests) return;

            try {
                if (propertyFile.exists()) {
                    try (FileInputStream in = new FileInputStream(serverPropertiesPath)) {
                        serverProperties.load(in);
                    }
                    // Every loaded entry with a non-null value is written into the system
                    // properties, replacing any value already set there under the same key.
                    for (Map.Entry<Object, Object> entry : serverProperties.entrySet()) {
                        if (entry.getValue() != null) {
                            System.setProperty(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                        }
                    }
                }

                // These entries are added after the copy loop, so they live only in the set and
                // not in the system properties; saveProperties writes them to the file as well.
                serverProperties.setProperty(PropertyConst.OS.getName(), System.getProperty("os.name"));
                serverProperties.setProperty(PropertyConst.ARCH.getName(), System.getProperty("os.arch"));
            } catch (IOException e) {
                LOGGER.log(Level.ERROR, "Error reading properties file:\n" + e.getMessage(), e);
            }
        }
    }
}
