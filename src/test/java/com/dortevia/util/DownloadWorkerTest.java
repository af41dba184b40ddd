/*
 * Drives PnlVersioning's download button against a local VendorWebServer that serves zips from a
 * temporary folder and records every request. Each case builds the panel and clicks on the event
 * thread, then waits for the dialog the download shows and answers it. It then checks the real
 * updates folder, the apply-update file, the panel's label and the recorded requests.
 * Util.UPDATES_DIR is outside the test's own folders, so each case notes whether it existed and
 * removes only files the cases could have written.
 */
package com.dortevia.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.peldatec.util.Util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.VendorWebServer;
import stubs.VendorWebServer.Request;

/** Runs PnlVersioning's download button against the web stand-in; needs a display (xvfb-run). */
class DownloadWorkerTest {

    /**
     * The server holds only OLD and NEW; MID is only ever placed in the local updates folder.
     */
    private static final String OLD = "14.0.20230601";
    private static final String MID = "14.5.20231101";
    private static final String NEW = "15.0.20240301";

    @TempDir
    static Path web;
    private static VendorWebServer server;
    /** Util.UPDATES_DIR resolves outside the repository (../../updates); removed again if a test made it. */
    private static final File UPDATES = new File(Util.UPDATES_DIR);
    private static final File APPLY = new File(Util.APPLY_UPDATE_FILE);
    private boolean updatesExisted;

    @BeforeAll
    static void startStandIn() throws Exception {
        Files.createDirectories(web.resolve("updates"));
        for (String version : List.of(OLD, NEW)) {
            // Each zip holds its own version as text, so reading a downloaded file shows which one
            // was fetched.
            Files.writeString(web.resolve("updates/updates-" + version + ".zip"), version);
        }
        server = new VendorWebServer(web);
        server.start();
    }

    @AfterAll
    static void stopStandIn() {
        server.stop();
    }

    @BeforeEach
    void noteUpdatesDir() {
        updatesExisted = UPDATES.exists();
        // The server keeps requests across cases; clearing them leaves each case its own list.
        server.requests().clear();
    }

    @AfterEach
    void cleanUpdatesDir() throws Exception {
        // Covers every file name any case may write, including the version the server lacks.
        for (String version : List.of(OLD, MID, NEW, "16.0.20250101")) {
            new File(UPDATES, "updates-" + version + ".zip").delete();
        }
        APPLY.delete();
        if (!updatesExisted) {
            FileUtils.deleteDirectory(UPDATES);
        }
    }

    @Test
    void downloadsMissingUpdatesOldestFirstAndWritesApplyFileOnYes() throws Exception {
        // MID is already present, so only OLD and NEW are missing.
        FileUtils.writeStringToFile(new File(UPDATES, "updates-" + MID + ".zip"), "had", "UTF-8");
        // The versions are given newest first, yet the requests expected below come oldest first,
        // each download followed by a log call.
        PnlVersioning panel = clickDownload(NEW, MID, OLD);

        JOptionPane pane = awaitDialog();
        assertEquals("Do you want to apply updates on server restart?", pane.getMessage());
        assertEquals("Download complete", label(panel).getText());
        answer(pane, JOptionPane.YES_OPTION);

        assertTrue(APPLY.exists());
        assertTrue(panel.downloadedFiles());
        assertEquals(OLD, FileUtils.readFileToString(new File(UPDATES, "updates-" + OLD + ".zip"), "UTF-8"));
        assertEquals(NEW, FileUtils.readFileToString(new File(UPDATES, "updates-" + NEW + ".zip"), "UTF-8"));
        List<Request> requests = server.requests();
        assertEquals(List.of("/updates/updates-" + OLD + ".zip", "/app/update-log.php", "/updates/updates-" + NEW + ".zip", "/app/update-log.php"),
                requests.stream().map(Request::path).toList());
        // The Host header of the first request shows which host name the download URL used.
        assertEquals("files.vendor-dev.example", requests.get(0).host());
        // Request 1 is the log call for OLD and carries the key given to the panel; request 3 logs
        // NEW.
        assertEquals("KEY-1", requests.get(1).params().get("lkey"));
        assertEquals(OLD, requests.get(1).params().get("version"));
        assertEquals("download", requests.get(1).params().get("type"));
        assertEquals(NEW, requests.get(3).params().get("version"));
    }

