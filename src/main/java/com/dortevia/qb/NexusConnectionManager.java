/*
 * Sends QBXML requests over a TCP socket to a Nexus server and turns its replies back into QBXML
 * objects. send marshals the request, inserts the edition's version string, strips non-ASCII
 * characters and hands the text to sendXML. sendXML reads reply lines until the closing QBXML tag;
 * on an I/O failure on Windows it tries once to launch a local Nexus executable through startNexus
 * and then resends. Host, port, timeout and executable path are read from system properties on
 * every call. Every outgoing and incoming message is queued to a NexusLogger, which runs on the
 * daemon thread the constructor starts.
 */
package com.dortevia.qb;

import com.peldatec.util.Util;
import com.dortevia.qbfc.jibx.QBXML;
import com.dortevia.qbfc.jibx.base.RequestBase;
import com.dortevia.qbfc.jibx.nexus.Nexus;
import com.dortevia.util.PropertyConst;
import com.dortevia.util.UtilXML;
import com.dortevia.util.exception.CodeErrorConst;
import com.dortevia.util.exception.CodeObjectConst;
import com.dortevia.util.exception.ExceptionMainFree;
import com.dortevia.util.exception.ExceptionMainUtil;
import com.dortevia.util.logging.FBLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.text.Normalizer;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class NexusConnectionManager {

    private static final Logger LOGGER = FBLogger.getLogger(NexusConnectionManager.class);
    /**
     * Static, so setQBType on any instance changes the edition for all of them; it stays US until
     * someone sets it.
     */
    private static QBType qbEdition = QBType.US;

    private NexusLogger nexusLogger;
    /**
     * Written by each sendXML call and read by startNexus, so it holds the host of the most recent
     * attempt.
     */
    private String fbNexusUrl;
    private String errorMessage = "";

    public NexusConnectionManager() {
        nexusLogger = new NexusLogger();
        Thread t = new Thread(nexusLogger);
        // the logger never ends, so it must not keep the JVM from exiting
        t.setDaemon(true);
        t.start();
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setQBType(QBType type) {
        qbEdition = type;
    }

    /**
     * Throws ExceptionMainFree both when the transport fails and when the parsed reply carries a
     * non-empty error message.
     */
    public QBXML send(QBXML request) {

        QBXML xmlResponse;
        try {
            StringBuilder xmlRequest = new StringBuilder(UtilXML.getXML(request));
            // Puts the version string right after the first newline, which is after the XML
            // declaration line; with no newline, indexOf gives -1 and the string goes in at
            // position 0.
            xmlRequest.insert(xmlRequest.indexOf("\n") + 1, qbEdition.getVersionString());
            // NFD splits an accented letter into its base letter plus a combining mark, so
            // dropping everything above 0x7F keeps the base: "é" becomes "e", while characters
            // with no ASCII base, such as "€", vanish.
            String normalizedText = Normalizer.normalize(xmlRequest.toString(), Normalizer.Form.NFD);
            normalizedText = normalizedText.replaceAll("[^\\x00-\\x7F]", "");
            String responseXml = sendXML(normalizedText, false);
            xmlResponse = UtilXML.getObject(responseXml, QBXML.class);
        } catch (ExceptionMainFree e) {
            // When the request has a request list, the error text is rebuilt with each request's
            // class and details appended; otherwise the original message stands.
            String errorDetails = getErrorDetails(request);
            if (errorDetails != null) {
                e.setMsgErr(ExceptionMainUtil.getErrorMessage(e.getCodeObj(), e.getCodeErr(), errorDetails));
            }
            throw e;
        }
        if (!Util.isEmpty(xmlResponse.getErrorMessage())) {
            throw new ExceptionMainFree(CodeObjectConst.QB_EXPORT, CodeErrorConst.FREE_MESSAGE, xmlResponse.getErrorMessage());
        }
        return xmlResponse;
    }

    /**
     * A null path is sent as an empty string; the return value is the path the server reports
     * back, not the one passed in.
     */
    public String connectCompanyFilePath(String filePath) {
        if (filePath == null) {
            filePath = "";
        }
        QBXML request = new QBXML();
        Nexus nexusRequest = new Nexus();
        nexusRequest.setCompanyFilePath(filePath);
        request.setNexus(nexusRequest);
        QBXML response = send(request);
        return response.getNexus().getCompanyFilePath();
    }

    /**
     * triedStartAlready limits the launch-and-retry path to a single recursive call.
     */
    private String sendXML(String request, boolean triedStartAlready) {
        StringBuilder response = new StringBuilder();

        // A non-numeric port property throws NumberFormatException before any connection is
        // attempted.
        int fbNexusPort = Integer.parseInt(System.getProperty(PropertyConst.FB_NEXUS_PORT.getName(), PropertyConst.FB_NEXUS_PORT.getDefaultValue()));
        fbNexusUrl = System.getProperty(PropertyConst.FB_NEXUS_URL.getName(), PropertyConst.FB_NEXUS_URL.getDefaultValue());
        //if there is a socket problem start Fishbowl Nexus and try again.
        try (Socket clientSocket = new Socket(fbNexusUrl, fbNexusPort)) {
            clientSocket.setSoTimeout(Integer.parseInt(System.getProperty(PropertyConst.FB_NEXUS_TIMEOUT.getName(), PropertyConst.FB_NEXUS_TIMEOUT.getDefaultValue())));
            try (BufferedReader inFromServer = new BufferedReader(new InputStreamReader(clientSocket.getInputStream(), Charset.forName(UtilXML.getEncode())))) {

                String nextLine;

                nexusLogger.log("TO SERVER: " + request);
                clientSocket.getOutputStream().write(request.getBytes(Charset.forName(UtilXML.getEncode())));
                // Reads until the server closes the stream or a line containing the closing tag
                // arrives; readLine strips line breaks, so the lines are joined without them.
                while ((nextLine = inFromServer.readLine()) != null) {
                    response.append(nextLine);
                    if (nextLine.contains("</QBXML>")) {
                        break;
                    }
                }
            }
        } catch (SocketTimeoutException e) {
            // SocketTimeoutException is a subclass of IOException, so this catch must come first;
            // a timeout is never retried and gets its own message.
            LOGGER.log(Level.ERROR, e.getMessage(), e);
            throw new ExceptionMainFree(CodeObjectConst.QB_EXPORT, CodeErrorConst.FREE_MESSAGE, e, "QuickBooks connection has timed out. Please try again.");
        } catch (IOException e) {
            // Only the first failure may lead to a launch; on a host that is not Windows, the call
            // fails at once.
            if (!triedStartAlready) {
                String osName = System.getProperty("os.name");
                if (osName.startsWith("Windows")) {
                    if (startNexus()) {
                        return sendXML(request, true);
                    } else {
                        throw new ExceptionMainFree(CodeObjectConst.QB_EXPORT, CodeErrorConst.COMMUNICATION, e, "Fishbowl Nexus must be started on the machine running QuickBooks to export");
                    }
                } else {
                    throw new ExceptionMainFree(CodeObjectConst.QB_EXPORT, CodeErrorConst.COMMUNICATION, e, "Fishbowl Nexus must be installed on a Windows box alongside QuickBooks to export");
                }
            } else {
                LOGGER.log(Level.ERROR, e.getMessage(), e);
                throw new ExceptionMainFree(CodeObjectConst.QB_EXPORT, CodeErrorConst.COMMUNICATION, e, e.getMessage());
            }
        } finally {
            // Runs on success and on failure alike, so the log records whatever partial response
            // arrived, or an empty string if the connection never opened.
            nexusLogger.log("FROM SERVER: " + response.toString());
        }
        return response.toString();
    }

    /**
     * Launches the executable only when the host is the default one; any other host returns false.
     * The child's streams are closed since nothing here reads them, and then it waits two seconds
     * for the server to come up. An interrupt during that wait still returns true.
     */
    private boolean startNexus() {

        // Attempt to start local Fishbowl Nexus instance.
        if (fbNexusUrl.equals(PropertyConst.FB_NEXUS_URL.getDefaultValue())) {
            File nexusFile = new File(System.getProperty(PropertyConst.FB_NEXUS_FILE_PATH.getName(), PropertyConst.FB_NEXUS_FILE_PATH.getDefaultValue()));
            ProcessBuilder builder = new ProcessBuilder(nexusFile.getAbsolutePath());
            try {
                Process process = builder.start();
                process.getErrorStream().close();
                process.getInputStream().close();
                process.getOutputStream().close();
                TimeUnit.SECONDS.sleep(2);
            } catch (IOException e) {
                LOGGER.log(Level.ERROR, e.getMessage(), e);
                return false;
            } catch (InterruptedException e) {
                LOGGER.log(Level.INFO, e.getMessage(), e);
            }
            return true;
        }
        return false;
    }

    /**
     * Returns null if the sequence, the message set or the request list is missing; otherwise it
     * returns a newline followed by one line per request.
     */
    private String getErrorDetails(QBXML request) {
        if (request.getSequence() != null && request.getSequence().getQBXMLMsgsRq() != null && request.getSequence().getQBXMLMsgsRq().getRequestList() != null) {
            StringBuilder rtn = new StringBuilder("\n");
            for (RequestBase requestBase : request.getSequence().getQBXMLMsgsRq().getRequestList()) {
                rtn.append(requestBase.getClass()).append(" ").append(requestBase.getErrorDetails()).append("\n");
            }
            return rtn.toString();
        }
        return null;
    }
}
