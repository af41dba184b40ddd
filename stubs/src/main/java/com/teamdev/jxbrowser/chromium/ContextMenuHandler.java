/*
 * Stand-in for the JxBrowser library (com.teamdev.jxbrowser.chromium), which no package registry
 * serves. A Browser hands a context menu request to the handler set on it.
 */
package com.teamdev.jxbrowser.chromium;

public interface ContextMenuHandler {

    void showContextMenu(ContextMenuParams params);
}
