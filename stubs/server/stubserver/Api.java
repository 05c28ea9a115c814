/*
 * Stands in for the company's server: what its groups of calls share (data tables, reply envelopes, dates,
 * paging, the files it serves).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

abstract class Api {

    static final long DAY = 24L * 3600 * 1000;

    final StubServer srv;

    Api(StubServer srv) {
        this.srv = srv;
    }

    abstract void routes();

    void route(String path, int flags, StubServer.Handler h) {
        srv.route(path, flags, h);
    }

    static StubServer.Fail fail(String msg) {
        return new StubServer.Fail(msg);
    }

    // ---- data ----

    List<JsonObject> rows(String table) {
        return rows(srv.db, table);
    }

    static List<JsonObject> rows(JsonObject db, String table) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(table)) {
            l.add(e.getAsJsonObject());
        }
        return l;
    }

    JsonObject one(String table, String key, Object val) {
        return one(srv.db, table, key, val);
    }

    static JsonObject one(JsonObject db, String table, String key, Object val) {
        for (JsonObject r : rows(db, table)) {
            if (str(r, key).equals(String.valueOf(val))) {
                return r;
            }
        }
        return null;
    }

    JsonObject setting(String name) {
        return srv.db.getAsJsonObject(name);
    }

    void insert(String table, JsonObject row) {
        srv.db.getAsJsonArray(table).add(row);
    }

    void delete(String table, JsonObject row) {
        JsonArray a = srv.db.getAsJsonArray(table);
        for (int i = a.size() - 1; i >= 0; i--) {
            if (a.get(i) == row) {
                a.remove(i);
            }
        }
    }

    long nextId(String table, String key) {
        long max = 0;
        for (JsonObject r : rows(table)) {
            max = Math.max(max, num(r, key));
        }
        return max + 1;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long num(JsonObject o, String k) {
        String s = str(o, k);
        return s.isEmpty() ? 0 : (long) Double.parseDouble(s);
    }

    static double dbl(JsonObject o, String k) {
        String s = str(o, k);
        return s.isEmpty() ? 0 : Double.parseDouble(s);
    }

    /** A JSON object from key, value pairs. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], json(kv[i + 1]));
        }
        return o;
    }

    static JsonElement json(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        } else if (v instanceof JsonElement) {
            return (JsonElement) v;
        } else if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        } else if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        } else if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) {
                a.add(json(x));
            }
            return a;
        }
        return new JsonPrimitive(v.toString());
    }

    /** Envelope of the Retrofit calls: status 1 plus the given members. */
    static JsonObject ok1(Object... kv) {
        JsonObject o = obj("status", 1, "error", "");
        JsonObject more = obj(kv);
        for (java.util.Map.Entry<String, JsonElement> e : more.entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        return o;
    }

    /** Envelope of the URL-template calls: status 200, msg and data. */
    static JsonObject ok200(String msg, Object data) {
        return obj("status", 200, "msg", msg, "data", data);
    }

    // ---- accounts (shared by the Retrofit login and the T-MES login) ----

    /** Checks account and password; returns a new token for the account. */
    String login(String username, String password) {
        JsonObject u = one("users", "username", username);
        if (u == null || password.isEmpty() || !str(u, "password").equals(password)) {
            throw fail("用户名或密码错误");
        }
        String token = java.util.UUID.randomUUID().toString().replace("-", "");
        srv.tokens.put(token, username);
        return token;
    }

    /** The newest version for a customer (and type, when given), or null. */
    JsonObject latestVersion(String sysCustomer, String typeId) {
        JsonObject best = null;
        for (JsonObject v : rows("versions")) {
            if (str(v, "sysCustomer").equals(sysCustomer) && (typeId.isEmpty() || str(v, "typeId").equals(typeId))
                    && (best == null || num(v, "currVersionCode") > num(best, "currVersionCode"))) {
                best = v;
            }
        }
        return best;
    }

    // ---- numbers, dates, paging ----

    /** 12.0 -> "12", 12.345 -> "12.35" */
    static String n2s(double v) {
        double r = Math.round(v * 100) / 100.0;
        return r == Math.rint(r) ? String.valueOf((long) r) : String.valueOf(r);
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String fmt(long ms, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(ms));
    }

    /** Parses a time in the first pattern that fits; "+" or "%20" left in the text stand for a space. */
    static long parse(String text, String... patterns) {
        String t = text.trim().replace('+', ' ');
        for (String p : patterns) {
            SimpleDateFormat f = new SimpleDateFormat(p);
            f.setLenient(false);
            try {
                if (t.length() == p.replace("'", "").length()) {
                    return f.parse(t).getTime();
                }
            } catch (ParseException e) {
                // next pattern
            }
        }
        throw fail("时间格式错误：" + text);
    }

    static long dayStart(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    static long addDays(long ms, int days) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTimeInMillis();
    }

    static long addMonths(long ms, int months) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        c.add(Calendar.MONTH, months);
        return c.getTimeInMillis();
    }

    /** "2小时10分" */
    static String duration(long ms) {
        long m = Math.max(0, ms) / 60000;
        long d = m / 1440, h = m % 1440 / 60;
        return (d > 0 ? d + "天" : "") + (d > 0 || h > 0 ? h + "小时" : "") + m % 60 + "分";
    }

    /** Page number (1-based) of the given size. */
    static <T> List<T> page(List<T> l, int page, int size) {
        return window(l, (Math.max(page, 1) - 1) * size + 1, size);
    }

    /** count rows from the 1-based row from. */
    static <T> List<T> window(List<T> l, int from, int count) {
        int a = Math.max(from, 1) - 1;
        int b = Math.min(l.size(), a + Math.max(count, 0));
        return a >= b ? new ArrayList<T>() : new ArrayList<>(l.subList(a, b));
    }

    // ---- files ----

    static String url(StubServer.Req q, String file) {
        return file.isEmpty() ? "" : q.base + "/files/" + file;
    }

    static String fileType(String path) {
        String p = path.toLowerCase();
        return p.endsWith(".png") ? "image/png" : p.endsWith(".jpg") || p.endsWith(".jpeg") ? "image/jpeg"
                : p.endsWith(".apk") ? "application/vnd.android.package-archive"
                : p.endsWith(".html") ? "text/html;charset=UTF-8" : "application/octet-stream";
    }

    /** The files named in the data: small images, the APK of each version, the download page. */
    static byte[] makeFile(String name, JsonObject db) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (name.endsWith(".png") || name.endsWith(".jpg")) {
            BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(name.hashCode() & 0x7f7f7f | 0x404040));
            g.fillRect(0, 0, 96, 96);
            g.setColor(Color.WHITE);
            g.fillRect(24, 24, 48, 48);
            g.dispose();
            ImageIO.write(img, name.endsWith(".png") ? "png" : "jpg", out);
        } else if (name.endsWith(".apk")) {
            JsonObject v = one(db, "versions", "file", name);
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("version.txt"));
                zip.write(("versionCode=" + str(v, "currVersionCode") + "\nversionName=" + str(v, "currVersion")
                        + "\n").getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        } else if (name.endsWith(".html")) {
            StringBuilder b = new StringBuilder("<html><body><h3>下载</h3>");
            for (JsonObject v : rows(db, "versions")) {
                b.append("<p><a href=\"").append(str(v, "file")).append("\">").append(str(v, "sysCustomer"))
                        .append(" ").append(str(v, "currVersion")).append("</a></p>");
            }
            out.write(b.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }
}
