/*
 * Stand-in for the college's server, which can't be had here: a small working replacement on the
 * JDK's HttpServer. It answers by path, whatever host the request names, so the app's fixed URLs
 * reach it through the JVM's proxy setting (http.proxyHost=127.0.0.1, http.proxyPort=PORT).
 *   POST .../home/fetch, field type: {"data":[{"name","path","type"}]} with one entry per item
 *        folder DATA_DIR/<type>/<item>/, its path a JSON array of the item's file URLs.
 *   GET  /files/<type>/<item>/<file>: that file.
 *   POST .../home/<form>, field request: stores the JSON form under FORMS_DIR/<form>/ and answers
 *        1, or 0 when request is missing or not JSON.
 * The forms' https:// URLs get the same answers over TLS, through https.proxyHost=127.0.0.1 and
 * https.proxyPort=PORT+1: a proxy there takes each CONNECT and relays it to an HttpsServer whose
 * certificate, made by the JDK's keytool, names the forms' host. A JVM trusts it with
 * javax.net.ssl.trustStore=target/stand-in.p12 and javax.net.ssl.trustStorePassword=standin.
 * Run: java stubs/server/Server.java PORT DATA_DIR [FORMS_DIR]
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class Server {

    private static final AtomicInteger stored = new AtomicInteger();
    private static final char[] PASSWORD = "standin".toCharArray();

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        Path forms = Paths.get(args.length > 2 ? args[2] : "target/forms");
        HttpServer server = start(port, Paths.get(args[1]), forms);
        HttpsServer secure = startSecure(Paths.get(args[1]), forms, Paths.get("target/stand-in.p12"));
        tunnel(port + 1, secure.getAddress().getPort());
        System.out.println("serving " + args[1] + " on port " + server.getAddress().getPort() + ", over TLS on port " + (port + 1));
    }

    public static HttpServer start(int port, Path data, Path forms) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", handler(data, forms));
        server.start();
        return server;
    }

    /** The same answers over TLS, on a free port, with a key made into keystore when it has none. */
    public static HttpsServer startSecure(Path data, Path forms, Path keystore) throws Exception {
        if (!Files.exists(keystore)) {
            Files.createDirectories(keystore.toAbsolutePath().getParent());
            Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-keystore", keystore.toString(), "-storetype", "PKCS12", "-storepass", new String(PASSWORD),
                    "-alias", "stand-in", "-keyalg", "RSA", "-validity", "3650", "-dname", "CN=app-server.example",
                    "-ext", "SAN=dns:app-server.example").inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
        }
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context(keystore)));
        server.createContext("/", handler(data, forms));
        server.start();
        return server;
    }

    /** TLS with the stand-in's key, trusting its certificate: the server's side, and a client's. */
    public static SSLContext context(Path keystore) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keystore)) {
            store.load(in, PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, PASSWORD);
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(store);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
        return context;
    }

    /** A proxy on port that answers each CONNECT and then relays its bytes both ways to target. */
    public static ServerSocket tunnel(int port, int target) throws IOException {
        ServerSocket proxy = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!proxy.isClosed()) {
                try {
                    Socket client = proxy.accept();
                    InputStream in = client.getInputStream();
                    // Reads the CONNECT request up to its blank line, and no further.
                    for (int matched = 0, b; matched < 4 && (b = in.read()) >= 0; ) {
                        matched = b == "\r\n\r\n".charAt(matched) ? matched + 1 : b == '\r' ? 1 : 0;
                    }
                    client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    Socket server = new Socket(InetAddress.getLoopbackAddress(), target);
                    relay(in, server.getOutputStream(), client, server);
                    relay(server.getInputStream(), client.getOutputStream(), client, server);
                } catch (IOException e) {
                    // The proxy was closed, or one client went away.
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
        return proxy;
    }

    /** Copies from one end to the other until either closes, then closes both. */
    static void relay(InputStream from, OutputStream to, Socket... ends) {
        Thread copy = new Thread(() -> {
            try {
                from.transferTo(to);
            } catch (IOException e) {
                // One end closed.
            }
            for (Socket end : ends) {
                try {
                    end.close();
                } catch (IOException e) {
                    // Already closed.
                }
            }
        });
        copy.setDaemon(true);
        copy.start();
    }

    static HttpHandler handler(Path data, Path forms) {
        return exchange -> {
            try {
                String path = exchange.getRequestURI().getPath();
                if (path.startsWith("/files/")) {
                    Path file = data.resolve(path.substring("/files/".length())).normalize();
                    if (!file.startsWith(data.normalize()) || !Files.isRegularFile(file)) {
                        reply(exchange, 404, "text/plain", new byte[0]);
                    } else {
                        String type = Files.probeContentType(file);
                        reply(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
                    }
                    return;
                }
                Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                if (path.endsWith("/home/fetch")) {
                    String host = exchange.getRequestURI().getHost() != null ? exchange.getRequestURI().getAuthority()
                            : exchange.getRequestHeaders().getFirst("Host");
                    reply(exchange, 200, "application/json", list(data, form.getOrDefault("type", ""), host).getBytes(StandardCharsets.UTF_8));
                } else if (path.contains("/home/")) {
                    String request = form.get("request");
                    boolean ok = request != null && new Json(request).valid();
                    if (ok) {
                        Path folder = forms.resolve(path.substring(path.lastIndexOf('/') + 1));
                        Files.createDirectories(folder);
                        Files.write(folder.resolve(System.currentTimeMillis() + "-" + stored.incrementAndGet() + ".json"), request.getBytes(StandardCharsets.UTF_8));
                    }
                    reply(exchange, 200, "text/plain", (ok ? "1" : "0").getBytes(StandardCharsets.UTF_8));
                } else {
                    reply(exchange, 404, "text/plain", new byte[0]);
                }
            } catch (RuntimeException e) {
                reply(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        };
    }

    /** One entry per item folder under data/type, in name order; an unknown type lists nothing. */
    static String list(Path data, String type, String host) {
        StringBuilder json = new StringBuilder("{\"data\":[");
        File[] items = type.matches("[A-Za-z0-9_]+") ? data.resolve(type).toFile().listFiles(File::isDirectory) : null;
        if (items != null) {
            Arrays.sort(items);
            for (int i = 0; i < items.length; i++) {
                String[] files = items[i].list();
                Arrays.sort(files);
                StringBuilder urls = new StringBuilder();
                for (String file : files) {
                    urls.append(urls.length() == 0 ? "" : ",")
                            .append(quote("http://" + host + "/files/" + type + "/" + items[i].getName() + "/" + file));
                }
                json.append(i == 0 ? "" : ",").append("{\"name\":").append(quote(items[i].getName().replace('_', ' ')))
                        .append(",\"path\":[").append(urls).append("],\"type\":").append(quote(type)).append('}');
            }
        }
        return json.append("]}").toString();
    }

    /** A JSON string, with slashes escaped as the college's server sends them. */
    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"").replace("/", "\\/") + "\"";
    }

    static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Checks that a text is one JSON object, the form the app sends. */
    static class Json {
        private final String text;
        private int at;

        Json(String text) {
            this.text = text;
        }

        boolean valid() {
            skip();
            if (at >= text.length() || text.charAt(at) != '{' || !value()) {
                return false;
            }
            skip();
            return at == text.length();
        }

        private boolean value() {
            skip();
            if (at >= text.length()) {
                return false;
            }
            char c = text.charAt(at);
            if (c == '{' || c == '[') {
                char end = c == '{' ? '}' : ']';
                at++;
                skip();
                if (at < text.length() && text.charAt(at) == end) {
                    at++;
                    return true;
                }
                do {
                    skip();
                    if (c == '{' && (!string() || !expect(':'))) {
                        return false;
                    }
                    if (!value()) {
                        return false;
                    }
                    skip();
                } while (at < text.length() && text.charAt(at++) == ',');
                return text.charAt(at - 1) == end;
            }
            if (c == '"') {
                return string();
            }
            int start = at;
            while (at < text.length() && "+-.0123456789eEtrufalsn".indexOf(text.charAt(at)) >= 0) {
                at++;
            }
            String word = text.substring(start, at);
            return word.equals("true") || word.equals("false") || word.equals("null") || word.matches("-?\\d+(\\.\\d+)?([eE][+-]?\\d+)?");
        }

        private boolean string() {
            if (at >= text.length() || text.charAt(at) != '"') {
                return false;
            }
            for (at++; at < text.length(); at++) {
                char c = text.charAt(at);
                if (c == '\\') {
                    at++;
                } else if (c == '"') {
                    at++;
                    return true;
                }
            }
            return false;
        }

        private boolean expect(char c) {
            skip();
            return at < text.length() && text.charAt(at++) == c;
        }

        private void skip() {
            while (at < text.length() && Character.isWhitespace(text.charAt(at))) {
                at++;
            }
        }
    }
}
