/*
 * Stand-in for the JxBrowser library (com.teamdev.jxbrowser.chromium), which no package registry
 * serves. It is the context a Browser is created in; here it holds no state.
 */
package com.teamdev.jxbrowser.chromium;

public class BrowserContext {
}
