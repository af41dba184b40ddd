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

public class FishbowlBrowser extends Browser {

    public static final ClassLoader CONTEXT_CLASS_LOADER;
    private static final Logger LOGGER = FBLogger.getLogger(FishbowlBrowser.class);

    static {
        BrowserPreferences.setChromiumSwitches("--disable-gpu",
                "--disable-gpu-compositing",
                "--enable-begin-frame-scheduling",
                "--software-rendering-fps=60",
                "--remote-debugging-port=9222");
        CONTEXT_CLASS_LOADER = Thread.currentThread().getContextClassLoader();
    }

    public FishbowlBrowser() {
        super(BrowserType.LIGHTWEIGHT);
        init();
    }

    public FishbowlBrowser(BrowserContext browserContext) {
        super(BrowserType.LIGHTWEIGHT, browserContext);
        init();
    }

    private void init() {
        Runtime.getRuntime().addShutdownHook(new Thread() {
            @Override
            public void run() {
                FishbowlBrowser.this.dispose();
            }
        });
        String fishbowlDev = System.getenv("FishbowlDev");
        if (!Util.isEmpty(fishbowlDev)) {
            setContextMenuHandler(new FishbowlContextMenuHandler());
        }
        LOGGER.debug("Remote Debugging: " + this.getRemoteDebuggingURL());
    }

    private class FishbowlContextMenuHandler implements ContextMenuHandler {
        @Override
        public void showContextMenu(ContextMenuParams params) {
            final JPopupMenu popupMenu = new JPopupMenu();
            final Browser browser = params.getBrowser();
            popupMenu.add(createMenuItem("Show Debug", new Runnable() {
                @Override
                public void run() {
                    // When dev tools are needed, open a new browser view w/debugger.
                    FishbowlBrowser debugBrowser = new FishbowlBrowser();
                    BrowserView browserView = new BrowserView(debugBrowser);
                    JFrame frame = new JFrame();
                    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                    frame.add(browserView, BorderLayout.CENTER);
                    frame.setSize(900, 800);
                    frame.setLocationRelativeTo(null);
                    frame.setVisible(true);
                    debugBrowser.loadURL(browser.getRemoteDebuggingURL());
                }
            }));
            final Frame parentFrame = getParentFrame();
            final Point location = params.getLocation();
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    popupMenu.show(parentFrame, location.x + 220, location.y + 185);
                }
            });

        }

        private JMenuItem createMenuItem(final String title, final Runnable action) {
            JMenuItem reloadMenuItem = new JMenuItem(title);
            reloadMenuItem.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    action.run();
                }
            });
            return reloadMenuItem;
        }

        private Frame getParentFrame() {
            Frame[] frames = Frame.getFrames();
            if (frames.length > 1) {
                return frames[0];
            }
            return null;
        }
    }
}
