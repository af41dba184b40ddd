/*
 * Prefixes each message with a fixed "Accounting - " tag and forwards it to one log4j logger,
 * fetched once through FBLogger when the class loads. The Throwable overloads also append the
 * throwable's own message to the text and pass the throwable on for its stack trace.
 */
package com.dortevia.util.logging;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class AccountingLogger {

    private static final Logger LOGGER = FBLogger.getLogger(AccountingLogger.class);
    private static final String TAG = "Accounting";

    private AccountingLogger() {
    }

    public static void log(Level level, String message){
        LOGGER.log(level,TAG + " - " + message);
    }

    public static void log(Level level,  String message, Throwable tr){
        // tr must be non-null, because tr.getMessage() is called while the text is built, before
        // anything is logged.
        LOGGER.log(level,TAG + " - " + message + " - " + tr.getMessage(), tr);
    }

    public static void error(String message, Throwable tr){
        LOGGER.log(Level.ERROR,TAG + " - " + message + " - " + tr.getMessage(), tr);
    }

    public static void info(String message){
        LOGGER.log(Level.INFO,TAG + " - " + message);
    }

    public static void debug(String message){
        LOGGER.log(Level.DEBUG,TAG + " - " + message);
    }
}