    @Test
    void nothingLackingAndNoWritesNoApplyFile() throws Exception {
        FileUtils.writeStringToFile(new File(UPDATES, "updates-" + MID + ".zip"), "had", "UTF-8");
        // Only MID is listed and it is already present, so nothing is fetched; answering No leaves
        // no apply file.
        PnlVersioning panel = clickDownload(MID);
        answer(awaitDialog(), JOptionPane.NO_OPTION);

        assertFalse(APPLY.exists());
        assertFalse(panel.downloadedFiles());
        assertTrue(server.requests().isEmpty());
    }

    @Test
    void missingUpdateOnServerReportsDownloadError() throws Exception {
        // The server has no zip for this version.
        PnlVersioning panel = clickDownload("16.0.20250101");
        JOptionPane pane = awaitDialog();
        assertEquals(JOptionPane.ERROR_MESSAGE, pane.getMessageType());
        assertEquals("Download error", label(panel).getText());
        answer(pane, JOptionPane.OK_OPTION);

        assertFalse(APPLY.exists());
        assertFalse(panel.downloadedFiles());
        // One request only: the failed download is not followed by a log call.
        assertEquals(1, server.requests().size());
    }

    @Test
    void downloadCutOffLeavesNoFileToTakeAsDownloaded() throws Exception {
        // The regular server is stopped to free port 80 on the loopback address, where the
        // download is then sent; binding a port below 1024 may need extra rights on some systems.
        server.stop();
        try (ServerSocket cutOff = new ServerSocket(80, 1, InetAddress.getByName("127.0.0.1"))) {
            // answers with fewer bytes than it announces, then closes the connection
            CompletableFuture.runAsync(() -> {
                try (Socket socket = cutOff.accept()) {
                    // The request is read before the reply is written.
                    socket.getInputStream().read(new byte[4096]);
                    // Content-Length announces 100 bytes but only the 4 of "half" follow before
                    // the socket closes, so the client sees the stream end early.
                    socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\nhalf".getBytes(StandardCharsets.US_ASCII));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
            PnlVersioning panel = clickDownload(NEW);
            answer(awaitDialog(), JOptionPane.OK_OPTION);
            assertEquals("Download error", label(panel).getText());
        } finally {
            // Restarted in finally so later cases have the server even when this one fails.
            server.start();
        }
        // The partial file must be gone, so it cannot be taken later for a finished download.
        assertFalse(new File(UPDATES, "updates-" + NEW + ".zip").exists());
    }

    private static PnlVersioning clickDownload(String... versions) throws Exception {
        // A one-element array, because the lambda cannot assign a local variable.
        PnlVersioning[] panel = new PnlVersioning[1];
        // doClick fires the button's listeners at once, so the click has been handled when
        // invokeAndWait returns.
        SwingUtilities.invokeAndWait(() -> {
            panel[0] = new PnlVersioning("KEY-1");
            panel[0].setAvailableVersionList(new ArrayList<>(List.of(versions)));
            ((AbstractButton) find(panel[0], "btnDownload")).doClick();
        });
        return panel[0];
    }

    private static JOptionPane awaitDialog() throws InterruptedException {
        // Polls up to 200 times at 50 ms, about 10 seconds, and takes the first JDialog that is
        // showing.
        for (int i = 0; i < 200; i++) {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog dialog && dialog.isShowing()) {
                    // A dialog made by JOptionPane holds the pane as the first child of its
                    // content pane.
                    return (JOptionPane) dialog.getContentPane().getComponent(0);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog shown");
    }

    /** Answers the dialog and waits until the worker's done() has gone on past it. */
    private static void answer(JOptionPane pane, int option) throws Exception {
        Window dialog = SwingUtilities.getWindowAncestor(pane);
        // Setting the value on the event thread makes the dialog close itself, as a button press
        // would.
        SwingUtilities.invokeAndWait(() -> pane.setValue(option));
        while (dialog.isShowing()) {
            Thread.sleep(20);
        }
        SwingUtilities.invokeAndWait(() -> { });
    }

    private static JLabel label(PnlVersioning panel) {
        return (JLabel) find(panel, "lblDownloadingMessage");
    }

    private static Component find(Container container, String name) {
        // Searches direct children only; a name that is not found gives null, and the
        // cast-and-click in clickDownload would then throw NullPointerException.
        for (Component component : container.getComponents()) {
            if (name.equals(component.getName())) {
                return component;
            }
        }
        return null;
    }
}
