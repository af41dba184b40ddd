/*
 * Stand-in for the JxBrowser library (com.teamdev.jxbrowser.chromium.swing), which no package
 * registry serves. The Swing component that shows a Browser; as no page engine runs, it is a
 * plain empty panel.
 */
package com.teamdev.jxbrowser.chromium.swing;

import com.teamdev.jxbrowser.chromium.Browser;

import javax.swing.JPanel;

public class BrowserView extends JPanel {

    /**
     * The browser is ignored and nothing is drawn, unlike JxBrowser, whose view shows the page.
     */
    public BrowserView(Browser browser) {
    }
}
