/*
 * Stand-in for the app's backend data (its database): accounts, offices, places, banners, SKCK
 * destinations, report categories, and what the app sends (tokens, reports, comments, panics and
 * their forwards to officers, push ids, uploads). Seeded from the files in stubs/server/data.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/** In-memory state of the stub backend. Lists are public for tests; guard changes with the instance. */
public final class StubState {

    public static final class Account {
        public int id;
        public String no_telpon;
        public String password;
        public String nama;
        public String no_identitas;
        public int id_kantor;
        public int id_level;
        public String key_user;
        /** Logged in on another device: a login with dir other than "0" is answered is_login false. */
        public boolean active_elsewhere;
    }

    public static final class Office {
        public int id;
        public String nama_kantor;
        public String jenis_kantor;
        public double lat;
        public double lon;
        public String alamat;
        public String pimpinan;
        public String no_telpon;
    }

    public static final class Place {
        public String jenis;
        public String nama;
        public double lat;
        public double lon;
        public String alamat;
        public String no_telpon;
    }

    public static final class Banner {
        public int id;
        public String judul;
        public String image;
        /** 0: shown to every office. */
        public int id_kantor;
    }

    public static final class Tujuan {
        public int id;
        public String nama_tujuan;
        public String level;
    }

    public static final class Kategori {
        public String id;
        public String alias;
        public String nama_kategori;
    }

    public static final class Token {
        public String token;
        public int id_user;
        /** Unix seconds. */
        public long exp;
    }

    public static final class History {
        public String status;
        public String keterangan;
        public String created_at;
    }

    public static final class Comment {
        public int id;
        public int id_pengaduan;
        public int id_user;
        public String nama_user;
        public String tanggapan;
        public String created_at;
    }

    public static final class Report {
        public int id;
        public int id_user;
        public String no_aduan;
        /** The text fields as sent (jenis_pengaduan, judul, isi, id_kantor, detail, saksi, ...). */
        public Map<String, String> fields = new LinkedHashMap<>();
        /** Stored upload file name (served under uploads/pengaduan/), or null. */
        public String lampiran;
        public String created_at;
        public String status = "pending";
        public int status_read;
        public String time_read;
        public String tgl_pengambilan;
        public List<History> history = new ArrayList<>();

        public String field(String name) {
            String v = fields.get(name);
            return v == null ? "" : v;
        }
    }

    public static final class Panic {
        public int id;
        public int id_user;
        public String nama;
        public String no_telpon;
        public int id_kantor;
        public double lat;
        public double lon;
        public String addr;
        public String created_at;
    }

    /** A panic forwarded to one officer. */
    public static final class Forward {
        public int id_panic;
        public int id_petugas;
        public int status_read;
        public String created_at;
    }

    public static final class PushId {
        public int id_user;
        public String device_id;
        public String firebase_id;
        public String updated_at;
    }

    /** Seed form of a report in reports.json. */
    static final class SeedReport {
        int id_user;
        String no_aduan;
        String created_at;
        String status;
        Map<String, String> fields;
        List<Comment> komentar;
    }

    public final List<Account> accounts;
    public final List<Office> offices;
    public final List<Place> places;
    public final List<Banner> banners;
    public final List<Tujuan> tujuan;
    public final List<Kategori> kategori;
    public final List<Token> tokens = new ArrayList<>();
    public final List<Report> reports = new ArrayList<>();
    public final List<Comment> comments = new ArrayList<>();
    public final List<Panic> panics = new ArrayList<>();
    public final List<Forward> forwards = new ArrayList<>();
    public final List<PushId> pushIds = new ArrayList<>();
    /** Uploaded and seeded files by path below "uploads/", e.g. "pengaduan/12_foto.jpg", "banner/banner1.png". */
    public final Map<String, byte[]> uploads = new LinkedHashMap<>();
    public final Properties settings = new Properties();
    public long tokenLifetime = 3600;

    private int nextId = 1;
    private final SecureRandom random = new SecureRandom();

