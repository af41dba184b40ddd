/*
 * Stand-in for the JxBrowser library (com.teamdev.jxbrowser.chromium), which no package registry
 * serves. It names the kind of browser to create; FishbowlBrowser asks for LIGHTWEIGHT.
 */
package com.teamdev.jxbrowser.chromium;

public enum BrowserType {
    /**
     * Only LIGHTWEIGHT exists here; JxBrowser also offers HEAVYWEIGHT.
     */
    LIGHTWEIGHT
}
