/*
 * Keeps one lazily loaded Properties object for the log4j.properties file in the working
 * directory, shared by all the static accessors. Every getter and setProperty loads it on first
 * use. Changes stay in memory until saveProperties writes the whole set back to the file.
 */
package com.peldatec.util;

import com.dortevia.util.logging.FBLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class Log4jProperties {

   public static final String propertiesFileName = "log4j.properties";

   /**
    * Resolved once, at class initialisation, from the user.dir system property.
    */
   public static final String propertiesFullPathName = System.getProperty("user.dir") + File.separatorChar + propertiesFileName;

   private static Properties properties = null;

   private static Logger LOGGER = FBLogger.getLogger(ServerProperties.class);

   public static Properties getProperties() {
      loadProperties();
      return properties;
   }

   private static void loadProperties() {
      // load only once
      if(properties == null) {
         // Assigned before the file is read, so a missing or unreadable file leaves an empty or
         // partly filled set that is never reloaded.
         properties = new Properties();
         try {
            // Does properties file exist?
            File propertyFile = new File(propertiesFullPathName);
            if(propertyFile.exists())
               try (FileInputStream in = new FileInputStream(propertiesFullPathName)) {
                  properties.load(in);
               }

         }
         catch(Exception e) {
            LOGGER.log(Level.ERROR, "Error reading properties file:", e);
         }
      }
   } // loadProperties()

   public static void saveProperties() {
      // Nothing is written if no accessor has loaded the properties yet.
      if(properties != null) {
         try {
            try (FileOutputStream out = new FileOutputStream(propertiesFullPathName)) {
               properties.store(out, "Server Data");
            }
         }
         catch(Exception e) {
            LOGGER.log(Level.ERROR, "Error writing properties file:", e);
         }
      }
   } // saveProperties

   public static Object setProperty(String key, String value) {
      // Returns the key's previous value, or null if it had none.
      return getProperties().setProperty(key, value);
   }

   public static String getProperty(String key) {
      return getProperties().getProperty(key);
   }

   public static String getProperty(String key, String defaultValue) {
      return getProperties().getProperty(key, defaultValue);
   }

} // Log4jProperties
