/*
 * Hands out log4j loggers cached by name in a shared concurrent map, and can silence loggers for
 * tests or GUI libraries. While the test flag is set, every lookup resets the log4j configuration
 * and switches the returned logger off, so setTest must run before a logger is fetched to affect
 * it. turnOffLogging silences a name in both java.util.logging and log4j.
 */
package com.dortevia.util.logging;

import com.teamdev.jxbrowser.chromium.LoggerProvider;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class FBLogger {

    public static final String[] LOG_LEVEL_LABELS = {Level.ERROR.toString(), Level.WARN.toString(), Level.INFO.toString(), Level.DEBUG.toString()};
    public static final String DEFAULT_LOG_LEVEL = Level.ERROR.toString();
    public static final String DEFAULT_LOG = "log4j.rootLogger";
    /**
     * Maps each label to its 1-based position, giving ERROR 1, WARN 2, INFO 3 and DEBUG 4.
     */
    public static final Map<String, Integer> LOG_LEVEL_MAP;

    static {
        Map<String, Integer> levelMap = new HashMap<String, Integer>();
        for (int i = 0; i < LOG_LEVEL_LABELS.length; i++) {
            levelMap.put(LOG_LEVEL_LABELS[i], i+1);
        }
        LOG_LEVEL_MAP = Collections.unmodifiableMap(levelMap);
    }
    private static Map<String, Logger> loggerMap = new ConcurrentHashMap<String, Logger>();

    private static boolean isTest = false;

    public static void setTest(boolean test) {
        FBLogger.isTest = test;
    }

    private FBLogger() {
    }

    public static Logger getLogger(Class aClass) {
        return getLogger(aClass.getName());
    }

    public static Logger getLogger(String s) {
        Logger logger;

        if (loggerMap.containsKey(s)) {
            logger = loggerMap.get(s);
        } else {
            logger = Logger.getLogger(s);
            loggerMap.put(s, logger);
        }
        if (isTest) {
            // Resetting removes all appenders and configured levels, so loggers obtained elsewhere
            // also stop writing.
            LogManager.resetConfiguration();
            logger.setLevel(Level.OFF);
        }
        return logger;
    }

    public static void turnOffLogging(String loggerName) {
        java.util.logging.Logger logger =  java.util.logging.Logger.getLogger(loggerName);
        logger.setLevel(java.util.logging.Level.OFF);
        // This lookup goes through the cache, so in test mode it also resets the log4j
        // configuration.
        FBLogger.getLogger(loggerName).setLevel(Level.OFF);
    }

    public static void turnOffGuiLogging() {
        FBLogger.turnOffLogging("sun.awt");
        FBLogger.turnOffLogging("java.awt");
        FBLogger.turnOffLogging("javax.swing");
        FBLogger.turnOffLogging("com.jidesoft");

        // Prevent the api from logging.
        LoggerProvider.setLevel(java.util.logging.Level.OFF);
    }

    /**
     * Both warn and error use the logger named after this class.
     */
    public static void warn(String message, Throwable throwable) {
        getLogger(FBLogger.class).warn(message, throwable);
    }

    public static void error(String message, Throwable throwable) {
        getLogger(FBLogger.class).error(message, throwable);
    }

}
