/*
 * Stand-in for the app's backend servers (login/service API, main API, complaints API, panic API,
 * monitoring API, upload hosts) and for the store page the update check reads. Plain HTTP on
 * 127.0.0.1:80 and HTTPS on 127.0.0.1:443 inside the test JVM; the code's host names reach it
 * through -Djdk.net.hosts.file=stubs/hosts and its certificate is trusted through
 * -Djavax.net.ssl.trustStore=stubs/server/tls/client-truststore.p12 (surefire argLine).
 * State lives in StubState, seeded from stubs/server/data.
 */
package stubs.server;

import app.belverex.dkppengawasan.SessionManager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/** The stub backend. Tests call {@link #start()} (idempotent) and {@link #reset()}. */
public final class StubServer {

    /** Version the store page announces (MainActivity.TaskUpdate); reset() sets it from settings.properties. */
    public static volatile String storeVersion = "1.1";

    /**
     * Key of a system property that holds the running server's stop action; system properties are
     * shared by every class loader in the JVM, so another copy of this class can find and run it.
     */
    private static final String JVM_KEY = "stubs.server.stopper";
    /**
     * Used both to open the keystore file and to unlock the key inside it.
     */
    private static final char[] PASSWORD = "changeit".toCharArray();

    /**
     * A null http means this copy of the class has no server running; start() checks only this
     * field.
     */
    private static HttpServer http;
    private static HttpsServer https;
    private static ExecutorService pool;
    private static StubState state;
    /**
     * Appended from the server's pool threads; readers copy it while holding its lock.
     */
    private static final List<Recorded> requests = Collections.synchronizedList(new ArrayList<Recorded>());

    private StubServer() {
    }

    /** Folder holding data/ and tls/: system property stubs.server.dir, default stubs/server (Maven's basedir). */
    public static File dir() {
        // A relative default, so it resolves against the JVM's working directory.
        return new File(System.getProperty("stubs.server.dir", "stubs/server"));
    }

