/*
 * Stand-in for the JxBrowser library (com.teamdev.jxbrowser.chromium), which no package registry
 * serves. No page engine runs: a Browser keeps its context, the last URL it was asked to
 * load and its context menu handler, and gives the remote debugging address when the
 * "--remote-debugging-port=N" switch was set through BrowserPreferences.
 */
package com.teamdev.jxbrowser.chromium;

public class Browser {

    private static final String DEBUG_PORT_SWITCH = "--remote-debugging-port=";

    private final BrowserContext context;
    private volatile String url;
    private volatile ContextMenuHandler contextMenuHandler;
    private volatile boolean disposed;

    public Browser(BrowserType type) {
        this(type, new BrowserContext());
    }

    public Browser(BrowserType type, BrowserContext context) {
        this.context = context;
    }

    public void loadURL(String url) {
        this.url = url;
    }

    public void setContextMenuHandler(ContextMenuHandler contextMenuHandler) {
        this.contextMenuHandler = contextMenuHandler;
    }

    public ContextMenuHandler getContextMenuHandler() {
        return contextMenuHandler;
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
        disposed = true;
    }
}
