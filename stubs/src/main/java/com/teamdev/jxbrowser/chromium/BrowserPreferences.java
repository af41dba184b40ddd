/*
 * Stand-in for the JxBrowser library (com.teamdev.jxbrowser.chromium), which no package registry
 * serves. It keeps the Chromium switches set before any browser is created; Browser reads the
 * remote debugging port from them.
 */
package com.teamdev.jxbrowser.chromium;

public final class BrowserPreferences {

    static volatile String[] chromiumSwitches = new String[0];

    private BrowserPreferences() {
    }

    /**
     * Switches set after a Browser exists still reach getRemoteDebuggingURL here, unlike
     * JxBrowser, where they count only if set before Chromium starts.
     */
    public static void setChromiumSwitches(String... switches) {
        chromiumSwitches = switches.clone();
    }
}