    /**
     * Starts the server once (seeding the state). A server started by another class loader in this JVM
     * (another Robolectric sandbox) is stopped first, so the ports are this one's.
     */
    public static synchronized void start() throws Exception {
        // A second start() in the same class loader leaves the state as it is; only reset()
        // reseeds it.
        if (http != null) return;
        Object previous = System.getProperties().get(JVM_KEY);
        // Stops a server that a copy of this class in another sandbox left on the ports; if the
        // stored action is this copy's own stop, running it again does nothing, since stop()
        // checks for null.
        if (previous instanceof Runnable) ((Runnable) previous).run();
        // The state is seeded before any server exists, so the first request already sees it.
        reset();

        // Daemon threads let the JVM exit even when stop() is never called.
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
        // Every path of every host lands in handle(); route() sorts requests by host and path.
        http.createContext("/", ex -> handle("http", ex));
        http.setExecutor(pool);

        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(dir(), "tls/server-keystore.p12"))) {
            ks.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD);
        // Default provider on purpose: under Robolectric that is Conscrypt; asking for SunJSSE breaks TLS.
        SSLContext ctx = SSLContext.getInstance("TLS");
        // No trust managers and the default random source: the server presents its own key and
        // asks clients for no certificate.
        ctx.init(kmf.getKeyManagers(), null, null);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(ctx));
        https.createContext("/", ex -> handle("https", ex));
        https.setExecutor(pool);

        http.start();
        https.start();
        // Registered after both servers started, so the property points at a stop() that has
        // something to stop.
        System.getProperties().put(JVM_KEY, (Runnable) StubServer::stop);
    }

    /**
     * stop(0) does not wait for exchanges in progress, and shutdownNow interrupts the pool
     * threads. The state and recorded requests are kept; a later start() builds new servers and
     * reseeds the state.
     */
    public static synchronized void stop() {
        if (http != null) http.stop(0);
        if (https != null) https.stop(0);
        if (pool != null) pool.shutdownNow();
        http = null;
        https = null;
        pool = null;
    }

    /** Back to the seed: state re-read from the data files, recorded requests cleared, storeVersion from settings. */
    public static synchronized void reset() throws IOException {
        // Replaces the whole state object; a request that already took the old one (see handle)
        // finishes against the old one.
        state = new StubState(dir());
        // The value is trimmed, and a missing key gives "1.1".
        storeVersion = state.settings.getProperty("store_version", "1.1").trim();
        requests.clear();
    }

    public static StubState state() {
        return state;
    }

    /** Every request received since the last reset/clearRequests, in order. */
    public static List<Recorded> requests() {
        // Iterating a synchronized list needs its lock, so the copy is made inside it; callers may
        // then iterate freely.
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The recorded requests whose path ends with the suffix, e.g. "/pengaduan/simpan". */
    public static List<Recorded> requests(String pathSuffix) {
        List<Recorded> out = new ArrayList<>();
        // Matched against the raw path only, without the query; for example
        // "/api/v1/pengaduan/simpan" matches both "/pengaduan/simpan" and "simpan".
        for (Recorded r : requests()) if (r.path.endsWith(pathSuffix)) out.add(r);
        return out;
    }

    public static void clearRequests() {
        requests.clear();
    }

    /** A valid access token for the account with that phone number (as a login would issue). */
    public static String tokenFor(String noTelpon) {
        // Each call issues a new token, which is added to the state next to any earlier ones.
        return state.issueToken(state.accountByPhone(noTelpon)).token;
    }

    /** Makes one token expired on the server side. */
    public static void expireToken(String token) {
        // Locks the same object that handle() routes under, so no request sees the change halfway.
        // Every token with that string gets an expiry one second in the past.
        synchronized (state) {
            for (StubState.Token t : state.tokens) if (t.token.equals(token)) t.exp = StubState.unixNow() - 1;
        }
    }

    // ---------------------------------------------------------------- transport

    /** One received request. */
    public static final class Recorded {
        public final String scheme;
        public final String method;
        /** Host header without port. */
        public final String host;
        public final String path;
        public final String rawQuery;
        /** Header names in lower case. */
        public final Map<String, List<String>> headers;
        public final byte[] body;
        /** Query, urlencoded and multipart text fields. */
        public final Map<String, String> fields = new LinkedHashMap<>();
        /** Multipart parts that had a filename. */
        public final Map<String, Part> files = new LinkedHashMap<>();
        /** The answer's status code. */
        public volatile int status;

        /**
         * Built right after the body is read, so fields and files are parsed once and tests read
         * them ready-made.
         */
        Recorded(String scheme, HttpExchange ex, byte[] body) {
            this.scheme = scheme;
            this.method = ex.getRequestMethod();
            String h = ex.getRequestHeaders().getFirst("Host");
            // Drops a trailing port, so "localhost:8080" is recorded as "localhost" and route()
            // compares bare host names.
            this.host = h == null ? "" : h.replaceFirst(":\\d+$", "");
            // The raw path keeps percent escapes, so routing compares undecoded text.
            this.path = ex.getRequestURI().getRawPath();
            this.rawQuery = ex.getRequestURI().getRawQuery();
            Map<String, List<String>> hs = new LinkedHashMap<>();
            ex.getRequestHeaders().forEach((k, v) -> hs.put(k.toLowerCase(), v));
            this.headers = Collections.unmodifiableMap(hs);
            this.body = body;
            // Query fields go in first; a urlencoded or multipart body field with the same name
            // overwrites them through put.
            if (rawQuery != null) parseUrlEncoded(rawQuery, fields);
            String ct = header("content-type");
            if (ct != null && ct.startsWith("application/x-www-form-urlencoded")) {
                parseUrlEncoded(new String(body, StandardCharsets.UTF_8), fields);
            } else if (ct != null && ct.startsWith("multipart/form-data")) {
                parseMultipart(ct, body, fields, files);
            }
        }

        public String header(String name) {
            List<String> v = headers.get(name.toLowerCase());
            // The first value of the header, or null when the header is absent or has no value.
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        public String field(String name) {
            return fields.get(name);
        }

        @Override
        public String toString() {
            return scheme + " " + method + " " + host + path + (rawQuery == null ? "" : "?" + rawQuery)
                    + " fields=" + fields + " files=" + files.keySet() + " -> " + status;
        }
    }

    /** A multipart part with a filename. */
    public static final class Part {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] data;

        Part(String name, String filename, String contentType, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }
    }

    /**
     * An answer before it is sent; an empty body goes out with no body at all (see handle).
     */
    static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply json(int status, JsonElement body) {
            return new Reply(status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Reply json(JsonElement body) {
            return json(200, body);
        }

        static Reply html(int status, String body) {
            return new Reply(status, "text/html; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Reads the whole body, records the request and only then routes it, so a request that fails
     * in routing is still in requests(). Routing runs while holding the state object's lock, so
     * requests are handled one at a time, and the status is stored on the record before the answer
     * goes out.
     */
    private static void handle(String scheme, HttpExchange ex) throws IOException {
        try {
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            Recorded r = new Recorded(scheme, ex, body);
            requests.add(r);
            Reply reply;
            // Taken once, so a reset() in the middle of this request does not switch states while
            // it runs.
            StubState s = state;
            synchronized (s) {
                reply = route(s, r);
            }
            r.status = reply.status;
            ex.getResponseHeaders().set("Content-Type", reply.contentType);
            // With HttpServer a length of -1 means no body; 0 would mean a chunked body, so empty
            // replies use -1.
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(reply.body);
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
            ex.close();
        }
    }

    /**
     * Splits on '&', skips empty pairs, and gives a pair without '=' an empty value. A later
     * duplicate overwrites an earlier one, and URLDecoder turns '+' into a space: "a=1&b&a=x+y"
     * gives a="x y" and b="".
     */
    static void parseUrlEncoded(String s, Map<String, String> into) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Minimal multipart/form-data parser (ISO-8859-1 keeps one char per byte, so files survive). */
    static void parseMultipart(String contentType, byte[] body, Map<String, String> fields, Map<String, Part> files) {
        // The boundary comes from the Content-Type parameter with quotes removed; without one
        // nothing is parsed and the request keeps only its query fields.
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.startsWith("boundary=")) boundary = p.substring("boundary=".length()).replace("\"", "");
        }
        if (boundary == null) return;
        // Mapping each byte to one char lets the body be searched as text while file bytes come
        // back unchanged when re-encoded.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        int pos = all.indexOf(delim);
        while (pos >= 0) {
            int start = pos + delim.length();
            // A delimiter followed by "--" is the closing boundary, so parsing ends there.
            if (all.startsWith("--", start)) break;
            // Moves past the CRLF that ends the delimiter line, to the part's first header.
            start = all.indexOf("\r\n", start) + 2;
            // A part ends at the CRLF before the next delimiter; a body that is cut off before one
            // ends the loop and keeps the parts already read.
            int next = all.indexOf("\r\n" + delim, start);
            if (next < 0) break;
            String part = all.substring(start, next);
            // Part headers end at the first blank line; a part without one gives -1, substring
            // throws, and handle() answers with 500.
            int sep = part.indexOf("\r\n\r\n");
            String head = part.substring(0, sep);
            String data = part.substring(sep + 4);
            String name = null;
            String filename = null;
            String ctype = null;
            for (String line : head.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = attr(line, "name");
                    filename = attr(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    ctype = line.substring("content-type:".length()).trim();
                }
            }
            // A part with a filename keeps its raw bytes as a file; a named part without one
            // becomes a text field decoded as UTF-8. A part with neither is dropped, and a
            // repeated name overwrites the earlier one.
            if (filename != null) {
                files.put(name, new Part(name, filename, ctype, data.getBytes(StandardCharsets.ISO_8859_1)));
            } else if (name != null) {
                fields.put(name, new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
            // Skips the CRLF so that pos lands on the next delimiter.
            pos = next + 2;
        }
    }

    /**
     * The key must begin the line or follow ';' or whitespace, so looking up "name" does not pick
     * up the tail of "filename"; only quoted values are found, and others give null.
     */
    private static String attr(String line, String key) {
        java.util.regex.Matcher m =
                java.util.regex.Pattern.compile("(?:^|[;\\s])" + key + "=\"([^\"]*)\"").matcher(line);
        return m.find() ? m.group(1) : null;
    }

    // ---------------------------------------------------------------- routing

    private static Reply route(StubState s, Recorded r) {
        // Hosts are checked before paths: the store page and the upload host answer on any path,
        // and "/uploads/..." answers on any host. Only then must the path start with /api/v1/.
        if (r.host.equals("play.google.com")) return storePage(r);
        if (r.host.equals("uploads")) return file(s, r.path.substring(1));
        if (r.path.startsWith("/uploads/")) return file(s, r.path.substring("/uploads/".length()));
        if (!r.path.startsWith("/api/v1/")) return notFound();
        String p = r.path.substring("/api/v1/".length());
        String m = r.method;

        // no token needed
        if (p.equals("login")) return m.equals("POST") ? login(s, r) : notAllowed();
        if (p.equals("refresh")) return m.equals("POST") ? refresh(s, r) : notAllowed();
        if (p.equals("pengaduan/sk")) return m.equals("GET") ? sk(s, r) : notAllowed();

        // Looked up before the path is checked, but used only after it: an unknown path gives 404
        // even without a token, and a known one with a bad token gives 401 with is_login false.
        StubState.Account a = s.accountOfToken(bearer(r));
        // String.matches needs the whole path to match, so "pengaduan/simpan/x" is not known.
        boolean known = p.matches("auth/firebase|banner|panic_button|forward_panic_button|laporan_bhabin_detail"
                + "|get_marker|get_marker_laporan|skck/get_tujuan|pengaduan/(history_new|detail_pengaduan|tanggapan"
                + "|kirimKomentar|simpan)");
        if (!known) return notFound();
        if (a == null) {
            JsonObject o = status(false, "Token tidak valid atau kedaluwarsa");
            o.addProperty("is_login", false);
            return Reply.json(401, o);
        }
        switch (p) {
            case "auth/firebase":
                return m.equals("POST") ? firebase(s, r, a) : notAllowed();
            case "banner":
                return m.equals("GET") ? banner(s, r, a) : notAllowed();
            case "panic_button":
                if (m.equals("POST")) return panicPost(s, r, a);
                return m.equals("GET") ? panicList(s, a) : notAllowed();
            case "forward_panic_button":
                return m.equals("GET") ? forwardList(s, r, a) : notAllowed();
            case "laporan_bhabin_detail":
                return m.equals("GET") ? panicDetail(s, r, a) : notAllowed();
            case "get_marker":
                return m.equals("GET") ? marker(s) : notAllowed();
            case "get_marker_laporan":
                return m.equals("GET") ? markerLaporan(s) : notAllowed();
            case "skck/get_tujuan":
                // Answers any method; pengaduan/tanggapan below does too.
                return tujuan(s);
            case "pengaduan/history_new":
                return m.equals("GET") ? history(s, r, a) : notAllowed();
            case "pengaduan/detail_pengaduan":
                return m.equals("POST") ? detail(s, r, a) : notAllowed();
            case "pengaduan/tanggapan":
                return tanggapan(s, r);
            case "pengaduan/kirimKomentar":
                return m.equals("POST") ? kirimKomentar(s, r, a) : notAllowed();
            case "pengaduan/simpan":
                return m.equals("POST") ? simpan(s, r, a) : notAllowed();
            default:
                return notFound();
        }
    }

    private static String bearer(Recorded r) {
        String h = r.header("Authorization");
        // The "Bearer " prefix is case sensitive, and the token is trimmed after it.
        if (h == null || !h.startsWith("Bearer ")) return null;
        return h.substring("Bearer ".length()).trim();
    }

    private static JsonObject status(boolean ok, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", ok);
        o.addProperty("msg", msg);
        return o;
    }

    private static Reply notFound() {
        return Reply.json(404, status(false, "Tidak ditemukan"));
    }

    private static Reply notAllowed() {
        return Reply.json(405, status(false, "Metode tidak diizinkan"));
    }

    private static String str(String v) {
        return v == null ? "" : v;
    }

    /**
     * Null or text that is not a number gives 0 (trim on null throws a RuntimeException as well);
     * " 12 " gives 12.
     */
    private static int intOf(String v) {
        try {
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * Same rule as intOf: null or text that is not a number gives 0.
     */
    private static double doubleOf(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static Reply storePage(Recorded r) {
        String v = storeVersion;
        // With an empty or null version the page has no softwareVersion element at all.
        String version = v == null || v.isEmpty() ? ""
                : "<div class=\"content\" itemprop=\"softwareVersion\"> " + v + " </div>";
        return Reply.html(200, "<html><head><title>Aplikasi</title></head><body><div class=\"details\">"
                + "<div class=\"title\">Versi Saat Ini</div>" + version + "</div></body></html>");
    }

    /**
     * Looks the path up in the state's uploads and picks the type from the extension, ignoring
     * case: "pengaduan/7_a.JPG" is served as image/jpeg, and an unknown extension as
     * application/octet-stream.
     */
    private static Reply file(StubState s, String rel) {
        byte[] data = s.uploads.get(rel);
        if (data == null) return Reply.html(404, "<html><body>Not found</body></html>");
        String lower = rel.toLowerCase();
        String type = lower.endsWith(".png") ? "image/png"
                : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
                : lower.endsWith(".gif") ? "image/gif" : "application/octet-stream";
        return new Reply(200, type, data);
    }

    // ---------------------------------------------------------------- accounts

    private static JsonObject sessionAnswer(StubState s, StubState.Account a, String msg) {
        // Each answer issues a fresh token, so every successful login adds one to the state.
        StubState.Token t = s.issueToken(a);
        JsonObject o = status(true, msg);
        o.addProperty("is_login", true);
        o.addProperty("id_user", a.id);
        o.addProperty("no_identitas", a.no_identitas);
        o.addProperty("nama", a.nama);
        o.addProperty("no_telpon", a.no_telpon);
        o.addProperty("id_kantor", a.id_kantor);
        o.addProperty("id_level", a.id_level);
        o.addProperty("key_user", a.key_user);
        o.addProperty("access_token", t.token);
        o.addProperty("access_token_exp", t.exp);
        return o;
    }

    private static StubState.Account checkPassword(StubState s, Recorded r) {
        // A missing phone is looked up as ""; a missing password field is null, which equals()
        // never matches.
        StubState.Account a = s.accountByPhone(str(r.field("no_telpon")));
        return a != null && a.password.equals(r.field("password")) ? a : null;
    }

    private static Reply login(StubState s, Recorded r) {
        StubState.Account a = checkPassword(s, r);
        if (a == null) {
            JsonObject o = status(false, "Nomor telepon atau password salah");
            o.addProperty("is_login", false);
            return Reply.json(401, o);
        }
        // An account active on another device gets HTTP 200 with status true but is_login false,
        // unless the request sends dir=0; that forces the login and clears the flag.
        if (a.active_elsewhere && !"0".equals(r.field("dir"))) {
            JsonObject o = status(true, "Akun ini sedang aktif di perangkat lain");
            o.addProperty("is_login", false);
            return Reply.json(o);
        }
        a.active_elsewhere = false;
        return Reply.json(sessionAnswer(s, a, "Login berhasil"));
    }

    /**
     * Needs the phone number and password again and answers without is_login.
     */
    private static Reply refresh(StubState s, Recorded r) {
        StubState.Account a = checkPassword(s, r);
        if (a == null) return Reply.json(401, status(false, "Nomor telepon atau password salah"));
        StubState.Token t = s.issueToken(a);
        JsonObject o = status(true, "Token diperbarui");
        o.addProperty("access_token", t.token);
        o.addProperty("access_token_exp", t.exp);
        return Reply.json(o);
    }

    /**
     * Keeps one push id per user and device id, creating the record on first sight; a missing
     * device_id counts as "". If several records match, the last one is updated.
     */
    private static Reply firebase(StubState s, Recorded r, StubState.Account a) {
        String deviceId = str(r.field("device_id"));
        String firebaseId = r.field("firebase_id");
        if (firebaseId == null || firebaseId.isEmpty()) return Reply.json(status(false, "firebase_id kosong"));
        StubState.PushId push = null;
        for (StubState.PushId p : s.pushIds) if (p.id_user == a.id && p.device_id.equals(deviceId)) push = p;
        if (push == null) {
            push = new StubState.PushId();
            push.id_user = a.id;
            push.device_id = deviceId;
            s.pushIds.add(push);
        }
        push.firebase_id = firebaseId;
        push.updated_at = StubState.now();
        return Reply.json(status(true, "Firebase id tersimpan"));
    }

    // ---------------------------------------------------------------- home, map, pickers

    private static Reply banner(StubState s, Recorded r, StubState.Account a) {
        // An id_kantor field overrides the account's office, and a non-numeric one counts as 0.
        // Banners with office 0 are shown to everyone.
        int kantor = r.field("id_kantor") != null ? intOf(r.field("id_kantor")) : a.id_kantor;
        JsonArray data = new JsonArray();
        for (StubState.Banner b : s.banners) {
            if (b.id_kantor != 0 && b.id_kantor != kantor) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", b.id);
            o.addProperty("judul", b.judul);
            o.addProperty("image", b.image);
            data.add(o);
        }
        JsonObject o = status(true, "ok");
        o.add("data", data);
        return Reply.json(o);
    }

    /**
     * Offices come first, then places; places have no head, so pimpinan is "".
     */
    private static Reply marker(StubState s) {
        JsonArray data = new JsonArray();
        for (StubState.Office k : s.offices) {
            data.add(markerRow(k.jenis_kantor, k.nama_kantor, k.lat, k.lon, k.alamat, k.pimpinan, k.no_telpon));
        }
        for (StubState.Place p : s.places) {
            data.add(markerRow(p.jenis, p.nama, p.lat, p.lon, p.alamat, "", p.no_telpon));
        }
        JsonObject o = status(true, "ok");
        o.addProperty("is_login", true);
        o.add("data", data);
        return Reply.json(o);
    }

    private static JsonObject markerRow(String jenis, String nama, double lat, double lon, String alamat,
                                        String pimpinan, String telp) {
        JsonObject o = new JsonObject();
        o.addProperty("jenis_kantor", jenis);
        o.addProperty("nama_kantor", nama);
        o.addProperty("lat_kantor", lat);
        o.addProperty("longt_kantor", lon);
        o.addProperty("alamat", str(alamat));
        o.addProperty("pimpinan", str(pimpinan));
        o.addProperty("no_telpon", str(telp));
        return o;
    }

    /**
     * Reports whose lat or lon is missing, non-numeric or 0 are left off the map. An attachment is
     * given under "pengaduan/" so it can be fetched through file(); without one, lampiran is the
     * text "null".
     */
    private static Reply markerLaporan(StubState s) {
        JsonArray data = new JsonArray();
        for (StubState.Report rep : s.reports) {
            double lat = doubleOf(rep.field("lat"));
            double lng = doubleOf(rep.field("lon"));
            if (lat == 0 || lng == 0) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", rep.id);
            o.addProperty("judul", rep.field("judul"));
            o.addProperty("keterangan", rep.field("isi"));
            o.addProperty("lampiran", rep.lampiran == null ? "null" : "pengaduan/" + rep.lampiran);
            o.addProperty("lat", lat);
            o.addProperty("lng", lng);
            data.add(o);
        }
        JsonObject o = status(true, "ok");
        o.addProperty("is_login", true);
        o.add("data", data);
        return Reply.json(o);
    }

    private static Reply tujuan(StubState s) {
        // The seeded destination list is returned exactly as Gson serializes it, with no status
        // wrapper.
        return Reply.json(new Gson().toJsonTree(s.tujuan));
    }

    // ---------------------------------------------------------------- panic

    private static Reply panicPost(StubState s, Recorded r, StubState.Account a) {
        // A missing or non-numeric lat or lon throws in parseDouble and is answered with status
        // false and HTTP 200, not an error code.
        double lat;
        double lon;
        try {
            lat = Double.parseDouble(r.field("lat"));
            lon = Double.parseDouble(r.field("lon"));
        } catch (RuntimeException e) {
            return Reply.json(status(false, "Lokasi tidak ditemukan"));
        }
        StubState.Panic p = s.addPanic(a, lat, lon, str(r.field("addr")));
        JsonObject o = status(true, "Laporan tombol darurat terkirim");
        o.addProperty("id_panic", p.id);
        return Reply.json(o);
    }

    private static JsonObject panicRow(StubState.Panic p, StubState.Forward f) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("id_panic", p.id);
        o.addProperty("id_petugas", f == null ? 0 : f.id_petugas);
        o.addProperty("id_admin", 0);
        // The ticket is the id padded to six digits: id 42 gives "PNC-000042".
        o.addProperty("no_ticket", String.format("PNC-%06d", p.id));
        o.addProperty("perintah", "Segera hubungi pelapor dan datangi lokasi");
        o.addProperty("keterangan", panicText(p));
        o.addProperty("status_konfirmasi", f == null ? "terkirim" : "diteruskan");
        o.addProperty("status_penanganan", "baru");
        o.addProperty("waktu_kejadian", p.created_at);
        // Only forwarded rows carry a read flag; a panic that was not forwarded always shows 0.
        o.addProperty("status_read", f == null ? 0 : f.status_read);
        o.addProperty("created_at", p.created_at);
        o.addProperty("nama_korban", p.nama);
        o.addProperty("nama", p.nama);
        return o;
    }

    private static String panicText(StubState.Panic p) {
        return "Tombol darurat dari " + p.nama + " (" + p.no_telpon + ") di " + (p.addr.isEmpty() ? "-" : p.addr)
                + " [" + p.lat + ", " + p.lon + "]";
    }

    /** A citizen sees their own panics; an officer the panics of their office. */
    private static Reply panicList(StubState s, StubState.Account a) {
        // Walks the list backwards so the newest panics come first. Level 12 accounts see their
        // office's panics, and all others see the panics they sent.
        JsonArray out = new JsonArray();
        for (int i = s.panics.size() - 1; i >= 0; i--) {
            StubState.Panic p = s.panics.get(i);
            if (a.id_level == 12 ? p.id_kantor == a.id_kantor : p.id_user == a.id) out.add(panicRow(p, null));
        }
        return Reply.json(out);
    }

    private static Reply forwardList(StubState s, Recorded r, StubState.Account a) {
        // An id_petugas field overrides the caller's own id.
        int petugas = r.field("id_petugas") != null ? intOf(r.field("id_petugas")) : a.id;
        JsonArray out = new JsonArray();
        for (int i = s.forwards.size() - 1; i >= 0; i--) {
            StubState.Forward f = s.forwards.get(i);
            if (f.id_petugas == petugas) out.add(panicRow(s.panic(f.id_panic), f));
        }
        return Reply.json(out);
    }

    private static Reply panicDetail(StubState s, Recorded r, StubState.Account a) {
        StubState.Panic p = s.panic(intOf(str(r.field("id_laporan"))));
        if (p == null) return notFound();
        // Opening the detail marks as read every forward of this panic to the caller.
        for (StubState.Forward f : s.forwards) if (f.id_panic == p.id && f.id_petugas == a.id) f.status_read = 1;
        JsonObject d = new JsonObject();
        d.addProperty("id", p.id);
        d.addProperty("judul", "Tombol Darurat " + p.nama);
        d.addProperty("detail", panicText(p));
        d.addProperty("tgl_laporan", p.created_at);
        d.addProperty("lampiran1", "null");
        JsonObject o = status(true, "ok");
        o.add("data", d);
        return Reply.json(o);
    }

    // ---------------------------------------------------------------- reports

    private static final String[] REPORT_FIELDS = {"jenis_pengaduan", "id_kategori", "id_kantor", "judul", "isi",
        "waktu_kejadian", "alamat_kejadian", "lat", "lon", "instansi", "nama", "tempat_lahir", "tanggal_lahir", "agama",
        "suku_bangsa", "pekerjaan", "alamat", "detail", "saksi", "terlapor", "korban"};

    /**
     * A missing type, title or body is answered with status false and HTTP 200. Only the names in
     * REPORT_FIELDS are stored. The file part must be named "lampiran", and its name is made safe
     * and prefixed with the report id: report 5 with "foto saya.jpg" gives "5_foto_saya.jpg",
     * stored under "pengaduan/".
     */
    private static Reply simpan(StubState s, Recorded r, StubState.Account a) {
        if (str(r.field("jenis_pengaduan")).trim().isEmpty()) return Reply.json(status(false, "Jenis laporan harus diisi"));
        if (str(r.field("judul")).trim().isEmpty() || str(r.field("isi")).trim().isEmpty()) {
            return Reply.json(status(false, "Judul dan isi laporan harus diisi"));
        }
        Map<String, String> fields = new LinkedHashMap<>();
        for (String k : REPORT_FIELDS) if (r.field(k) != null) fields.put(k, r.field(k));
        StubState.Report rep = s.addReport(a, fields, null);
        Part f = r.files.get("lampiran");
        if (f != null) {
            String name = rep.id + "_" + f.filename.replaceAll("[^A-Za-z0-9._-]", "_");
            s.uploads.put("pengaduan/" + name, f.data);
            rep.lampiran = name;
        }
        JsonObject o = status(true, "Laporan berhasil dikirim");
        o.addProperty("id_pengaduan", rep.id);
        o.addProperty("no_aduan", rep.no_aduan);
        return Reply.json(o);
    }

    /** The sender sees their reports; officers see the reports of their office. */
    private static boolean canSee(StubState s, StubState.Account a, StubState.Report rep) {
        // A sender always sees their own report. A level 12 account also sees reports filed to its
        // office, or sent by someone from its office; a non-numeric id_kantor counts as 0.
        if (rep.id_user == a.id) return true;
        if (a.id_level != 12) return false;
        StubState.Account sender = s.account(rep.id_user);
        return intOf(rep.field("id_kantor")) == a.id_kantor || (sender != null && sender.id_kantor == a.id_kantor);
    }

    /**
     * Only the caller's own reports of the requested type, newest first; a missing jenis_pengaduan
     * asks for "", which matches only reports stored with an empty type. The keterangan shown is
     * the note of the last history entry.
     */
    private static Reply history(StubState s, Recorded r, StubState.Account a) {
        String jenis = str(r.field("jenis_pengaduan"));
        JsonArray out = new JsonArray();
        for (int i = s.reports.size() - 1; i >= 0; i--) {
            StubState.Report rep = s.reports.get(i);
            if (rep.id_user != a.id || !rep.field("jenis_pengaduan").equals(jenis)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", rep.id);
            o.addProperty("no_ticket", rep.no_aduan);
            o.addProperty("no_aduan", rep.no_aduan);
            o.addProperty("id_user", rep.id_user);
            o.addProperty("id_kantor", intOf(rep.field("id_kantor")));
            o.addProperty("judul", rep.field("judul"));
            o.addProperty("isi", rep.field("isi"));
            o.addProperty("nama_pengadu", a.nama);
            o.addProperty("lampiran", rep.lampiran == null ? "null" : rep.lampiran);
            o.addProperty("alamat_kejadian", rep.field("alamat_kejadian"));
            o.addProperty("waktu_kejadian", rep.field("waktu_kejadian"));
            o.addProperty("jenis_pengaduan", rep.field("jenis_pengaduan"));
            o.addProperty("status_read", rep.status_read);
            o.addProperty("time_read", rep.time_read);
            o.addProperty("kategori_info", s.kategoriName(rep.fields.get("id_kategori")));
            o.addProperty("nama_user", a.nama);
            o.addProperty("keterangan", rep.history.get(rep.history.size() - 1).keterangan);
            o.addProperty("created_at", rep.created_at);
            o.addProperty("lat", rep.field("lat"));
            o.addProperty("lng", rep.field("lon"));
            o.addProperty("tgl_pengambilan", rep.tgl_pengambilan);
            o.addProperty("status", rep.status);
            o.addProperty("nama", a.nama);
            out.add(o);
        }
        return Reply.json(out);
    }

    /**
     * Accepts a JSON array, a single object (wrapped into an array), or empty text (no items); any
     * other value gives no items. Text that is not JSON throws, and handle() answers with 500.
     */
    private static JsonArray items(String json) {
        if (json == null || json.trim().isEmpty()) return new JsonArray();
        JsonElement e = JsonParser.parseString(json);
        if (e.isJsonArray()) return e.getAsJsonArray();
        JsonArray a = new JsonArray();
        if (e.isJsonObject()) a.add(e);
        return a;
    }

    private static String get(JsonElement item, String key) {
        JsonElement v = item.getAsJsonObject().get(key);
        // A missing key or JSON null gives "" rather than null.
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static Reply detail(StubState s, Recorded r, StubState.Account a) {
        StubState.Report rep = s.report(intOf(str(r.field("id_pengaduan"))));
        if (rep == null) return notFound();
        if (!canSee(s, a, rep)) return Reply.json(403, status(false, "Laporan bukan milik anda"));
        // A level 12 account opening someone else's unread report marks it read; time_read is set
        // only that first time.
        if (a.id_level == 12 && rep.id_user != a.id && rep.status_read == 0) {
            rep.status_read = 1;
            rep.time_read = StubState.now();
        }
        StubState.Account sender = s.account(rep.id_user);
        StubState.Office kantor = s.office(intOf(rep.field("id_kantor")));

        JsonObject p = new JsonObject();
        p.addProperty("id", rep.id);
        p.addProperty("no_aduan", rep.no_aduan);
        // Filled only when the office type starts with "polsek", ignoring case; otherwise it is
        // "".
        p.addProperty("nama_polsek", kantor != null && kantor.jenis_kantor.toLowerCase().startsWith("polsek")
                ? kantor.nama_kantor : "");
        p.addProperty("nama_kantor", kantor != null ? kantor.nama_kantor : "");
        p.addProperty("jenis_pengaduan", rep.field("jenis_pengaduan"));
        p.addProperty("judul", rep.field("judul"));
        p.addProperty("isi", rep.field("isi"));
        p.addProperty("lampiran", rep.lampiran == null ? "null" : rep.lampiran);
        p.addProperty("alamat_kejadian", rep.field("alamat_kejadian"));
        p.addProperty("waktu_kejadian", rep.field("waktu_kejadian"));
        p.addProperty("status_read", rep.status_read);
        p.addProperty("status", rep.status);
        p.addProperty("instansi", rep.field("instansi"));
        p.addProperty("tanggal_ambil", rep.tgl_pengambilan == null ? "null" : rep.tgl_pengambilan);
        p.addProperty("id_kategori", rep.field("id_kategori"));
        p.addProperty("nama_kategori", s.kategoriName(rep.fields.get("id_kategori")));
        p.addProperty("lat", rep.field("lat"));
        p.addProperty("lon", rep.field("lon"));

        JsonArray detail = new JsonArray();
        int n = 1;
        // Items are numbered from 1 in the order they were stored, not by any stored id.
        for (JsonElement it : items(rep.fields.get("detail"))) {
            JsonObject o = new JsonObject();
            o.addProperty("id", n++);
            o.addProperty("nama_barang", get(it, "mTitle"));
            o.addProperty("no_barang", get(it, "mAmount"));
            o.addProperty("keterangan", get(it, "mRemark"));
            detail.add(o);
        }
        JsonArray saksi = new JsonArray();
        for (JsonElement it : items(rep.fields.get("saksi"))) {
            JsonObject o = new JsonObject();
            o.addProperty("nama", get(it, "mTitle"));
            o.addProperty("pekerjaan", get(it, "mAmount"));
            o.addProperty("alamat", get(it, "mRemark"));
            saksi.add(o);
        }
        JsonObject pel = new JsonObject();
        // The report's own name field wins, even when empty; only a report without one falls back
        // to the sender's account name, or "" when that account is unknown.
        pel.addProperty("nama", rep.fields.containsKey("nama") ? rep.field("nama") : sender == null ? "" : sender.nama);
        for (String k : new String[] {"tempat_lahir", "tanggal_lahir", "agama", "suku_bangsa", "pekerjaan", "alamat"}) {
            pel.addProperty(k, rep.field(k));
        }
        JsonArray pelapor = new JsonArray();
        pelapor.add(pel);
        JsonObject o = new JsonObject();
        o.addProperty("status", true);
        o.add("pengaduan", p);
        o.add("detail", detail);
        o.add("saksi", saksi);
        o.add("pelapor", pelapor);
        o.add("terlapor", persons(rep.fields.get("terlapor")));
        o.add("korban", persons(rep.fields.get("korban")));
        // Gson serializes the history entries with their field names as they are.
        o.add("history", new Gson().toJsonTree(rep.history));
        return Reply.json(o);
    }

    /**
     * Maps the app's person entries to the server's field names; a missing key gives "".
     */
    private static JsonArray persons(String json) {
        JsonArray out = new JsonArray();
        for (JsonElement it : items(json)) {
            JsonObject o = new JsonObject();
            o.addProperty("nama", get(it, "NamaTerlapor"));
            o.addProperty("tempat_lahir", get(it, "TempatLahirTerlapor"));
            o.addProperty("tanggal_lahir", get(it, "TanggalLahirTerlapor"));
            o.addProperty("jenis_kelamin", get(it, "GenderTerlapor"));
            o.addProperty("kewarganegaraan", get(it, "KewarganegaraanTerlapor"));
            o.addProperty("pekerjaan", get(it, "PekerjaanTerlapor"));
            o.addProperty("alamat", get(it, "AlamatTerlapor"));
            o.addProperty("telp", get(it, "TelpTerlapor"));
            out.add(o);
        }
        return out;
    }

    /** Comments of a report: id_pengaduan (complaints API, POST) or id_laporan (main API, GET). */
    private static Reply tanggapan(StubState s, Recorded r) {
        // id_pengaduan wins over id_laporan, and an id that is missing or not a number counts as
        // 0. Comments come back in stored order, and updated_at repeats created_at.
        String id = r.field("id_pengaduan") != null ? r.field("id_pengaduan") : str(r.field("id_laporan"));
        int idPengaduan = intOf(id);
        JsonArray out = new JsonArray();
        for (StubState.Comment c : s.comments) {
            if (c.id_pengaduan != idPengaduan) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", c.id);
            o.addProperty("id_pengaduan", c.id_pengaduan);
            o.addProperty("id_user", c.id_user);
            o.addProperty("nama_user", c.nama_user);
            o.addProperty("tanggapan", c.tanggapan);
            o.addProperty("created_at", c.created_at);
            o.addProperty("updated_at", c.created_at);
            out.add(o);
        }
        return Reply.json(out);
    }

    private static Reply kirimKomentar(StubState s, Recorded r, StubState.Account a) {
        JsonObject o;
        StubState.Report rep = s.report(intOf(str(r.field("id_pengaduan"))));
        String text = str(r.field("komentar")).trim();
        // An unknown report and one the caller may not see get the same answer. Every outcome is
        // HTTP 200 with is_login true.
        if (rep == null || !canSee(s, a, rep)) {
            o = status(false, "Laporan tidak ditemukan");
        } else if (text.isEmpty()) {
            o = status(false, "Komentar tidak boleh kosong");
        } else {
            s.addComment(rep, a, text);
            o = status(true, "Komentar terkirim");
        }
        o.addProperty("is_login", true);
        return Reply.json(o);
    }

    /**
     * Served without a token. id_sk is matched against the SessionManager constants, and any other
     * value gives the plain title "SK".
     */
    private static Reply sk(StubState s, Recorded r) {
        StubState.Report rep = s.report(intOf(str(r.field("id_pengaduan"))));
        if (rep == null) return Reply.html(404, "<html><body><h1>Laporan tidak ditemukan</h1></body></html>");
        int idSk = intOf(str(r.field("id_sk")));
        String jenis = idSk == SessionManager.ID_SK_MODEL_B ? "SK Model B"
                : idSk == SessionManager.ID_SK_INFO_MASY ? "SK Informasi Masyarakat"
                : idSk == SessionManager.ID_SK_KEHILANGAN ? "SK Kehilangan"
                : idSk == SessionManager.ID_SK_DUMAS ? "SK Pengaduan Masyarakat" : "SK";
        StubState.Account sender = s.account(rep.id_user);
        String pelapor = rep.fields.containsKey("nama") ? rep.field("nama") : sender == null ? "" : sender.nama;
        return Reply.html(200, "<html><head><title>" + esc(jenis) + "</title></head><body>"
                + "<h1>" + esc(jenis) + "</h1>"
                + "<p>id_sk: <span id=\"id_sk\">" + idSk + "</span></p>"
                + "<p>No. Aduan: <span id=\"no_aduan\">" + esc(rep.no_aduan) + "</span></p>"
                + "<p>Perihal: <span id=\"judul\">" + esc(rep.field("judul")) + "</span></p>"
                + "<p>Pelapor: <span id=\"pelapor\">" + esc(pelapor) + "</span></p>"
                + "<p>Tanggal: " + esc(rep.created_at) + "</p></body></html>");
    }

    private static String esc(String v) {
        // '&' is replaced first, so the entities added after it are not escaped twice; "a<b"
        // becomes "a&lt;b", and null becomes "".
        return str(v).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
