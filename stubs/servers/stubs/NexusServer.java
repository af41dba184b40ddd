/*
 * Stand-in for the QuickBooks connector host ("Fishbowl Nexus"), the program beside QuickBooks
 * that NexusConnectionManager talks to over a socket. It listens on the FBNexusPort setting
 * (system property, default 28292, as NexusConnectionManager reads it), reads one qbXML request
 * per connection up to </QBXML>, and answers a Nexus request by opening the requested company
 * file: with <QBXML><Nexus><CompanyFilePath>path</CompanyFilePath></Nexus></QBXML> when it opens,
 * else with <QBXML><ErrorMessage>Company file not found: path</ErrorMessage></QBXML>. The answer is
 * written in the request's encoding and ends with a line break. Each request and answer is
 * printed on stdout.
 *
 * Start from the repository root (JDK only, no build needed):
 *   java -DFBNexusPort=28292 stubs/servers/stubs/NexusServer.java
 * In tests: new NexusServer(0).start(), getPort() ... stop().
 */
package stubs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class NexusServer {

    private static final String END = "</QBXML>";

    private final int port;
    private ServerSocket server;

    /** Port from the FBNexusPort system property, default 28292. */
    public NexusServer() {
        this(Integer.parseInt(System.getProperty("FBNexusPort", "28292")));
    }

    /** Port 0 takes a free port; getPort() tells which. */
    public NexusServer(int port) {
        this.port = port;
    }

    public static void main(String[] args) throws Exception {
        NexusServer nexus = new NexusServer();
        nexus.start();
        System.out.println("Nexus stand-in listening on port " + nexus.getPort());
        Thread.currentThread().join();
    }

    public void start() throws IOException {
        server = new ServerSocket(port);
        Thread thread = new Thread(this::serve, "nexus-stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public void stop() throws IOException {
        server.close();
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                answer(socket);
            } catch (Exception e) {
                if (!server.isClosed()) {
                    System.out.println("Nexus stand-in: " + e);
                }
            }
        }
    }

    private void answer(Socket socket) throws Exception {
        byte[] request = readRequest(socket.getInputStream());
        System.out.println("REQUEST: " + new String(request, StandardCharsets.ISO_8859_1));

        Document in = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(request));
        String encoding = in.getXmlEncoding() == null ? "UTF-8" : in.getXmlEncoding();
        Document out = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element root = out.createElement("QBXML");
        out.appendChild(root);

        NodeList nexus = in.getElementsByTagName("Nexus");
        // Any request without a Nexus element gets only an ErrorMessage here, while the connector
        // this imitates passes other qbXML requests on to QuickBooks.
        if (nexus.getLength() == 0) {
            add(root, "ErrorMessage", "The Nexus stand-in answers Nexus requests only");
        } else {
            NodeList paths = ((Element) nexus.item(0)).getElementsByTagName("CompanyFilePath");
            String path = paths.getLength() == 0 ? "" : paths.item(0).getTextContent();
            // The company file is opened for reading and closed again at once, so the answer shows
            // only that the path names a readable file; no QuickBooks session is begun.
            try (RandomAccessFile companyFile = new RandomAccessFile(path, "r")) {
                Element answer = out.createElement("Nexus");
                root.appendChild(answer);
                add(answer, "CompanyFilePath", path);
            } catch (IOException e) {
                add(root, "ErrorMessage", "Company file not found: " + path);
            }
        }

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.ENCODING, encoding);
        transformer.transform(new DOMSource(out), new StreamResult(bytes));
        bytes.write("\n".getBytes(Charset.forName(encoding)));
        System.out.println("ANSWER: " + bytes.toString(Charset.forName(encoding)).trim());
        OutputStream output = socket.getOutputStream();
        output.write(bytes.toByteArray());
        output.flush();
    }

    /** Bytes up to and including the first </QBXML>; the client keeps the socket open. */
    private static byte[] readRequest(InputStream input) throws IOException {
        ByteArrayOutputStream request = new ByteArrayOutputStream();
        int b;
        while ((b = input.read()) != -1) {
            request.write(b);
            if (b == '>' && request.toString(StandardCharsets.ISO_8859_1).endsWith(END)) {
                break;
            }
        }
        return request.toByteArray();
    }

    private static void add(Element parent, String name, String text) {
        Element element = parent.getOwnerDocument().createElement(name);
        element.setTextContent(text);
        parent.appendChild(element);
    }
}
