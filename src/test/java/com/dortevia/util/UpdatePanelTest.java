/*
 * Drives the update panel and its helpers on the Swing event thread. show builds a panel from a
 * version list inside a visible frame and records the frame, and close disposes it after each
 * test. Tests find child components by name through Gui, click through the event thread, and wait
 * for the dialog that background work ends in. They cover the normal update flow, a notice entry
 * and a forced version, a failed page open, and the browser's debug context menu.
 */
package com.dortevia.util;

import static com.peldatec.ui.Gui.named;
import static com.peldatec.ui.Gui.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.peldatec.ui.Gui;
import com.peldatec.util.Util;
import com.teamdev.jxbrowser.chromium.ContextMenuHandler;
import com.teamdev.jxbrowser.chromium.ContextMenuParams;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Stream;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

// The browser's context menu sits on the first frame ever made, which a frame or dialog that an
// earlier test left would hide: its test runs first (the build gives each test class its own JVM).
@TestMethodOrder(MethodOrderer.MethodName.class)
class UpdatePanelTest {

    /**
     * Holds the frames opened by show or by a test, so close can dispose them after each test and
     * no window outlives the test that made it.
     */
    private final List<Frame> frames = new ArrayList<>();

    @AfterEach
    void close() {
        frames.forEach(Frame::dispose);
    }

    /**
     * Builds and shows the panel inside onEdt because Swing components are made and shown on the
     * event thread; the versions go in as a mutable ArrayList, not the fixed List.of result.
     */
    private PnlVersioning show(String... versions) throws Exception {
        return onEdt(() -> {
            PnlVersioning panel = new PnlVersioning("LICENSE-KEY");
            panel.setAvailableVersionList(new ArrayList<>(List.of(versions)));
            JFrame frame = new JFrame("Updates");
            frame.add(panel);
            frame.pack();
            frame.setVisible(true);
            frames.add(frame);
            return panel;
        });
    }

    @Test
    void updateButtonSwapsToProgressAndRunsTheDownload() throws Exception {
        // Versions are given newest first, and the latest-version label is expected to show the
        // first one, 15.2.20210601.
        PnlVersioning panel = show("15.2.20210601", "15.1.20210101");
        JButton button = named(panel, "btnDownload");
        JProgressBar bar = named(panel, "barDownloading");
        JLabel status = named(panel, "lblDownloadingMessage");
        assertEquals("15.2.20210601", ((JLabel) named(panel, "lblLatestVersion")).getText());
        assertEquals("Update Fishbowl", button.getText());
        assertTrue(button.isShowing() && !bar.isShowing() && !status.isShowing());
        assertFalse(panel.hasForceDownload());

        // Records whether the updates directory existed before the click, so only a directory the
        // worker creates is deleted afterwards.
        boolean updatesExisted = new File(Util.UPDATES_DIR).exists();
        // Queues the click without waiting for it, so this thread goes straight on to wait for the
        // dialog.
        SwingUtilities.invokeLater(button::doClick);
        // The worker ends in a dialog (here the download fails: no server).
        JDialog dialog = Gui.dialog();
        if (!updatesExisted) {
            new File(Util.UPDATES_DIR).delete(); // made by the worker, outside the repository
        }
        // Read on the event thread: while the dialog is up, the button is hidden and the progress
        // bar and status label have taken its place.
        assertTrue(onEdt(() -> !button.isVisible() && bar.isVisible() && status.isVisible()));
        assertTrue(status.getText().startsWith("Download "), status.getText());
        Gui.press(dialog, null);

        // setDownloadMessage with "Download Complete" is expected to fill the bar to 100 and make
        // it determinate, as the next two asserts check.
        onEdt(() -> {
            panel.setDownloadMessage("Download Complete");
            return null;
        });
        assertEquals(100, bar.getValue());
        assertFalse(bar.isIndeterminate());
    }

    @Test
    void noticeDisablesTheButtonAndForcedVersionOffersTheDownloadPage() throws Exception {
        // The first entry carries a message= prefix and the second a force- prefix; the message
        // must disable the button and show in red, and the forced version must show without its
        // prefix and set hasForceDownload.
        PnlVersioning noticed = show("message=Server moving, key=b", "force-16.0.20220101");
        JButton button = named(noticed, "btnDownload");
        JLabel status = named(noticed, "lblDownloadingMessage");
        assertTrue(noticed.hasForceDownload());
        assertEquals("16.0.20220101", ((JLabel) named(noticed, "lblLatestVersion")).getText());
        assertFalse(button.isEnabled());
        assertEquals("Server moving, key=b", button.getToolTipText());
        assertEquals("Server moving, key=b", status.getText());
        assertTrue(status.isShowing());
        assertEquals(Color.RED, status.getForeground());

        // With only a forced version, the button is expected to offer a download rather than an
        // update, which is checked by its text.
        PnlVersioning forced = show("force-16.0.20220101");
        JButton download = named(forced, "btnDownload");
        assertEquals("Download Fishbowl", download.getText());
    }

    @Test
    void openUrlReportsFailureInAnErrorDialog() throws Exception {
        // openURL runs on another thread so this thread can wait for its error dialog and answer
        // it; the later get checks that the call then returns within five seconds.
        CompletableFuture<Void> open = CompletableFuture.runAsync(() -> BrowserLauncher.openURL("www.vendor.example/help"));
        JDialog dialog = Gui.dialog();
        List<String> texts = Gui.texts(dialog);
        assertEquals("Error Opening Page", texts.get(0));
        // The dialog is expected to hold at least three texts, the second of them non-empty.
        assertTrue(texts.size() > 2 && !texts.get(1).isEmpty(), texts.toString());
        Gui.press(dialog, "OK");
        open.get(5, TimeUnit.SECONDS);
    }

    @Test
    void developerBrowserOffersShowDebug() throws Exception {
        AtomicReference<ContextMenuHandler> handler = new AtomicReference<>();
        // The override keeps whatever handler the browser installs on itself and does not pass it
        // on, so the test can raise the menu directly.
        FishbowlBrowser browser = new FishbowlBrowser() {
            @Override
            public void setContextMenuHandler(ContextMenuHandler contextMenuHandler) {
                handler.set(contextMenuHandler);
            }
        };
        show("15.2.20210601");
        handler.get().showContextMenu(new ContextMenuParams(browser, new Point(5, 5)));
        JMenuItem item = null;
        // Polls up to 100 times at 20 ms, about two seconds, for a showing menu item in any
        // showing window, because the menu appears after showContextMenu returns.
        for (int i = 0; i < 100 && item == null; i++) {
            Thread.sleep(20);
            item = onEdt(() -> Stream.of(Window.getWindows()).filter(Window::isShowing).flatMap(w -> Gui.all(w).stream())
                    .filter(c -> c instanceof JMenuItem && c.isShowing()).map(JMenuItem.class::cast).findFirst().orElse(null));
        }
        assertEquals("Show Debug", item.getText());
        JMenuItem showDebug = item;
        // Takes a snapshot of the frames before the click and compares it afterwards, all on the
        // event thread, to find the frame the click opens; that frame is added to frames so close
        // disposes it.
        JFrame debug = onEdt(() -> {
            List<Frame> before = List.of(Frame.getFrames());
            showDebug.doClick();
            return (JFrame) List.of(Frame.getFrames()).stream().filter(f -> !before.contains(f)).findFirst().orElseThrow();
        });
        frames.add(debug);
        assertEquals(new Dimension(900, 800), debug.getSize());
        assertTrue(debug.isShowing());
    }
}
