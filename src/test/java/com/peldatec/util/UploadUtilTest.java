/*
 * Drives UploadUtil end to end. A local web server serves an upload properties file naming the
 * SFTP host, port, user, encrypted password, folder and reason URL, and an in-process Apache MINA
 * SSHD server receives the file. startServers sets up both servers and points ServerProperties at
 * the properties URL and a register name, which becomes the company folder; stopServers undoes all
 * of it. Each test first writes the properties with the port it needs, and clearRecord empties the
 * shared request log so that request counts start from zero.
 */
package com.peldatec.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dortevia.util.PropertyConst;
import com.dortevia.util.exception.ExceptionMainFree;
import com.peldatec.security.Encryptor;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpFileSystemAccessor;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.apache.sshd.sftp.server.SftpSubsystemProxy;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.VendorWebServer;
import stubs.VendorWebServer.Request;

/** Upload against the web stand-in (properties, reason) and an in-process SFTP server (MINA sshd). */
class UploadUtilTest {

    /**
     * The reason post's path is checked against this URL's path.
     */
    private static final String REASON_URL = "https://artanis.vendor-dev.example/app/upload-reason.php";

    /**
     * This static folder is the web root for all tests and also holds eve.properties.
     */
    @TempDir
    static Path web;
    /**
     * This is the root of the SFTP virtual file system. Uploads land under uploads/<register
     * name>.
     */
    @TempDir
    static Path sftpRoot;
    /**
     * Each test gets its own folder for the zip it sends.
     */
    @TempDir
    Path dir;
    private static VendorWebServer server;
    private static String originalSettings;
    private static SshServer sftp;

    @BeforeAll
    static void startServers() throws Exception {
        Files.createDirectories(web.resolve("app"));
        server = new VendorWebServer(web);
        server.start();
        Files.createDirectories(sftpRoot.resolve("uploads"));
        sftp = SshServer.setUpDefaultServer();
        sftp.setHost("127.0.0.1");
        // Port 0 lets the OS choose a free port, which getPort later reports.
        sftp.setPort(0);
        sftp.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        // The server accepts only the one user and password pair that serveProperties writes.
        sftp.setPasswordAuthenticator((user, password, session) -> "fbup".equals(user) && "s3cret".equals(password));
        SftpSubsystemFactory factory = new SftpSubsystemFactory();
        // OpenSSH takes "dir/" for mkdir and stat; MINA does not, so the trailing slash is dropped here.
        factory.setFileSystemAccessor(new SftpFileSystemAccessor() {
            @Override
            public Path resolveLocalFilePath(SftpSubsystemProxy subsystem, Path rootDir, String remotePath) throws IOException {
                // A lone "/" is kept, because stripping it would leave an empty path. For example,
                // "/uploads/" becomes "/uploads".
                String path = remotePath.length() > 1 && remotePath.endsWith("/") ? remotePath.substring(0, remotePath.length() - 1) : remotePath;
                return SftpFileSystemAccessor.super.resolveLocalFilePath(subsystem, rootDir, path);
            }
        });
        sftp.setSubsystemFactories(List.of(factory));
        // Every session is rooted at sftpRoot, so the remote "/uploads/" maps into the temporary
        // folder.
        sftp.setFileSystemFactory(new VirtualFileSystemFactory(sftpRoot));
        sftp.start();
        originalSettings = ServerProperties.serverPropertiesPath;
        ServerProperties.setServerPropertiesPath(web.resolve("eve.properties").toString());
        ServerProperties.setProperty(PropertyConst.UPLOAD_PROPERTIES, "https://artanis.vendor-dev.example/app/test-upload.properties");
        // The register name becomes both the upload folder and the registerName parameter of the
        // reason post.
        ServerProperties.setProperty(PropertyConst.REGISTER_NAME, "Acme Co");
    }

    @AfterAll
    static void stopServers() throws Exception {
        // Values are removed from the properties and cleared from the system properties, since
        // setting them writes to both.
        ServerProperties.removeProperty(PropertyConst.UPLOAD_PROPERTIES);
        ServerProperties.removeProperty(PropertyConst.REGISTER_NAME);
        System.clearProperty(PropertyConst.UPLOAD_PROPERTIES.getName());
        System.clearProperty(PropertyConst.REGISTER_NAME.getName());
        ServerProperties.setServerPropertiesPath(originalSettings);
        sftp.stop();
        server.stop();
    }

    @BeforeEach
    void clearRecord() {
        // The server is shared across tests, so its request log would otherwise keep growing.
        server.requests().clear();
    }

    private static void serveProperties(String port) throws IOException {
        // The password is written encrypted while the SSH server checks the plain text, so an
        // upload authenticates only if UploadUtil decrypts it along the way.
        Files.writeString(web.resolve("app/test-upload.properties"), "host=127.0.0.1\nport=" + port
                + "\nusername=fbup\npassword=" + Encryptor.getInstance().encrypt("s3cret")
                + "\npath=/uploads/\nreasonUrl=" + REASON_URL + "\n");
    }

    /**
     * Every call writes the same file name. The second call overwrites the first zip, which has
     * already been uploaded by then.
     */
    private File zip(String text) throws IOException {
        return Files.writeString(dir.resolve("upload.zip"), text).toFile();
    }

    @Test
    void uploadsIntoCompanyFolderUnderDatedNameAndPostsReason() throws Exception {
        serveProperties(String.valueOf(sftp.getPort()));
        UploadUtil.uploadToFishbowl(zip("db"), "database", "Slow reports");
        // The company folder now exists, so the second upload goes in without creating it.
        UploadUtil.uploadToFishbowl(zip("logs"), "logs", "Crash");

        List<Path> arrived;
        try (Stream<Path> files = Files.list(sftpRoot.resolve("uploads/Acme Co"))) {
            // Sorting by name puts the "database-" file before the "logs-" file.
            arrived = files.sorted().toList();
        }
        assertEquals(2, arrived.size());
        // The uploaded name is the type, then year, month, day, hour and minute, then .zip.
        assertTrue(arrived.get(0).getFileName().toString().matches("database-\\d{4}-\\d\\d-\\d\\d-\\d\\d-\\d\\d\\.zip"));
        assertEquals("db", Files.readString(arrived.get(0)));
        assertTrue(arrived.get(1).getFileName().toString().startsWith("logs-"));

        List<Request> requests = server.requests();
        assertEquals("/app/test-upload.properties", requests.get(0).path());
        Request reason = requests.get(1);
        assertEquals("/app/upload-reason.php", reason.path());
        assertEquals("Acme Co", reason.params().get("registerName"));
        assertTrue(reason.params().get("reason").startsWith("Slow reports<br/><br/><b>Using MySQL Connection:</b> "));
        // Each of the two uploads fetches the properties and posts a reason, which makes four
        // requests.
        assertEquals(4, requests.size());
    }

    @Test
    void unreachableSftpServerRaisesAndPostsNoReason() throws Exception {
        int port;
        // Binding port 0 and then closing the socket yields a port nothing listens on, so the SFTP
        // connection is refused.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        serveProperties(String.valueOf(port));
        ExceptionMainFree e = assertThrows(ExceptionMainFree.class, () -> UploadUtil.uploadToFishbowl(zip("db"), "database", "r"));
        assertEquals("Unable to send database to Acme.", e.getMessage());
        // Only the properties fetch was recorded, so no reason is posted after a failed upload.
        assertEquals(1, server.requests().size());
    }
}
