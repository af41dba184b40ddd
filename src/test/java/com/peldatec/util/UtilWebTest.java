/*
 * Runs Util's HTTP helpers against a local web server that serves files from a temporary web root
 * and records each request's method, host, path and parameters. The version file is written with
 * padded lines and trailing blank lines so that trimming shows in the results. clearRecord empties
 * the log before each test. One test stops the shared server to check the failure paths, then
 * starts it again.
 */
package com.peldatec.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dortevia.util.exception.ExceptionMainFree;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.hc.core5.http.message.BasicNameValuePair;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.VendorWebServer;
import stubs.VendorWebServer.Request;

class UtilWebTest {

    /**
     * The log calls send the OS name and architecture joined by a space.
     */
    private static final String OS = System.getProperty("os.name") + " " + System.getProperty("os.arch");

    @TempDir
    static Path web;
    private static VendorWebServer server;

    @BeforeAll
    static void startStandIn() throws Exception {
        Files.createDirectories(web.resolve("app"));
        // The padding lets the tests show that getResponseFromUrl trims each line and drops empty
        // ones, while postToUrl does not.
        Files.writeString(web.resolve("app/check-version.php"), "  15.0.20240301\n14.5.20231101  \n\n");
        server = new VendorWebServer(web);
        server.start();
    }

    @AfterAll
    static void stopStandIn() {
        server.stop();
    }

    @BeforeEach
    void clearRecord() {
        server.requests().clear();
    }

    @Test
    void getResponseFromUrlSendsEncodedQueryAndJoinsTrimmedLines() {
        Map<String, String> params = new LinkedHashMap<>();
        // A value containing a space, '&' and '=' must arrive intact, so the query has to be
        // URL-encoded.
        params.put("lkey", "a b&c=d");
        params.put("version", "15.0");
        assertEquals("15.0.20240301\n14.5.20231101", Util.getResponseFromUrl(URLConst.FB_AVAILABLE_VERSIONS.getUrl(), params));
        Request request = server.requests().get(0);
        assertEquals("GET", request.method());
        assertEquals("artanis.vendor-dev.example", request.host());
        assertEquals("/app/check-version.php", request.path());
        assertEquals(params, request.params());
    }

    @Test
    void postToUrlPostsFormAndReturnsBody() {
        String body = Util.postToUrl(URLConst.FB_AVAILABLE_VERSIONS, List.of(new BasicNameValuePair("lkey", "k 1")));
        // postToUrl returns the body raw, spaces and blank lines included.
        assertEquals("  15.0.20240301\n14.5.20231101  \n\n", body);
        Request request = server.requests().get(0);
        assertEquals("POST", request.method());
        assertEquals(Map.of("lkey", "k 1"), request.params());
    }

    @Test
    void logUpdateAndLogIndustrySendNothingForMasterAccount() {
        Util.logUpdate("Acme", "K1", "15.0", "apply");
        // Without a name, logUpdate sends no name parameter.
        Util.logUpdate("K1", "15.0", "download");
        Util.logIndustry("Acme", "K1", "15.0", List.of("Retail", "Wholesale"), "Food");
        // Calls made for the master account name send nothing, so five calls produce only three
        // requests.
        Util.logUpdate("MASTER FISHBOWL ACCOUNT", "K1", "15.0", "apply");
        Util.logIndustry("MASTER FISHBOWL ACCOUNT", "K1", "15.0", List.of("Retail"), "Food");

        List<Request> requests = server.requests();
        assertEquals(3, requests.size());
        assertEquals("/app/update-log.php", requests.get(0).path());
        assertEquals(Map.of("name", "Acme", "lkey", "K1", "version", "15.0", "os", OS, "type", "apply"), requests.get(0).params());
        assertEquals(Map.of("lkey", "K1", "version", "15.0", "os", OS, "type", "download"), requests.get(1).params());
        // logIndustry goes to another host and path and joins the business types with a comma and
        // a space.
        assertEquals("artanis.acmedev.example", requests.get(2).host());
        assertEquals("/acme/customer-industry-log.php", requests.get(2).path());
        assertEquals(Map.of("name", "Acme", "lkey", "K1", "version", "15.0", "os", OS,
                "businessTypes", "Retail, Wholesale", "industry", "Food"), requests.get(2).params());
    }

    @Test
    void networkActiveWhileHostAnswers() {
        assertTrue(Util.isNetworkActive());
    }

    @Test
    void withoutStandInPostFailsAndGetReturnsNothing() throws Exception {
        // The shared server is stopped here; the finally block restarts it so later tests still
        // reach it.
        server.stop();
        try {
            assertFalse(Util.isNetworkActive());
            // A failed POST throws with this message, while a failed GET quietly returns an empty
            // string.
            ExceptionMainFree e = assertThrows(ExceptionMainFree.class, () -> Util.postToUrl(URLConst.FB_LOG_UPDATES, List.of()));
            assertEquals("Unable to connect to web server.", e.getMessage());
            assertEquals("", Util.getResponseFromUrl(URLConst.FB_LOG_UPDATES.getUrl(), Map.of()));
        } finally {
            server.start();
        }
    }
}
