/*
 * A small stand-in for the app-database server that the app posts to at start
 * (Splash_screen -> android_appdb_api.ashx). It is NOT that server: it serves the
 * rows of a local text file (rows.tsv beside this file) for tests and manual runs.
 *
 * Run (JDK 17 single-file launch, only the JDK is needed):
 *     java stubs/sync/SyncServer.java [port] [rowsFile] [apiKey]
 * defaults: port 8089, rowsFile stubs/sync/rows.tsv, apiKey from -Dsync.apiKey or "YOUR_API_KEY".
 * The app posts over https. The port is a proxy that takes CONNECT for the server's host and
 * tunnels it to this server's TLS side, whose certificate for that host keytool makes at start.
 * Point the app at it with -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=<port>, and have it trust
 * that certificate (in-process: HttpsURLConnection.setDefaultSSLSocketFactory(s.clientSocketFactory())).
 *
 * In-process: SyncServer s = SyncServer.start(0, rowsPath); s.port(); ...; s.stop();
 *
 * Request: POST /android_appdb_api.ashx, form field "data" =
 *     urlencode(urlencode(base64({"getcategory"|"getkirtan": {"sign","salt","package","last_sync_date"}})))
 * sign must be md5hex(apiKey + salt). Rows created or changed after last_sync_date are sent,
 * every value URL-encoded (the app URL-decodes them).
 */
