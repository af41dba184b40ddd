/*
 * Stand-in for the vendor's web servers (the hosts in URLConst: update files at
 * FB_DOWNLOAD_UPDATES, update and industry logs, upload.properties, POST endpoints) and for the
 * host Util.isNetworkActive connects to. It answers HTTP on port 80 and HTTPS on port 443 on
 * 127.0.0.1 with the files of one folder (request path = file path under the folder, whatever the
 * host name), and records every request it gets: scheme, method, Host header, path and its
 * query/form parameters, in a list that tests read (requests()) and as one line on stdout.
 *
 * The code's fixed host names reach it through settings only, see stubs/servers/conf:
 *   hosts            maps the vendor host names to 127.0.0.1 (-Djdk.net.hosts.file)
 *   vendor-web.p12   this server's key and certificate (SAN: the names in hosts), password changeit
 *   vendor-trust.p12 the trust store holding that certificate (-Djavax.net.ssl.trustStore)
 *
 * Start from the repository root (ports 80/443 need root):
 *   java stubs/servers/stubs/VendorWebServer.java FOLDER [HTTP_PORT HTTPS_PORT]
 * In tests: new VendorWebServer(folder).start() ... stop().
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class VendorWebServer {

    /** Relative to the repository root, the working directory of the build's tests. */
    public static final Path KEYSTORE = Path.of("stubs/servers/conf/vendor-web.p12");
    private static final char[] PASSWORD = "changeit".toCharArray();

    /** One request as it arrived; params holds the query and, for a form POST, the form fields. */
    public record Request(String scheme, String method, String host, String path, Map<String, String> params) {
    }

    private final Path folder;
    private final int httpPort;
    private final int httpsPort;
    private final List<Request> requests = new CopyOnWriteArrayList<>();
    private HttpServer http;
    private HttpsServer https;

    public VendorWebServer(Path folder) {
        this(folder, 80, 443);
    }

    public VendorWebServer(Path folder, int httpPort, int httpsPort) {
        this.folder = folder.toAbsolutePath().normalize();
        this.httpPort = httpPort;
        this.httpsPort = httpsPort;
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1 && args.length != 3) {
            System.err.println("usage: VendorWebServer FOLDER [HTTP_PORT HTTPS_PORT]");
            System.exit(2);
        }
        VendorWebServer server = args.length == 3
                ? new VendorWebServer(Path.of(args[0]), Integer.parseInt(args[1]), Integer.parseInt(args[2]))
                : new VendorWebServer(Path.of(args[0]));
        server.start();
        System.out.println("VendorWebServer serving " + server.folder + " on http:" + server.httpPort
                + " https:" + server.httpsPort);
    }

    public void start() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(KEYSTORE)) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        http.createContext("/", exchange -> handle("http", exchange));
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", httpsPort), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", exchange -> handle("https", exchange));
        http.start();
        https.start();
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
    }

    /** Every request received since start, oldest first. */
    public List<Request> requests() {
        return requests;
    }

    /**
     * A POST is answered like a GET, with the file at its path or a 404; form fields are only
     * recorded in requests(), never acted on.
     */
    private void handle(String scheme, HttpExchange exchange) throws IOException {
        try (exchange) {
            Map<String, String> params = new LinkedHashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), params);
            byte[] body = exchange.getRequestBody().readAllBytes();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8), params);
            }
            String path = exchange.getRequestURI().getPath();
            Request request = new Request(scheme, exchange.getRequestMethod(),
                    exchange.getRequestHeaders().getFirst("Host"), path, params);
            requests.add(request);
            System.out.println("VendorWebServer " + request);

            Path file = folder.resolve(path.substring(1)).normalize();
            byte[] answer;
            int status;
            if (file.startsWith(folder) && Files.isRegularFile(file)) {
                answer = Files.readAllBytes(file);
                status = 200;
            } else {
                answer = ("Not found: " + path).getBytes(StandardCharsets.UTF_8);
                status = 404;
            }
            exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        }
    }

    private static void parse(String encoded, Map<String, String> params) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
