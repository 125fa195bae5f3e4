// Stand-in for the shop's API server: an HTTP server on a free loopback port that answers the app's REST calls from an
// in-memory shop seeded from seed.json. start() also points the app at it (System property "solrato.api").
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import static stubs.server.Store.o;

public final class ShopServer {
    private final HttpServer http;
    private final Object lock = new Object();
    private final java.util.concurrent.atomic.AtomicInteger inFlight = new java.util.concurrent.atomic.AtomicInteger();
    private Store store;
    private Api api;

    private ShopServer(HttpServer http) throws IOException {
        this.http = http;
        reset();
    }

    /** Starts a fresh shop on 127.0.0.1 and a free port, and sets "solrato.api" to its url(). */
    public static ShopServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        ShopServer server = new ShopServer(http);
        http.createContext("/", server::handle);
        http.start();
        System.setProperty("solrato.api", server.url());
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        if (url().equals(System.getProperty("solrato.api"))) System.clearProperty("solrato.api");
    }

    /** Back to the seeded state, on the same port (the app's API clients keep their base URL). */
    public void reset() throws IOException {
        Store fresh = new Store(Store.loadSeed());
        synchronized (lock) {
            store = fresh;
            api = new Api(fresh, url());
        }
    }

    /** The one-time code the last login call sent to this mobile number (also written to stderr), or null once used. */
    public String lastOtp(String mobile) {
        synchronized (lock) {
            return store.otps.get(mobile.replaceAll("[^0-9]", ""));
        }
    }

    /** A token for a customer who has signed in before (what verifyOtp would have handed the app). */
    public String signIn(String mobile) {
        synchronized (lock) {
            return store.issueToken(mobile);
        }
    }

    /** Moves an order along its tracking as the shop's staff would: 0 placed, 1 shipped, 2 out for delivery, 3 delivered, 4 returned. */
    public void track(String orderNumber, int trackId) {
        synchronized (lock) {
            store.orders.stream().filter(o -> o.number.equals(orderNumber)).forEach(o -> o.track = trackId);
        }
    }

    /** True while a request is being answered (tests wait for the app's calls to settle). */
    public boolean busy() {
        return inFlight.get() > 0;
    }

    private void handle(HttpExchange ex) throws IOException {
        inFlight.incrementAndGet();
        try {
            answer(ex);
        } finally {
            inFlight.decrementAndGet();
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+$", "");
        String name = path.substring(path.lastIndexOf('/') + 1);
        Api.Req r = new Api.Req(ex.getRequestHeaders().getFirst("x-access-token"));
        JsonElement out;
        try {
            form(r.p, ex.getRequestURI().getRawQuery());
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.contains("json") && !body.isBlank()) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet())
                    r.p.put(e.getKey(), e.getValue().isJsonNull() ? "" : e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            } else if (type.contains("x-www-form-urlencoded")) form(r.p, body);
            synchronized (lock) {
                out = api.call(name, r);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            r.code = 500;
            out = o("success", false, "message", "Server error: " + e);
        }
        byte[] bytes = out.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(r.code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static void form(Map<String, String> into, String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** The start command: runs the shop until the process is stopped and prints where it listens. */
    public static void main(String[] args) throws Exception {
        ShopServer server = start();
        System.out.println("Shop API stand-in listening on " + server.url() + " (solrato.api)");
        Thread.currentThread().join();
    }
}
