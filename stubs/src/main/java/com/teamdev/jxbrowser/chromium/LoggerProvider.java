/*
 * Stand-in for the JxBrowser library (com.teamdev.jxbrowser.chromium), which no package registry
 * serves. It sets the level of the library's own java.util.logging logger.
 */
package com.teamdev.jxbrowser.chromium;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class LoggerProvider {

    private static final Logger LOGGER = Logger.getLogger("com.teamdev.jxbrowser");

    private LoggerProvider() {
    }

    public static void setLevel(Level level) {
        LOGGER.setLevel(level);
    }
}