package sync;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.UUID;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class SyncServer {
    public static final String PATH = "/android_appdb_api.ashx";
    /** The host in the app's URL, which the certificate names. */
    public static final String HOST = "www.appdb-sync.example";

    // Field names the app reads, per JSON array, before datecreated, dateupdated, is_delete, data_type.
    static final String[] GROUPS = {"category", "festival", "acharyashree", "dassanto", "haribhakto", "nandsanto"};
    static final Map<String, String[]> FIELDS = new LinkedHashMap<>();

    static {
        FIELDS.put("category", new String[]{"catid", "gu_name", "en_name", "list_order", "cat_status"});
        FIELDS.put("festival", new String[]{"festid", "gu_name", "en_name", "list_order", "fest_status"});
        FIELDS.put("acharyashree", new String[]{"acharyashreeid", "gu_name", "en_name", "list_order", "acha_status"});
        FIELDS.put("dassanto", new String[]{"dassantid", "gu_name", "en_name", "list_order", "sant_status"});
        FIELDS.put("haribhakto", new String[]{"haribhaktid", "gu_name", "en_name", "list_order", "sant_status"});
        FIELDS.put("nandsanto", new String[]{"nandsantid", "gu_name", "en_name", "list_order", "sant_status"});
        FIELDS.put("kirtan", new String[]{"kirtanid", "moolpadid", "gu_description", "en_description", "gu_title", "en_title",
                "catid", "festid", "dassantid", "aid", "nandsantid", "haribhaktid", "list_order", "kirt_status"});
        FIELDS.put("moolpad", new String[]{"moolpadid", "gu_padname", "en_padname", "list_order", "pad_status"});
    }

    /** One row of the data file: its table and its fields, dates and is_delete by name. */
    static class Row {
        String table;
        Map<String, String> values = new LinkedHashMap<>();

        String get(String name) {
            String v = values.get(name);
            return v == null ? "" : v;
        }
    }

    private final HttpsServer server;
    private final ServerSocket proxy;
    private final KeyStore keys;
    private final List<Row> rows;
    private final String apiKey;

    protected SyncServer(int port, Path rowsFile, String apiKey) throws Exception {
        this.rows = readRows(rowsFile);
        this.apiKey = apiKey;
        Path store = Files.createTempDirectory("sync-tls").resolve("server.p12");
        String password = UUID.randomUUID().toString();
        Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "sync", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=" + HOST, "-ext", "SAN=dns:" + HOST, "-storetype", "PKCS12",
                "-keystore", store.toString(), "-storepass", password, "-keypass", password).inheritIO().start();
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool could not make " + store);
        }
        this.keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(store)) {
            keys.load(in, password.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keys, password.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(kmf.getKeyManagers(), null, null);
        this.server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        this.server.setHttpsConfigurator(new HttpsConfigurator(tls));
        this.server.createContext(PATH, this::handle);
        this.server.start();
        this.proxy = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(this::acceptTunnels, "sync-proxy");
        accept.setDaemon(true);
        accept.start();
    }

    public static SyncServer start(int port, Path rowsFile) throws Exception {
        return start(port, rowsFile, System.getProperty("sync.apiKey", "YOUR_API_KEY"));
    }

    public static SyncServer start(int port, Path rowsFile, String apiKey) throws Exception {
        return new SyncServer(port, rowsFile, apiKey);
    }

    /** The proxy port, for https.proxyPort. */
    public int port() {
        return proxy.getLocalPort();
    }

    /** Sockets that trust this server's certificate alone. */
    public SSLSocketFactory clientSocketFactory() throws Exception {
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        trusted.load(null, null);
        trusted.setCertificateEntry("sync", keys.getCertificate("sync"));
        TrustManagerFactory tmf = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
        tmf.init(trusted);
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(null, tmf.getTrustManagers(), null);
        return tls.getSocketFactory();
    }

    public void stop() {
        try {
            proxy.close();
        } catch (IOException e) {
            // already closed
        }
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path rowsFile = Paths.get(args.length > 1 ? args[1] : "stubs/sync/rows.tsv");
        String key = args.length > 2 ? args[2] : System.getProperty("sync.apiKey", "YOUR_API_KEY");
        SyncServer s = start(port, rowsFile, key);
        System.out.println("SyncServer (stand-in): https proxy on 127.0.0.1:" + s.port() + " for " + HOST + PATH
                + " with " + s.rows.size() + " rows from " + rowsFile);
    }

    // ---------------------------------------------------------------- proxy

    private void acceptTunnels() {
        while (!proxy.isClosed()) {
            try {
                Socket client = proxy.accept();
                Thread t = new Thread(() -> tunnel(client), "sync-tunnel");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    /** Answers "CONNECT host:port" with 200, then copies bytes both ways to the TLS side. */
    private void tunnel(Socket client) {
        try (Socket c = client; Socket up = new Socket("127.0.0.1", server.getAddress().getPort())) {
            InputStream in = c.getInputStream();
            StringBuilder head = new StringBuilder();
            for (int b; !head.toString().endsWith("\r\n\r\n") && (b = in.read()) >= 0; ) {
                head.append((char) b);
            }
            if (!head.toString().startsWith("CONNECT ")) {
                c.getOutputStream().write("HTTP/1.1 405 CONNECT only\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            Thread back = new Thread(() -> copy(up, c), "sync-tunnel-back");
            back.setDaemon(true);
            back.start();
            copy(c, up);
            back.join();
        } catch (Exception e) {
            // the client went away
        }
    }

    private static void copy(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException e) {
            // either side closed
        }
    }

    // ---------------------------------------------------------------- data file

    /*
     * rows.tsv, UTF-8: blank lines and lines starting with # are skipped. Each other line is
     * table<TAB>name=value<TAB>name=value... where table is one of the JSON array names above.
     * In a value, \n stands for a line break, \t for a tab and \\ for a backslash.
     */
    static List<Row> readRows(Path file) throws IOException {
        List<Row> list = new ArrayList<>();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] cells = line.split("\t");
            Row row = new Row();
            row.table = cells[0].trim();
            if (!FIELDS.containsKey(row.table)) {
                throw new IOException("unknown table in " + file + ": " + line);
            }
            for (int i = 1; i < cells.length; i++) {
                int eq = cells[i].indexOf('=');
                if (eq < 0) {
                    throw new IOException("cell without '=' in " + file + ": " + cells[i]);
                }
                row.values.put(cells[i].substring(0, eq).trim(), unescape(cells[i].substring(eq + 1)));
            }
            list.add(row);
        }
        return list;
    }

    static String unescape(String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < s.length()) {
                char n = s.charAt(++i);
                sb.append(n == 'n' ? '\n' : n == 't' ? '\t' : n);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- requests

    private void handle(HttpExchange ex) throws IOException {
        String answer;
        int code = 200;
        if (!"POST".equals(ex.getRequestMethod())) {
            code = 405;
            answer = "{\"data\":{\"status\":\"POST only\"}}";
        } else {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            answer = answer(body);
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The JSON answer for a form body such as data=... */
    protected String answer(String formBody) {
        String data = "";
        for (String pair : formBody.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals("data")) {
                data = URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        // The app URL-encodes the Base64 text itself before the form encoding: decode twice.
        String base64 = URLDecoder.decode(data, StandardCharsets.UTF_8);
        String json;
        try {
            json = new String(Base64.getMimeDecoder().decode(base64), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return status("invalid data");
        }

        Matcher m = Pattern.compile("^\\s*\\{\\s*\"(\\w+)\"").matcher(json);
        String request = m.find() ? m.group(1) : "";
        String sign = field(json, "sign");
        String salt = field(json, "salt");
        String since = field(json, "last_sync_date");
        if (!md5hex(apiKey + salt).equals(sign)) {
            return status("invalid sign");
        }
        if (request.equals("getcategory")) {
            return getCategory(since);
        } else if (request.equals("getkirtan")) {
            return getKirtan(since);
        }
        return status("unknown request");
    }

    private String getCategory(String since) {
        StringBuilder sb = new StringBuilder("{\"data\":{");
        int count = 0;
        for (String table : GROUPS) {
            List<Row> changed = changedRows(table, since);
            count += changed.size();
            sb.append(quote(table)).append(':').append(array(table, changed, since)).append(',');
        }
        sb.append("\"status\":").append(quote(count == 0 ? "no updates" : count + " updates")).append("}}");
        return sb.toString();
    }

    private String getKirtan(String since) {
        List<Row> kirtans = changedRows("kirtan", since);
        List<Row> pads = changedRows("moolpad", since);
        if (kirtans.isEmpty() && pads.isEmpty()) {
            return status("no updates");
        }
        // The newest date of all rows, so that a sync from it finds nothing.
        String newest = "";
        for (Row row : rows) {
            for (String d : new String[]{row.get("date_created"), row.get("date_updated")}) {
                if (d.compareTo(newest) > 0) {
                    newest = d;
                }
            }
        }
        return "{\"data\":{\"kirtan\":" + array("kirtan", kirtans, since) + ",\"moolpad\":" + array("moolpad", pads, since)
                + ",\"date_pushed\":" + quote(newest) + "}}";
    }

    /** Rows of the table created, changed or removed after the date ("yyyy-MM-dd HH:mm:ss" strings compare in order). */
    private List<Row> changedRows(String table, String since) {
        List<Row> list = new ArrayList<>();
        for (Row row : rows) {
            if (row.table.equals(table)
                    && (row.get("date_created").compareTo(since) > 0 || row.get("date_updated").compareTo(since) > 0)) {
                list.add(row);
            }
        }
        return list;
    }

    private String array(String table, List<Row> list, String since) {
        StringBuilder sb = new StringBuilder("[");
        for (Row row : list) {
            if (sb.length() > 1) {
                sb.append(',');
            }
            sb.append('{');
            for (String name : FIELDS.get(table)) {
                sb.append(quote(name)).append(':').append(quote(enc(row.get(name)))).append(',');
            }
            String updated = row.get("date_updated");
            // Only the category reader checks for null; the other readers take the text as it is.
            String updatedJson = updated.isEmpty() && table.equals("category") ? "null" : quote(enc(updated));
            // data_type 0: created after the date; 1: created before it, changed or removed after it.
            boolean isNew = row.get("date_created").compareTo(since) > 0;
            sb.append("\"datecreated\":").append(quote(enc(row.get("date_created")))).append(',')
                    .append("\"dateupdated\":").append(updatedJson).append(',')
                    .append("\"is_delete\":").append(quote(enc(row.get("is_delete")))).append(',')
                    .append("\"data_type\":").append(quote(isNew ? "0" : "1"))
                    .append('}');
        }
        return sb.append(']').toString();
    }

    // ---------------------------------------------------------------- helpers

    private static String status(String text) {
        return "{\"data\":{\"status\":" + quote(text) + "}}";
    }

    /** The string value of "name": "..." in the request JSON, or "" (org.json writes "/" as "\/"). */
    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return m.find() ? unescape(m.group(1)) : "";
    }

    static String md5hex(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 255));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
