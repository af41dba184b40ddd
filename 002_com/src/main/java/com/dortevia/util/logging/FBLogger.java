package com.dortevia.util.logging;

import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FBLogger {
	/**
	 * Holding each Logger here keeps it strongly referenced, so levels set through this class are
	 * not lost.
	 */
	private static HashMap<String, Logger> loggerMap = new HashMap<>();
	private static boolean isTest = false;

	private FBLogger() {
	}

	public static void setTest(boolean test) {
		isTest = test;
	}

	public static Logger getLogger(Class myClass) {
		return FBLogger.getLogger(myClass.getName());
	}

	public static Logger getLogger(String name) {
		Logger logger;
		if (loggerMap.containsKey(name)) {
			logger = loggerMap.get(name);
		} else {
			logger = Logger.getLogger(name);
			loggerMap.put(name, logger);
		}
		// Test mode silences every logger fetched after it is set; setting it back to false
		// restores no levels.
		if (isTest) {
			logger.setLevel(Level.OFF);
		}
		return logger;
	}

	public static void turnOffGuiLogging() {
		FBLogger.getLogger("sun.awt").setLevel(Level.OFF);
		FBLogger.getLogger("java.awt").setLevel(Level.OFF);
		FBLogger.getLogger("javax.swing").setLevel(Level.OFF);
		FBLogger.getLogger("com.jidesoft").setLevel(Level.OFF);
	}
}
