// Stand-in for the app's server: HTTP API (index.php?r=controller/action, also as an HTTP proxy target) and TCP chat on loopback.
package com.alnevia.ppcourier.server;

import static com.alnevia.ppcourier.server.Json.obj;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Start with {@link #start()}. The app reaches it through the JVM's http.proxyHost=127.0.0.1 and
 * http.proxyPort={@link #httpPort()}: the probe on the code's fixed hosts then answers with this
 * server's own 127.0.0.1 prefix and TCP port.
 */
public final class Server {

    static final int PING_SECONDS = 30;

    private final HttpServer http;
    private final ServerSocket tcp;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "server http");
        t.setDaemon(true);
        return t;
    });
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "server timer");
        t.setDaemon(true);
        return t;
    });
    private final Store store;
    private final Chat chat;

    private Server() throws IOException {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 50);
        tcp = new ServerSocket(0, 50, loopback);
        store = new Store("http://127.0.0.1:" + http.getAddress().getPort(), timer);
        chat = new Chat(store, tcp);
        store.chat = chat;
        store.addBanner("Post an errand, a courier nearby gets it done");
        http.createContext("/", this::serve);
        http.setExecutor(pool);
    }

    public static Server start() throws IOException {
        Server s = new Server();
        s.http.start();
        Thread t = new Thread(s.chat, "server chat accept");
        t.setDaemon(true);
        t.start();
        s.timer.scheduleAtFixedRate(s.chat::ping, PING_SECONDS, PING_SECONDS, TimeUnit.SECONDS);
        return s;
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public int tcpPort() {
        return tcp.getLocalPort();
    }

    /** The HTTP prefix the probe hands out, e.g. http://127.0.0.1:40123/index.php. */
    public String httpUrlPrefix() {
        return store.prefix();
    }

    public void stop() {
        timer.shutdownNow();
        http.stop(0);
        try {
            tcp.close();
        } catch (IOException e) {
            // already closed
        }
        chat.close();
        pool.shutdownNow();
    }

    /** The last verification code issued for a phone number (digits, without country code) or an email. */
    public String lastCode(String account) {
        synchronized (store) {
            return store.codes.get(account);
        }
    }

    /** For tests only: the payment of this order (request/create-payorder's orderid) succeeded. */
    public void markPaid(String orderId) {
        synchronized (store) {
            store.markPaid(orderId);
        }
    }

    /** For tests only: the certification review of this user passed at the given level (1-5); pushes the result. */
    public void certify(String userId, int level) {
        synchronized (store) {
            Store.User u = store.user(userId);
            u.certStatus = 3;
            u.certLevel = level;
            u.certContent = "Certified level " + level;
            chat.push(u, "push_certify_result_msg", obj("resultcode", 1, "resulttext", u.certContent));
        }
    }

    /** For tests only: the user's chat socket drops (connection reset), as when the network is lost. */
    public void dropChat(String userId) {
        synchronized (store) {
            chat.drop(store.user(userId));
        }
    }

    /** For tests only: the operator starts a log trace on the user's app (logtype 1: HttpTest, else SocketTest). */
    public void startTrace(String userId, int logType, int seconds) {
        synchronized (store) {
            chat.push(store.user(userId), "start_remote_trace", obj("logtype", logType, "logduration", seconds));
        }
    }

    /** For tests only: the texts of the logs that apps uploaded (appaccess/uploadlog). */
    public List<String> uploadedLogs() {
        List<String> logs = new ArrayList<>();
        synchronized (store) {
            for (Store.Upload f : store.files.values()) {
                if (f.name.startsWith("log_")) logs.add(new String(f.data, StandardCharsets.UTF_8));
            }
        }
        return logs;
    }

    /**
     * For tests only: the user posts a trip (the older screens' offer to buy things on the way, whose publish screen
     * is not in the app); price -1 means negotiable. Returns the trip id.
     */
    public String addTrip(String userId, String title, String shopAddr, String returnAddr, int price) {
        synchronized (store) {
            Store.Trip t = new Store.Trip();
            t.id = store.id();
            t.poster = store.user(userId);
            t.title = title;
            t.shopAddr = shopAddr;
            t.returnAddr = returnAddr;
            t.shopLat = t.shopLng = t.returnLat = t.returnLng = "0";
            t.price = price;
            t.posttime = Store.now();
            t.shopTime = t.posttime + 86400;
            store.trips.add(0, t);
            return t.id;
        }
    }

    /**
     * For tests only: the latest app version on offer (checkappversion answers needupgrade=1 to older versions), with
     * its APK at the URL offered: the run's own unsigned build of the app, target/app-res.apk.
     */
    public void setLatestVersion(String version, String notes) throws IOException {
        String apk = "ppcourier-" + version + ".apk";
        byte[] data = version.isEmpty() ? null : Files.readAllBytes(Paths.get("target", "app-res.apk"));
        synchronized (store) {
            store.latestVersion = version;
            store.versionNotes = notes;
            if (data != null) store.files.put(apk, new Store.Upload(apk, data));
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Map<String, String> params = new HashMap<>();
        Map<String, Store.Upload> files = new HashMap<>();
        String path = ex.getRequestURI().getPath();
        int code = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            if (path != null && path.startsWith("/files/")) {
                Store.Upload f;
                synchronized (store) {
                    f = store.files.get(path.substring(7));
                }
                if (f == null) throw new Store.Fail(404, "No such file");
                body = f.data;
                type = contentType(f.name);
            } else {
                form(ex.getRequestURI().getRawQuery(), params);
                byte[] in = ex.getRequestBody().readAllBytes();
                String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
                if (ct.startsWith("multipart/form-data") && b.find()) multipart(in, b.group(1), params, files);
                else form(new String(in, StandardCharsets.UTF_8), params);
                Object out;
                synchronized (store) {
                    out = store.handle(params.getOrDefault("r", ""), new Store.P(params, files));
                }
                if (out instanceof Store.Page) {
                    body = ((Store.Page) out).html.getBytes(StandardCharsets.UTF_8);
                    type = "text/html; charset=utf-8";
                } else {
                    body = Json.write(out).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Store.Fail e) {
            code = e.status == 404 ? 404 : 200;
            body = Json.write(obj("status", e.status, "errmsg", e.getMessage())).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            code = 500;
            body = Json.write(obj("status", 500, "errmsg", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".ogg")) return "audio/ogg";
        if (n.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    private static void form(String s, Map<String, String> params) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                params.put(k, v);
            }
        }
    }

    private static void multipart(byte[] in, String boundary, Map<String, String> params, Map<String, Store.Upload> files) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(in, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(in, delim, start);
            int headEnd = indexOf(in, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(in, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(in, headEnd + 4, Math.max(headEnd + 4, next - 2));
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (name.find()) {
                if (file.find()) files.put(name.group(1), new Store.Upload(file.group(1), data));
                else params.put(name.group(1), new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    public static void main(String[] args) throws Exception {
        Server s = start();
        System.out.println("PPCourier server stand-in: http " + s.httpPort() + " (" + s.httpUrlPrefix() + "), tcp " + s.tcpPort());
        System.out.println("Point the app at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + s.httpPort());
        Thread.currentThread().join();
    }
}
