/*
 * Stand-in for the JxBrowser library (com.teamdev.jxbrowser.chromium), which no package registry
 * serves. No page engine runs: a Browser loads nothing and shows no context menu of its own; it
 * gives the remote debugging address when the "--remote-debugging-port=N" switch was set through
 * BrowserPreferences.
 */
package com.teamdev.jxbrowser.chromium;

public class Browser {

    private static final String DEBUG_PORT_SWITCH = "--remote-debugging-port=";

    public Browser(BrowserType type) {
        this(type, new BrowserContext());
    }

    public Browser(BrowserType type, BrowserContext context) {
    }

    /**
     * Nothing is loaded here, unlike JxBrowser, where loadURL has Chromium navigate to the
     * address.
     */
    public void loadURL(String url) {
    }

    public void setContextMenuHandler(ContextMenuHandler contextMenuHandler) {
    }

    /**
     * Returns null when no remote debugging port was set.
     */
    public String getRemoteDebuggingURL() {
        for (String chromiumSwitch : BrowserPreferences.chromiumSwitches) {
            if (chromiumSwitch.startsWith(DEBUG_PORT_SWITCH)) {
                return "http://localhost:" + chromiumSwitch.substring(DEBUG_PORT_SWITCH.length());
            }
        }
        return null;
    }

    public void dispose() {
    }
}
