/*
 * A throwaway HTTP or HTTPS server for tests. A caller builds one with http() or https(port),
 * registers handlers with on(), and reads requests to see what arrived. Every handler goes through
 * a wrapper that records the request before running, so requests holds calls in arrival order.
 * ssl() loads one PKCS12 store that serves as both key and trust material. The server uses it, and
 * trust() installs it as HttpsURLConnection's default socket factory for the whole JVM.
 */
package support;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * A server on 127.0.0.1 for the tests, plain or HTTPS with src/test/resources/local.p12 (whose
 * certificate names localhost, 127.0.0.1 and the hosts that src/test/resources/hosts points here).
 * It records each request's method and path-with-query.
 */
public class LocalServer implements AutoCloseable {
    /**
     * Handlers append from server threads while the test reads, so a copy-on-write list keeps
     * reads consistent.
     */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    private LocalServer(HttpServer server) {
        this.server = server;
        // requests are served at once on daemon threads, so one slow request holds up no other
        server.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task);
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    public static LocalServer http() throws IOException {
        // Port 0 makes the system choose a free port, which port() then reports.
        return new LocalServer(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0));
    }

    public static LocalServer https(int port) throws Exception {
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl()));
        return new LocalServer(server);
    }

    /** An SSL context that holds the test key and trusts only its certificate. */
    public static SSLContext ssl() throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = LocalServer.class.getResourceAsStream("/local.p12")) {
            // The same password unlocks the store and, on the next lines, its key.
            store.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, "changeit".toCharArray());
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(store);
        SSLContext context = SSLContext.getInstance("TLS");
        // A null SecureRandom lets the context use its default source.
        context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
        return context;
    }

    /** Makes HttpsURLConnection trust the test certificate. */
    public static void trust() throws Exception {
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl().getSocketFactory());
    }

    public LocalServer on(String path, HttpHandler handler) {
        // HttpServer matches contexts by path prefix and rejects a path that is already
        // registered.
        server.createContext(path, exchange -> {
            // The request line is recorded before the handler runs, so it is kept even if the
            // handler throws.
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            handler.handle(exchange);
        });
        return this;
    }

    public LocalServer on(String path, int status, String body) {
        return on(path, exchange -> reply(exchange, status, body));
    }

    public static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // In HttpExchange, a length of 0 means a chunked body and -1 means no body, so an empty
        // body is sent as no body at all.
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return (server instanceof HttpsServer ? "https" : "http") + "://127.0.0.1:" + port();
    }

    @Override
    public void close() {
        // A delay of 0 stops the server without waiting for open exchanges to finish.
        server.stop(0);
    }
}
