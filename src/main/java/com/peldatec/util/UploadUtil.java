/*
 * Sends a local file to a remote SFTP server and then posts a reason to a URL. Connection settings
 * arrive as properties text from a configured URL. The file is stored under a folder named for the
 * register, with a minute timestamp and a .zip suffix. The reason, with the database connection
 * appended, is posted to reasonUrl only after the upload succeeds. Any load or transfer failure is
 * logged and rethrown as ExceptionMainFree, so no reason is sent.
 */
package com.peldatec.util;

import com.peldatec.security.Encryptor;
import com.dortevia.util.PropertyConst;
import com.dortevia.util.exception.ExceptionMainFree;
import com.dortevia.util.logging.FBLogger;
import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.joda.time.DateTime;

public class UploadUtil {

    private static final Encryptor ENCRYPTOR = Encryptor.getInstance();
    private static final Logger LOGGER = FBLogger.getLogger(UploadUtil.class);

    private UploadUtil() {
        super();
    }

    public static void uploadToFishbowl(File tempFile, String uploadFilename, String reason) {
        String registerName = ServerProperties.getProperty(PropertyConst.REGISTER_NAME);
        // The response must be properties text with username, host, port, password, path and
        // reasonUrl keys.
        String propertyResponse = Util.getResponseFromUrl(ServerProperties.getProperty(PropertyConst.UPLOAD_PROPERTIES), new HashMap<String, String>());
        Properties properties = new Properties();
        try {
            properties.load(new StringReader(propertyResponse));
        } catch (IOException e) {
            LOGGER.log(Level.ERROR, e.getMessage(), e);
            throw new ExceptionMainFree("Unable to send " + uploadFilename + " to Acme.", e);
        }
        Session sshSession = null;
        Channel sshChannel = null;
        JSch ssh = new JSch();
        try {
            // A missing or non-numeric port raises NumberFormatException, which the outer catch
            // turns into the same upload failure.
            sshSession = ssh.getSession(properties.getProperty("username"), properties.getProperty("host"), Integer.parseInt(properties.getProperty("port")));
            sshSession.setPassword(ENCRYPTOR.decrypt(properties.getProperty("password")));
            sshSession.setConfig("StrictHostKeyChecking", "no");
            sshSession.connect();
            sshChannel = sshSession.openChannel("sftp");
            sshChannel.connect();
            ChannelSftp sftp = (ChannelSftp) sshChannel;
            // The path property is joined without a separator, so it must end with one for the
            // register folder to sit beneath it.
            String uploadDirPath = properties.getProperty("path") + registerName + "/";
            try {
                // stat throws when the folder is absent, which is the cue to create it; only that
                // last level is created.
                sftp.stat(uploadDirPath);
            } catch (Exception e) {
                sftp.mkdir(uploadDirPath);
            }
            // For example, uploadFilename backup is stored as backup-yyyy-MM-dd-HH-mm.zip using
            // the current local time.
            sftp.put(tempFile.getCanonicalPath(), uploadDirPath + uploadFilename + "-" + new DateTime().toString("yyyy-MM-dd-HH-mm") + ".zip");
        } catch (JSchException | SftpException | IOException | NumberFormatException e) {
            LOGGER.log(Level.ERROR, e.getMessage(), e);
            throw new ExceptionMainFree("Unable to send " + uploadFilename + " to Acme.", e);
        } finally {
            // The channel closes before the session that carries it; the null checks cover a
            // failure before either was opened.
            if (sshChannel != null && sshChannel.isConnected()) {
                sshChannel.disconnect();
            }
            if (sshSession != null && sshSession.isConnected()) {
                sshSession.disconnect();
            }
        }
        emailFishbowl(properties.getProperty("reasonUrl"), registerName, reason);
    }

    private static void emailFishbowl(String responseUrl, String registerName, String reason) {
        // The reason is extended with HTML line breaks and bold text naming the database
        // connection in use.
        reason += "<br/><br/><b>Using MySQL Connection:</b> " + mysqlHost();
        Map<String, String> reasonMap = new HashMap<>();
        reasonMap.put("registerName", registerName);
        reasonMap.put("reason", reason);
        Util.getResponseFromUrl(responseUrl, reasonMap);
    }

    private static String mysqlHost() {
        if (Util.isProvidedMySql()) {
            return "Acme Provided MySQL";
        }
        // Only host, port and user name are reported for a configured database.
        return ServerProperties.getProperty(PropertyConst.DB_HOST) + ":" + ServerProperties.getProperty(PropertyConst.DB_PORT) +
                " -u" + ServerProperties.getProperty(PropertyConst.DB_USERNAME);
    }
}
