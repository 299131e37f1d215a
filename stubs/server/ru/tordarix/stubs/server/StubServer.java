/*
 * Stand-in for every server the app talks to (see /work/shared/endpoints.md):
 *  - the backend (hand-made transport, preference server_url, and the Retrofit payApi/meters/account/
 *    insurance/messages/statistics APIs)        -> http://127.0.0.1:P/api/mobile/
 *  - the tickets/works/settings ("ads") API (preference ticket_url)            -> http://127.0.0.1:P/ads/
 *  - the payment gateway (UrlRepository.monetaUrl)                             -> http://127.0.0.1:P/moneta/
 *  - the payment pages the WebView opens (they redirect to the watched success URL) -> http://127.0.0.1:P/pay/
 *  - the SBP bank-app list (BanksInfoRepositoryImpl.SBP_BASE_URL)              -> http://127.0.0.1:P/sbp/
 *  - the per-account sites (news script, /mobile_carpass.php), always https   -> https://127.0.0.1:S/
 * It runs in-process on 127.0.0.1 on free ports, keeps its own data (StubData) and does the work itself.
 * This file: lifecycle, ports and base URLs, TLS certificate and JVM trust, HTTP plumbing, small helpers.
 */
package ru.tordarix.stubs.server;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.tls.HeldCertificate;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StubServer {
    public static final String TRUST_PASSWORD = "changeit";

    private static HeldCertificate heldCert;          // one certificate per class loader, so trust survives restarts
    private static File trustStoreFile;

    private HttpServer http;
    private HttpsServer https;
    private ExecutorService pool;
    final StubData data = new StubData(this);
    final BackendApi backend = new BackendApi(this);
    final TicketsApi tickets = new TicketsApi(this);
    final SitesAndGateway sites = new SitesAndGateway(this);

    // ---------------------------------------------------------------- lifecycle

    /** Creates and starts a server on two free ports (plain HTTP and HTTPS) of 127.0.0.1. */
    public static StubServer startNew() {
        StubServer s = new StubServer();
        s.start();
        return s;
    }

    public synchronized void start() {
        if (http != null) return;
        try {
            installTrust();
            InetAddress lo = InetAddress.getByName("127.0.0.1");
            pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            });
            http = HttpServer.create(new InetSocketAddress(lo, 0), 64);
            http.createContext("/", ex -> serve(ex, false));
            http.setExecutor(pool);
            https = HttpsServer.create(new InetSocketAddress(lo, 0), 64);
            https.setHttpsConfigurator(new HttpsConfigurator(serverSslContext()));
            https.createContext("/", ex -> serve(ex, true));
            https.setExecutor(pool);
            http.start();
            https.start();
            reset();
        } catch (Exception e) {
            throw new IllegalStateException("stub server failed to start", e);
        }
    }

    /** Stops both ports. Call it before the JVM should exit (the JDK server's dispatcher threads are not daemons). */
    public synchronized void stop() {
        if (http != null) http.stop(0);
        if (https != null) https.stop(0);
        if (pool != null) pool.shutdownNow();
        http = null;
        https = null;
        pool = null;
    }

    /** Restores the initial data (accounts, bindings, tickets, passes, payments, cards...). Tokens stay valid. */
    public void reset() {
        synchronized (data) {
            try {
                data.reset();
            } catch (Exception e) {
                throw new IllegalStateException("stub data reset failed", e);
            }
        }
    }

    /** Test hook: the next call with this token gets error 104 (token expired). */
    public void expireToken(String token) {
        synchronized (data) { data.expired.add(token); }
    }

    /** Test hook: every token issued so far counts as expired (104) until members/register gives a new one. */
    public void expireAllTokens() {
        synchronized (data) { data.expireBefore = System.currentTimeMillis() + 1; }
    }

    /**
     * Test hook: tokens stay valid but forget the account they were logged into (members/login), so
     * gkh/data answers 112 and the per-account sites answer 104 until the app logs in again.
     */
    public void dropSessions() {
        synchronized (data) { data.sessions.clear(); }
    }

    /** Number of statistics sections received by adverts/update_stats since the last reset. */
    public int statsReceived() {
        synchronized (data) { return data.stats.size(); }
    }

    /** Test hook: the payment with this transaction id as payments/personal_history lists it, or null. */
    public JSONObject payment(String transactionId) throws Exception {
        synchronized (data) {
            for (StubData.Payment p : data.payments) if (p.tx.equals(transactionId)) return backend.paymentJson(p);
            return null;
        }
    }

    /** Latest reading of a meter's tariff (index from 0) as the server holds it, e.g. meter "demo2-m1". */
    public double lastReading(String account, String meterId, int tariff) {
        synchronized (data) {
            for (StubData.Meter m : data.accounts.get(account).meters)
                if (m.id.equals(meterId)) return m.current(tariff);
            return Double.NaN;
        }
    }

    /** The paper-invoice setting ("Y" or "N") the server holds for an account. */
    public String printInvoice(String account) {
        synchronized (data) { return data.accounts.get(account).printInvoice; }
    }

    /** Car numbers of the passes the per-account site holds for an account. */
    public java.util.List<String> passCars(String account) {
        synchronized (data) {
            java.util.List<String> cars = new java.util.ArrayList<>();
            for (org.json.JSONObject p : data.accounts.get(account).passes) cars.add(p.optString("car_number"));
            return cars;
        }
    }

    /** Status of each ticket of an account, by title, as the tickets server holds it. */
    public Map<String, String> ticketStatuses(String account) {
        synchronized (data) {
            Map<String, String> statuses = new LinkedHashMap<>();
            for (StubData.Ticket t : data.tickets.values())
                if (account.equals(t.accountId)) statuses.put(t.t.optString("title"), t.t.optString("status"));
            return statuses;
        }
    }

    /** Names of the works ordered with an account's tickets (each as often as ordered). */
    public java.util.List<String> orderedWorks(String account) {
        synchronized (data) {
            java.util.List<String> names = new java.util.ArrayList<>();
            for (StubData.Ticket t : data.tickets.values()) {
                if (!account.equals(t.accountId) || t.order == null) continue;
                JSONArray works = t.order.optJSONArray("works");
                for (int i = 0; i < works.length(); i++)
                    for (int n = 0; n < works.optJSONObject(i).optInt("amount"); n++) names.add(works.optJSONObject(i).optString("name"));
            }
            return names;
        }
    }

    /** Contact information users sent (members/contacts_information), each as "name, phone, email". */
    public java.util.List<String> contacts() {
        synchronized (data) {
            java.util.List<String> all = new java.util.ArrayList<>();
            for (StubData.User u : data.users.values())
                if (u.contactsId != 0) all.add(u.contactsName + ", " + u.contactsPhone + ", " + u.contactsEmail);
            return all;
        }
    }

    /** Whether some user has this account bound (members/add, removed by members/remove). */
    public boolean bound(String account) {
        synchronized (data) {
            for (StubData.User u : data.users.values()) if (u.members.contains(account)) return true;
            return false;
        }
    }

    // ---------------------------------------------------------------- the data tests can rely on

    /** Demo account (members/add id_member=demo2). */
    public static final String DEMO_ACCOUNT = "demo2";
    /** Account reached by access code (id = code, case and spaces ignored); invoice number 1000142. */
    public static final String ACCESS_CODE = "kd7x42";
    /** Account reached by the company's easy-auth fields ls=EASY_AUTH_LS, area=EASY_AUTH_AREA. */
    public static final String EASY_AUTH_ACCOUNT = "ea5501";
    public static final String EASY_AUTH_LS = "1005501";
    public static final String EASY_AUTH_AREA = "38.5";
    /** Limited cabinet (ulk_active=Y), in debt for the last three months; access code. */
    public static final String LIMITED_ACCOUNT = "lk9090";
    /** easy_auth/search_org matches the company by name, INN or address, e.g. this phrase. */
    public static final String COMPANY_SEARCH = "Северный квартал";
    public static final String COMPANY_INN = StubData.ORG_INN;
    public static final String CLIENT_ID = StubData.CLIENT_ID;
    public static final String ORGANIZATION_ID = StubData.ORGANIZATION_ID;
    /** A google id whose user already has ACCESS_CODE and EASY_AUTH_ACCOUNT bound (members/update). */
    public static final String PRESET_USER = StubData.PRESET_USER;

    // ---------------------------------------------------------------- base URLs (each ends in '/')

    public int httpPort() { return http.getAddress().getPort(); }
    public int httpsPort() { return https.getAddress().getPort(); }
    public String rootUrl() { return "http://127.0.0.1:" + httpPort() + "/"; }
    /** server_url and the Retrofit payApi/meters/account/insurance/messages/statistics base. */
    public String backendUrl() { return rootUrl() + "api/mobile/"; }
    /** ticket_url: tickets, works, settings (tickets_messages and adverts/update_stats are served here too). */
    public String ticketUrl() { return rootUrl() + "ads/"; }
    /** UrlRepository.monetaUrl replacement (payment gateway). */
    public String monetaUrl() { return rootUrl() + "moneta/"; }
    /** BanksInfoRepositoryImpl.SBP_BASE_URL replacement. */
    public String sbpUrl() { return rootUrl() + "sbp/"; }
    /** Payment pages (each redirects to the success URL the WebView code watches). */
    public String payPagesUrl() { return rootUrl() + "pay/"; }
    /** Per-account site (news script, /mobile_carpass.php), https. */
    public String siteUrl() { return "https://127.0.0.1:" + httpsPort() + "/"; }
    /** What gkh/check_data returns as news_settings.site_url and carpass_settings.site_url. */
    public String siteHost() { return "127.0.0.1:" + httpsPort(); }

    // ---------------------------------------------------------------- TLS

    /**
     * Makes the test JVM trust the site certificate: writes a JKS trust store (JDK cacerts + this
     * certificate), points javax.net.ssl.trustStore/trustStorePassword/trustStoreType at it, installs an
     * SSLContext built from it as SSLContext default and as the HttpsURLConnection default factory.
     * Call it before the app builds its OkHttp clients (start() calls it too). Idempotent.
     */
    public static synchronized void installTrust() {
        if (trustStoreFile != null) return;
        try {
            heldCert = new HeldCertificate.Builder()
                    .commonName("127.0.0.1")
                    .addSubjectAlternativeName("127.0.0.1")
                    .addSubjectAlternativeName("localhost")
                    .duration(3650L * 24 * 60 * 60 * 1000, java.util.concurrent.TimeUnit.MILLISECONDS)
                    .build();
            KeyStore ts = KeyStore.getInstance("JKS");
            ts.load(null, null);
            String previous = System.getProperty("javax.net.ssl.trustStore");
            boolean accumulated = false;
            if (previous != null && previous.contains("stub-truststore")) {   // another class loader's stub: keep its certificate
                try (InputStream in = new FileInputStream(previous)) {
                    ts.load(in, TRUST_PASSWORD.toCharArray());
                    accumulated = true;
                } catch (Exception e) {
                    ts.load(null, null);
                }
            }
            File cacerts = new File(System.getProperty("java.home"), "lib/security/cacerts");
            if (!accumulated && cacerts.isFile()) {
                try (InputStream in = new FileInputStream(cacerts)) {
                    KeyStore jdk = KeyStore.getInstance(KeyStore.getDefaultType());
                    jdk.load(in, "changeit".toCharArray());
                    for (Enumeration<String> e = jdk.aliases(); e.hasMoreElements(); ) {
                        String alias = e.nextElement();
                        Certificate c = jdk.getCertificate(alias);
                        if (c != null) ts.setCertificateEntry("jdk-" + alias, c);
                    }
                } catch (Exception ignored) {
                    // the stub certificate alone is enough for the tests
                }
            }
            ts.setCertificateEntry("tordarix-stub-" + Long.toHexString(System.nanoTime()), heldCert.certificate());
            File f = File.createTempFile("stub-truststore", ".jks");
            f.deleteOnExit();
            try (OutputStream out = new FileOutputStream(f)) {
                ts.store(out, TRUST_PASSWORD.toCharArray());
            }
            System.setProperty("javax.net.ssl.trustStore", f.getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStorePassword", TRUST_PASSWORD);
            System.setProperty("javax.net.ssl.trustStoreType", "JKS");
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(ts);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(null, tmf.getTrustManagers(), null);
            SSLContext.setDefault(ctx);
            HttpsURLConnection.setDefaultSSLSocketFactory(ctx.getSocketFactory());
            trustStoreFile = f;
        } catch (Exception e) {
            throw new IllegalStateException("cannot set up stub TLS trust", e);
        }
    }

    /** Path of the trust store written by installTrust() (JKS, password {@link #TRUST_PASSWORD}). */
    public static String trustStorePath() {
        installTrust();
        return trustStoreFile.getAbsolutePath();
    }

    /** PEM of the site certificate (e.g. for curl --cacert). */
    public static String certificatePem() {
        installTrust();
        return heldCert.certificatePem();
    }

    public static X509Certificate certificate() {
        installTrust();
        return heldCert.certificate();
    }

    private static SSLContext serverSslContext() throws Exception {
        KeyStore ks = KeyStore.getInstance("JKS");
        ks.load(null, null);
        char[] pw = TRUST_PASSWORD.toCharArray();
        ks.setKeyEntry("site", heldCert.keyPair().getPrivate(), pw, new Certificate[]{heldCert.certificate()});
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(ks, pw);
        SSLContext ctx;
        try {
            ctx = SSLContext.getInstance("TLS", "SunJSSE");
        } catch (Exception e) {
            ctx = SSLContext.getInstance("TLS");
        }
        ctx.init(kmf.getKeyManagers(), null, null);
        initJdkTls(ctx);
        return ctx;
    }

    /**
     * Under Robolectric, Conscrypt is the first security provider, and the JDK's TLS (used by this
     * server) would build its table of named groups (a once-per-JVM static initialiser) with
     * Conscrypt's EC parameters, which reject the binary curves: every handshake then dies on the
     * server side and the client times out. The table is built here once with the JDK's own
     * providers, Conscrypt taken out of the list for that moment and put back where it was. The
     * key exchange itself then goes through Conscrypt, which can't do x25519 with the JDK's keys:
     * the server offers the NIST curves only (the app's client has them too).
     */
    private static synchronized void initJdkTls(SSLContext ctx) {
        if (System.getProperty("jdk.tls.namedGroups") == null)
            System.setProperty("jdk.tls.namedGroups", "secp256r1,secp384r1,secp521r1");
        java.security.Provider[] providers = java.security.Security.getProviders();
        java.util.List<Integer> positions = new java.util.ArrayList<>();
        java.util.List<java.security.Provider> removed = new java.util.ArrayList<>();
        for (int i = 0; i < providers.length; i++) {
            if (providers[i].getName().startsWith("Conscrypt")) {
                positions.add(i + 1);
                removed.add(providers[i]);
                java.security.Security.removeProvider(providers[i].getName());
            }
        }
        try {
            ctx.createSSLEngine();
        } finally {
            for (int i = 0; i < removed.size(); i++) java.security.Security.insertProviderAt(removed.get(i), positions.get(i));
        }
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void serve(HttpExchange ex, boolean secure) {
        Res res;
        try {
            Req r = Req.parse(ex, secure);
            synchronized (data) {
                res = route(r);
            }
        } catch (Throwable t) {
            res = Res.json(500, o("success", false, "error", o("code", "500", "message", "stub error: " + t)));
        }
        try {
            Headers h = ex.getResponseHeaders();
            if (res.type != null) h.set("Content-Type", res.type);
            for (Map.Entry<String, String> e : res.headers.entrySet()) h.set(e.getKey(), e.getValue());
            byte[] body = res.body == null ? new byte[0] : res.body;
            boolean head = "HEAD".equals(ex.getRequestMethod());
            ex.sendResponseHeaders(res.status, head || body.length == 0 ? -1 : body.length);
            if (!head && body.length > 0) {
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(body);
                }
            }
        } catch (Exception ignored) {
            // client went away
        } finally {
            ex.close();
        }
    }

    private Res route(Req r) throws Exception {
        if (r.secure) return sites.site(r);
        String p = r.fullPath;
        if (p.startsWith("/api/mobile/")) return backend.handle(r.at("/api/mobile/"));
        if (p.startsWith("/ads/")) return tickets.handle(r.at("/ads/"));
        if (p.startsWith("/moneta/")) return sites.gateway(r.at("/moneta/"));
        if (p.startsWith("/pay/")) return sites.payPage(r.at("/pay/"));
        if (p.startsWith("/sbp/")) return sites.sbp(r.at("/sbp/"));
        // Every path under /img/ gets the same fixed PNG bytes, whatever image the path names,
        // whereas a real image host serves the file that the path points to.
        if (p.startsWith("/img/")) return Res.bytes(200, "image/png", Docs.PNG);
        if (p.startsWith("/docs/")) return sites.document(r.at("/docs/"));
        return Res.text(404, "not found: " + p);
    }

    /** A parsed request: path relative to its prefix, query + form parameters, JSON or multipart body. */
    static final class Req {
        String method;
        String fullPath;
        String path;
        boolean secure;
        String contentType = "";
        byte[] body = new byte[0];
        final Map<String, String> p = new LinkedHashMap<>();
        final Map<String, byte[]> parts = new LinkedHashMap<>();
        JSONObject json;

        static Req parse(HttpExchange ex, boolean secure) throws Exception {
            Req r = new Req();
            r.secure = secure;
            r.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String raw = ex.getRequestURI().getRawPath();
            r.fullPath = URLDecoder.decode(raw.replace("+", "%2B"), "UTF-8").trim();
            r.path = r.fullPath;
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            r.contentType = ct == null ? "" : ct.toLowerCase(Locale.ROOT);
            try (InputStream in = ex.getRequestBody()) {
                r.body = in.readAllBytes();
            }
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) form(q, r.p);
            if (r.contentType.startsWith("multipart/")) {
                r.multipart(ct);
            } else if (r.body.length > 0) {
                String s = new String(r.body, StandardCharsets.UTF_8).trim();
                if (r.contentType.contains("json") || s.startsWith("{")) {
                    try {
                        r.json = new JSONObject(s);
                    } catch (Exception e) {
                        r.json = null;
                    }
                }
                if (r.json == null && !s.startsWith("{")) form(s, r.p);
            }
            return r;
        }

        Req at(String prefix) {
            path = fullPath.substring(prefix.length());
            while (path.endsWith("/")) path = path.substring(0, path.length() - 1);
            return this;
        }

        String p(String k) { return p.get(k); }

        String p(String k, String def) {
            String v = p.get(k);
            return v == null ? def : v;
        }

        /** Parameter, falling back to a top-level field of a JSON body. */
        String any(String k) {
            String v = p.get(k);
            if (v == null && json != null && json.has(k) && !json.isNull(k)) v = json.opt(k).toString();
            return v;
        }

        static void form(String s, Map<String, String> out) {
            for (String pair : s.split("&")) {
                if (pair.isEmpty()) continue;
                int i = pair.indexOf('=');
                String k = i < 0 ? pair : pair.substring(0, i);
                String v = i < 0 ? "" : pair.substring(i + 1);
                // A key sent twice keeps only its last value, because each put overwrites the
                // earlier one; the query and form formats allow repeated keys and keep every pair.
                out.put(dec(k), dec(v));
            }
        }

        static String dec(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) {
                return s;
            }
        }

        private void multipart(String ct) {
            int bi = ct.toLowerCase(Locale.ROOT).indexOf("boundary=");
            if (bi < 0) return;
            String boundary = ct.substring(bi + 9).replace("\"", "").split(";")[0].trim();
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                start += 2; // CRLF
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headerEnd < 0) break;
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                int next = indexOf(body, delim, headerEnd + 4);
                if (next < 0) break;
                int end = next - 2; // CRLF before the delimiter
                byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(end, headerEnd + 4));
                String name = null;
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase(Locale.ROOT).startsWith("content-disposition")) {
                        int ni = line.indexOf("name=\"");
                        if (ni >= 0) name = line.substring(ni + 6, line.indexOf('"', ni + 6));
                    }
                }
                if (name != null) {
                    parts.put(name, content);
                    // A part named "file" is stored only as raw bytes in parts and never becomes a
                    // text parameter, so p("file") gives null even when a file was uploaded.
                    if (!"file".equals(name)) p.put(name, new String(content, StandardCharsets.UTF_8));
                }
                pos = next;
            }
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
                return i;
            }
            return -1;
        }
    }

    /** A response. */
    static final class Res {
        int status = 200;
        String type;
        byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        static Res json(int status, Object json) {
            Res r = new Res();
            r.status = status;
            r.type = "application/json; charset=utf-8";
            r.body = json.toString().getBytes(StandardCharsets.UTF_8);
            return r;
        }

        static Res json(Object json) { return json(200, json); }

        static Res text(int status, String text) {
            return bytes(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        static Res html(String html) {
            return bytes(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }

        static Res bytes(int status, String type, byte[] body) {
            Res r = new Res();
            r.status = status;
            r.type = type;
            r.body = body;
            return r;
        }

        Res status(int status) {
            this.status = status;
            return this;
        }

        static Res redirect(String location) {
            Res r = html("<html><body><a href=\"" + location + "\">continue</a></body></html>");
            r.status = 302;
            r.headers.put("Location", location);
            return r;
        }
    }

    // ---------------------------------------------------------------- JSON helpers

    /** Object from key/value pairs; a null value is written as JSON null. */
    static JSONObject o(Object... kv) {
        JSONObject j = new JSONObject();
        try {
            for (int i = 0; i < kv.length; i += 2) j.put((String) kv[i], kv[i + 1] == null ? JSONObject.NULL : kv[i + 1]);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return j;
    }

    static JSONArray a(Object... items) {
        JSONArray a = new JSONArray();
        for (Object i : items) a.put(i);
        return a;
    }

    static JSONArray a(Iterable<?> items) {
        JSONArray a = new JSONArray();
        for (Object i : items) a.put(i);
        return a;
    }

    /** The backend envelope for success. */
    static JSONObject ok(Object data) {
        return o("success", true, "data", data == null ? o() : data);
    }

    /** The backend envelope for errors: code "1xx", title and message. */
    static JSONObject err(String code, String message) {
        return o("success", false, "error", o("code", code, "title", titleOf(code), "message", message));
    }

    static String titleOf(String code) {
        switch (code) {
            case "100": return "Некорректные данные";
            case "101": return "Действие уже выполнено";
            case "102": case "112": return "Ошибка авторизации";
            case "103": return "Токен не создан";
            case "104": return "Срок действия токена истек";
            case "108": return "Аккаунт не существует";
            case "110": return "Доступ запрещен";
            case "114": return "Лицензия";
            default: return "Ошибка";
        }
    }

    static double round2(double v) { return Math.round(v * 100.0) / 100.0; }

    static String money(double v) { return String.format(Locale.US, "%.2f", v); }

    static double num(String s, double def) {
        if (s == null) return def;
        try {
            return Double.parseDouble(s.trim().replace(" ", "").replace(',', '.'));
        } catch (Exception e) {
            return def;
        }
    }

    static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
