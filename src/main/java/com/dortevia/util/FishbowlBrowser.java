/*
 * Runs a lightweight Chromium browser with engine switches set once when the class loads. Each
 * instance registers a shutdown hook that disposes it. When the FishbowlDev environment variable
 * holds any non-empty value, each instance also gets a right-click menu whose one item opens a new
 * window. That window's browser loads the remote debugging URL of the browser that was clicked.
 * The static block runs before either constructor, so the switches are set before the first
 * instance of this class exists.
 */
package com.dortevia.util;

import com.peldatec.util.Util;
import com.dortevia.util.logging.FBLogger;
import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.BrowserContext;
import com.teamdev.jxbrowser.chromium.BrowserPreferences;
import com.teamdev.jxbrowser.chromium.BrowserType;
import com.teamdev.jxbrowser.chromium.ContextMenuHandler;
import com.teamdev.jxbrowser.chromium.ContextMenuParams;
import com.teamdev.jxbrowser.chromium.swing.BrowserView;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * Fishbowl Browser with a developer context menu.
 * <p/>
 * This is only made available when developers set the environment variable FishbowlDev to any value.
 */

public class FishbowlBrowser extends Browser {

  /**
   * Captured once, during class initialization, from whichever thread first loads this class;
   * later changes to that thread's context loader are not reflected here.
   */
  public static final ClassLoader CONTEXT_CLASS_LOADER = Thread.currentThread().getContextClassLoader();
  private static final Logger LOGGER = FBLogger.getLogger(FishbowlBrowser.class);

  static {
    //Disable GPU within the Chromium Engine. We are now
    // using software rendering.
    if (!Util.isEmpty(System.getenv("FishbowlDev"))) { // developers only
      // Developer mode uses the same four software-rendering switches and adds a remote debugging
      // port of 9222, which gives the Show Debug item a debugging URL to load.
      BrowserPreferences.setChromiumSwitches("--disable-gpu",
          "--disable-gpu-compositing",
          "--enable-begin-frame-scheduling",
              "--software-rendering-fps=60", "--remote-debugging-port=9222");
    } else {
      BrowserPreferences.setChromiumSwitches("--disable-gpu",
          "--disable-gpu-compositing",
          "--enable-begin-frame-scheduling",
              "--software-rendering-fps=60");
    }
  }

  public FishbowlBrowser() {
    super(BrowserType.LIGHTWEIGHT);

    // Each instance registers its own hook, and the hook keeps a reference to the browser until
    // the JVM exits; debug-window browsers register one too.
    Runtime.getRuntime().addShutdownHook(new Thread() {
      @Override
      public void run() {
        dispose();
      }
    });

    // Any non-empty value enables the menu; unset or empty leaves the engine's default context
    // menu handling in place.
    if (!Util.isEmpty(System.getenv("FishbowlDev"))) { // developers only
      setContextMenuHandler(new FishbowlContextMenuHandler());
    }
    LOGGER.debug("Remote Debugging: " + this.getRemoteDebuggingURL());
  }

  public FishbowlBrowser(BrowserContext browserContext) {
    super(BrowserType.LIGHTWEIGHT, browserContext);
    // Runs the same setup as the no-argument constructor: a disposal hook, the developer menu
    // check and the debug URL log line.
    init();
  }

  private void init() {
    Runtime.getRuntime().addShutdownHook(new Thread() {
      @Override
      public void run() {
        // The qualified this makes explicit that the browser, not the anonymous Thread, is
        // disposed.
        FishbowlBrowser.this.dispose();
      }
    });
    String fishbowlDev = System.getenv("FishbowlDev");
    if (!Util.isEmpty(fishbowlDev)) {
      setContextMenuHandler(new FishbowlContextMenuHandler());
    }
    LOGGER.debug("Remote Debugging: " + this.getRemoteDebuggingURL());
  }

  /**
   * Show a context menu with an option item to show debug.
   */
  private class FishbowlContextMenuHandler implements ContextMenuHandler {

    public void showContextMenu(com.teamdev.jxbrowser.chromium.ContextMenuParams params) {

      JPopupMenu popupMenu = new JPopupMenu();
      // Captured before the menu is built so the debug window inspects the browser that was
      // right-clicked, not the new debug browser.
      final Browser browser = params.getBrowser();

      // allow showing debug console

      popupMenu.add(createMenuItem("Show Debug", new Runnable() {
        public void run() {
          // The debug browser is itself this class, so in developer mode it has its own Show Debug
          // menu and its own shutdown hook.
          FishbowlBrowser debugBrowser = new FishbowlBrowser();
          BrowserView browserView = new BrowserView(debugBrowser);
          JFrame frame = new JFrame();
          // Closing the window disposes only the frame; the debug browser is disposed later by its
          // shutdown hook.
          frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
          frame.add(browserView, BorderLayout.CENTER);
          frame.setSize(900, 800);
          frame.setLocationRelativeTo(null);
          frame.setVisible(true);
          debugBrowser.loadURL(browser.getRemoteDebuggingURL());
        }
      }));

      // This may be null when no frame exists; it is used as the popup's invoker.
      final Frame parentFrame = getParentFrame();

      final Point location = params.getLocation();

      // Showing is deferred through invokeLater so the popup is displayed on the Swing event
      // dispatch thread.
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          // The click location is shifted by fixed offsets relative to the parent frame; a click
          // at (100, 50) shows the menu at (320, 235).
          popupMenu.show(parentFrame, location.x + 220, location.y + 185);
        }
      });
    }

    private JMenuItem createMenuItem(
        final String title,
        final Runnable action
    ) {
      JMenuItem menuItem = new JMenuItem(title);
      // Adapts the Runnable to Swing's listener so each menu item runs its action when chosen.
      menuItem.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          action.run();
        }
      });
      return menuItem;
    }

    private Frame getParentFrame() {
      Frame[] frames = Frame.getFrames();
      // Returns the first frame when any frame is open; with none it returns null.
      if (frames.length > 0) {
        return frames[0];
      }
      return null;
    }
  }
}
