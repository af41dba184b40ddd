/*
 * Stand-in for the JxBrowser library (com.teamdev.jxbrowser.chromium), which no package registry
 * serves. It carries the browser a context menu was asked for in and the point where it was asked.
 */
package com.teamdev.jxbrowser.chromium;

import java.awt.Point;

public class ContextMenuParams {

    private final Browser browser;
    private final Point location;

    public ContextMenuParams(Browser browser, Point location) {
        this.browser = browser;
        this.location = location;
    }

    public Browser getBrowser() {
        return browser;
    }

    public Point getLocation() {
        return location;
    }
}