    StubState(File dir) throws IOException {
        File data = new File(dir, "data");
        accounts = read(data, "accounts.json", new TypeToken<List<Account>>() {}.getType());
        offices = read(data, "offices.json", new TypeToken<List<Office>>() {}.getType());
        places = read(data, "places.json", new TypeToken<List<Place>>() {}.getType());
        banners = read(data, "banners.json", new TypeToken<List<Banner>>() {}.getType());
        tujuan = read(data, "tujuan.json", new TypeToken<List<Tujuan>>() {}.getType());
        kategori = read(data, "kategori.json", new TypeToken<List<Kategori>>() {}.getType());
        try (InputStream in = new FileInputStream(new File(data, "settings.properties"))) {
            settings.load(in);
        }
        tokenLifetime = Long.parseLong(settings.getProperty("token_lifetime", "3600").trim());
        for (Account a : accounts) nextId = Math.max(nextId, a.id + 1);
        File[] files = new File(data, "banner").listFiles();
        if (files != null) {
            for (File f : files) uploads.put("banner/" + f.getName(), Files.readAllBytes(f.toPath()));
        }
        List<SeedReport> seeds = read(data, "reports.json", new TypeToken<List<SeedReport>>() {}.getType());
        for (SeedReport s : seeds) {
            Report r = addReport(account(s.id_user), s.fields, null);
            r.no_aduan = s.no_aduan;
            r.created_at = s.created_at;
            r.status = s.status;
            r.history.get(0).created_at = s.created_at;
            if (s.komentar != null) {
                for (Comment c : s.komentar) addComment(r, account(c.id_user), c.tanggapan).created_at = c.created_at;
            }
        }
    }

    private static <T> T read(File dir, String name, Type type) throws IOException {
        try (Reader r = Files.newBufferedReader(new File(dir, name).toPath(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(r, type);
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static long unixNow() {
        return System.currentTimeMillis() / 1000L;
    }

    synchronized int newId() {
        return nextId++;
    }

    public synchronized Account account(int id) {
        for (Account a : accounts) if (a.id == id) return a;
        return null;
    }

    public synchronized Account accountByPhone(String noTelpon) {
        for (Account a : accounts) if (a.no_telpon.equals(noTelpon)) return a;
        return null;
    }

    public synchronized Office office(int id) {
        for (Office o : offices) if (o.id == id) return o;
        return null;
    }

    public synchronized Report report(int id) {
        for (Report r : reports) if (r.id == id) return r;
        return null;
    }

    public synchronized Panic panic(int id) {
        for (Panic p : panics) if (p.id == id) return p;
        return null;
    }

    /** A new access token for the account, valid for tokenLifetime seconds. */
    public synchronized Token issueToken(Account a) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        Token t = new Token();
        t.token = sb.toString();
        t.id_user = a.id;
        t.exp = unixNow() + tokenLifetime;
        tokens.add(t);
        return t;
    }

    /** The account of a valid (known, unexpired) token, else null. */
    public synchronized Account accountOfToken(String token) {
        if (token == null) return null;
        for (Token t : tokens) {
            if (t.token.equals(token)) return t.exp >= unixNow() ? account(t.id_user) : null;
        }
        return null;
    }

    public synchronized Report addReport(Account a, Map<String, String> fields, String lampiran) {
        Report r = new Report();
        r.id = newId();
        r.id_user = a.id;
        r.fields.putAll(fields);
        r.lampiran = lampiran;
        r.created_at = now();
        String pin;
        do {
            pin = String.format("%06d", random.nextInt(1000000));
        } while (pinTaken(pin));
        r.no_aduan = pin;
        History h = new History();
        h.status = r.status;
        h.keterangan = "Laporan diterima";
        h.created_at = r.created_at;
        r.history.add(h);
        reports.add(r);
        return r;
    }

    private boolean pinTaken(String pin) {
        for (Report r : reports) if (pin.equals(r.no_aduan)) return true;
        return false;
    }

    public synchronized Comment addComment(Report r, Account a, String text) {
        Comment c = new Comment();
        c.id = newId();
        c.id_pengaduan = r.id;
        c.id_user = a.id;
        c.nama_user = a.nama;
        c.tanggapan = text;
        c.created_at = now();
        comments.add(c);
        return c;
    }

    /** Stores the panic and forwards it to the officers (level 12) of the sender's office. */
    public synchronized Panic addPanic(Account a, double lat, double lon, String addr) {
        Panic p = new Panic();
        p.id = newId();
        p.id_user = a.id;
        p.nama = a.nama;
        p.no_telpon = a.no_telpon;
        p.id_kantor = a.id_kantor;
        p.lat = lat;
        p.lon = lon;
        p.addr = addr;
        p.created_at = now();
        panics.add(p);
        for (Account o : accounts) {
            if (o.id_level == 12 && o.id_kantor == a.id_kantor && o.id != a.id) {
                Forward f = new Forward();
                f.id_panic = p.id;
                f.id_petugas = o.id;
                f.created_at = p.created_at;
                forwards.add(f);
            }
        }
        return p;
    }

    public synchronized String kategoriName(String id) {
        for (Kategori k : kategori) if (k.id.equals(id) || k.alias.equals(id)) return k.nama_kategori;
        return id == null ? "" : id;
    }
}
