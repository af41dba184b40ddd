/*
 * Runs NexusConnectionManager against a local NexusServer started once for the class, and against
 * sockets that never answer. The manager's port and timeout come from the FBNexusPort and
 * FBNexusTimeout system properties. Each case sets them before connecting, and resetSettings
 * clears them afterwards so no value carries into the next case. Every failure is expected as an
 * ExceptionMainFree and checked by its error code and message.
 */
package com.dortevia.qb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.dortevia.util.exception.CodeErrorConst;
import com.dortevia.util.exception.ExceptionMainFree;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.NexusServer;

class NexusConnectionManagerTest {

    private static NexusServer nexus;

    @TempDir
    Path dir;

    @BeforeAll
    static void startNexus() throws Exception {
        // Port 0 lets the system pick a free port; getPort reports the one actually bound.
        nexus = new NexusServer(0);
        nexus.start();
    }

    @AfterAll
    static void stopNexus() throws Exception {
        nexus.stop();
    }

    @AfterEach
    void resetSettings() {
        System.clearProperty("FBNexusPort");
        System.clearProperty("FBNexusTimeout");
    }

    private static ExceptionMainFree connectFails(int port, String path) {
        System.setProperty("FBNexusPort", String.valueOf(port));
        return assertThrows(ExceptionMainFree.class, () -> new NexusConnectionManager().connectCompanyFilePath(path));
    }

    @Test
    void connectReturnsTheCompanyFileNexusOpened() throws Exception {
        String path = Files.createFile(dir.resolve("company.qbw")).toString();
        System.setProperty("FBNexusPort", String.valueOf(nexus.getPort()));
        // The server answers with the path it opened, which must equal the one asked for. The
        // thread check below also fails when no thread runs NexusLogger code, since an empty set
        // is not Set.of(true).
        assertEquals(path, new NexusConnectionManager().connectCompanyFilePath(path));
        // the manager's logger thread never ends, so it must not keep the JVM from exiting
        assertEquals(Set.of(true), Thread.getAllStackTraces().entrySet().stream()
                .filter(e -> Arrays.stream(e.getValue()).anyMatch(f -> f.getClassName().equals(NexusLogger.class.getName())))
                .map(e -> e.getKey().isDaemon()).collect(Collectors.toSet()));
    }

    @Test
    void missingCompanyFileRaisesNexusMessage() {
        String path = dir.resolve("missing.qbw").toString();
        ExceptionMainFree e = connectFails(nexus.getPort(), path);
        // FREE_MESSAGE shows that the server's own text was passed through as the message.
        assertEquals(CodeErrorConst.FREE_MESSAGE, e.getCodeErr());
        assertEquals("Company file not found: " + path, e.getMessage());
    }

    @Test
    void nothingListeningOutsideWindows() throws Exception {
        // Skipped on Windows.
        assumeFalse(System.getProperty("os.name").startsWith("Windows"));
        int port;
        // Binding port 0 and closing the socket at once gives a port with nothing listening, so
        // the connection is refused.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        ExceptionMainFree e = connectFails(port, "a.qbw");
        assertEquals(CodeErrorConst.COMMUNICATION, e.getCodeErr());
        assertEquals("Unable to communicate with QuickBooks. Fishbowl Nexus must be installed on a Windows box alongside QuickBooks to export", e.getMessage());
    }

    @Test
    void silentNexusTimesOut() throws Exception {
        // Connections queue in the backlog but are never accepted, so no answer comes.
        try (ServerSocket silent = new ServerSocket(0)) {
            // A small timeout keeps the case quick; the message checked is the one for an expired
            // wait, not for a refused connection.
            System.setProperty("FBNexusTimeout", "300");
            ExceptionMainFree e = connectFails(silent.getLocalPort(), "a.qbw");
            assertEquals("QuickBooks connection has timed out. Please try again.", e.getMessage());
        }
    }
}
