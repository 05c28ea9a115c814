/*
 * Stands in for the company's server, which can't be had: one HttpServer on 127.0.0.1 that answers every call
 * the app makes (Retrofit InternetService under /deviceApp/, the version check under /api/, the R.string URL
 * templates under /deviceApp/app/, and the files it serves under /files/), computed from its own data file.
 * Start alone (README): mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stubserver.StubServer
 * System properties: server.port (default 8090, 0 picks a free port), server.data (default stubs/server/data.json).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    /** A handler computes the whole reply body of one call. */
    interface Handler {
        JsonObject handle(Req q) throws Exception;
    }

    /** Thrown by a handler to answer a failure in the envelope of its call. */
    static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    /** Route flags: the call sends a token that must belong to a user; its envelope has a String "info". */
    static final int TOKEN = 1, INFO = 2;

    /** One request: its parameters (query and body), uploaded files and the caller. */
    static class Req {
        String path;
        String base;
        JsonObject user;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();

        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        /** The parameter, or "" when it is absent or means "all" ("null", or "0" where asked). */
        String filter(String name, boolean zeroIsAll) {
            String v = p(name).trim();
            return "null".equals(v) || (zeroIsAll && "0".equals(v)) ? "" : v;
        }

        int num(String name, int def) {
            try {
                return Integer.parseInt(p(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final Map<String, Handler> routes = new HashMap<>();
    final Map<String, Integer> routeFlags = new HashMap<>();
    /** The data: tables (arrays of rows) and settings, loaded from the data file; writes change it in memory. */
    JsonObject db;
    /** token -> account */
    final Map<String, String> tokens = new HashMap<>();
    /** "reg:phone" / "pwd:phone" -> verification code last sent */
    final Map<String, String> codes = new HashMap<>();
    /** file name -> content, served under /files/ */
    final Map<String, byte[]> files = new HashMap<>();
    private HttpServer http;

    public static void main(String[] args) throws Exception {
        StubServer s = start(Integer.getInteger("server.port", 8090));
        System.out.println("stub server listening on http://127.0.0.1:" + s.port() + "/");
    }

    /** Loads the data file (system property server.data) and listens on 127.0.0.1:port (0 picks a free port). */
    public static StubServer start(int port) throws IOException {
        return start(port, System.getProperty("server.data", "stubs/server/data.json"));
    }

    public static StubServer start(int port, String dataFile) throws IOException {
        StubServer s = new StubServer();
        String text = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
        s.db = new JsonParser().parse(text).getAsJsonObject();
        resolveTimes(s.db, System.currentTimeMillis());
        for (JsonElement f : s.db.getAsJsonArray("files")) {
            s.files.put(f.getAsString(), Api.makeFile(f.getAsString(), s.db));
        }
        new AccountApi(s).routes();
        new PowerApi(s).routes();
        new IotApi(s).routes();
        new PlantApi(s).routes();
        new TmesApi(s).routes();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::serve);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The verification code last "sent by SMS" to a phone (kind "reg" or "pwd"), or null. */
    public synchronized String sentCode(String kind, String phone) {
        return codes.get(kind + ":" + phone);
    }

    void route(String path, int flags, Handler h) {
        routes.put(path, h);
        routeFlags.put(path, flags);
    }

    private synchronized void serve(HttpExchange ex) throws IOException {
        try {
            Req q = new Req();
            q.path = ex.getRequestURI().getRawPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            q.base = "http://" + (host != null ? host : "127.0.0.1:" + port());
            parseForm(query(ex.getRequestURI().getRawQuery()), q.params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim(), q);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), q.params);
            }
            if (q.path.startsWith("/files/")) {
                byte[] f = files.get(decode(q.path.substring(7)));
                send(ex, f == null ? 404 : 200, Api.fileType(q.path), f == null ? new byte[0] : f);
                return;
            }
            send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(answer(q)).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 200, "application/json;charset=UTF-8",
                    ("{\"status\":500,\"error\":\"服务器内部错误\",\"msg\":\"服务器内部错误\"}").getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Runs the handler of the path inside the envelope of its dialect: status 200/msg (URL templates) or 1/error. */
    private JsonObject answer(Req q) {
        boolean tmes = q.path.startsWith("/deviceApp/app/");
        Handler h = routes.get(q.path);
        int flags = h == null ? 0 : routeFlags.get(q.path);
        try {
            if (h == null) {
                throw new Fail("接口不存在: " + q.path);
            }
            if ((flags & TOKEN) != 0) {
                String account = tokens.get(q.p("token"));
                q.user = account == null ? null : Api.one(db, "users", "username", account);
                if (q.user == null) {
                    throw new Fail("登录已失效，请重新登录");
                }
            }
            return h.handle(q);
        } catch (Fail f) {
            JsonObject o = new JsonObject();
            if (tmes) {
                o.addProperty("status", 400);
                o.addProperty("msg", f.getMessage());
            } else {
                o.addProperty("status", 0);
                o.addProperty("error", f.getMessage());
                if ((flags & INFO) != 0 || h == null) {
                    o.addProperty("info", f.getMessage());
                }
            }
            return o;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Access-Control-Allow-Origin", "*");
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** In a URL query "+" is itself (spaces come as %20; the app puts e-mails into URLs unencoded). */
    private static String query(String raw) {
        return raw == null ? null : raw.replace("+", "%2B");
    }

    /** a=1&b=2, percent-decoded; a value that is not valid percent-encoding is taken as it is. */
    static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            into.put(decode(k).trim(), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** multipart/form-data: text parts become parameters, parts with a filename become files. */
    private static void parseMultipart(byte[] body, String boundary, Req q) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        int at = all.indexOf(delim);
        while (at >= 0) {
            int start = at + delim.length();
            if (all.startsWith("--", start)) {
                break;
            }
            int headEnd = all.indexOf("\r\n\r\n", start);
            int next = all.indexOf("\r\n" + delim, headEnd);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = all.substring(start, headEnd);
            byte[] content = all.substring(headEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (name.find()) {
                if (file.find()) {
                    q.files.put(name.group(1), content);
                    q.fileNames.put(name.group(1), file.group(1));
                } else {
                    q.params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next + 2;
        }
    }

    private static final Pattern DAY_REL = Pattern.compile("T([+-]\\d+)(?: (\\d\\d):(\\d\\d)(?::(\\d\\d))?)?");
    private static final Pattern MIN_REL = Pattern.compile("M-(\\d+)");

    /**
     * Times in the data file are written relative to when the server starts, so every screen finds rows:
     * "T-3 08:00" is 08:00 three days ago, "T-3" that day's midnight, "M-30" thirty minutes ago; but an
     * "M-x" stays in today: m minutes after midnight, one with x + 1 > m is m·x/(x+1) minutes ago instead,
     * so that the "M-" times keep their order at any time of day.
     * They become epoch milliseconds, all from the one start-up time (now), so that the same words give the
     * same time even when the clock passes a minute while they are read.
     */
    static void resolveTimes(JsonElement e, long now) {
        if (e.isJsonObject()) {
            for (Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                JsonElement t = relTime(en.getValue(), now);
                if (t != null) {
                    en.setValue(t);
                } else {
                    resolveTimes(en.getValue(), now);
                }
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                JsonElement t = relTime(a.get(i), now);
                if (t != null) {
                    a.set(i, t);
                } else {
                    resolveTimes(a.get(i), now);
                }
            }
        }
    }

    private static JsonElement relTime(JsonElement v, long now) {
        if (!v.isJsonPrimitive() || !v.getAsJsonPrimitive().isString()) {
            return null;
        }
        String s = v.getAsString();
        Matcher m = DAY_REL.matcher(s);
        if (m.matches()) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(Api.dayStart(now));
            c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(m.group(1)));
            if (m.group(2) != null) {
                c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(m.group(2)));
                c.set(Calendar.MINUTE, Integer.parseInt(m.group(3)));
                c.set(Calendar.SECOND, m.group(4) == null ? 0 : Integer.parseInt(m.group(4)));
            }
            return new JsonPrimitive(c.getTimeInMillis());
        }
        m = MIN_REL.matcher(s);
        if (m.matches()) {
            long minute = now / 60000 * 60000, back = Long.parseLong(m.group(1)) * 60000;
            long since = minute - Api.dayStart(now);
            if (back + 60000 > since) {
                // early in the day: squeezed into the first minute of today, in the same order
                back = since * back / (back + 60000);
            }
            return new JsonPrimitive(minute - back);
        }
        return null;
    }
}
