/*
 * Stands in for the company's server: the concentrator plant of the gdzn/* calls (process types, parameters
 * and their history, parameter alarms, production and consumption records, inspections).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.TOKEN;

class PlantApi extends Api {

    PlantApi(StubServer srv) {
        super(srv);
    }

    @Override
    void routes() {
        route("/deviceApp/gdzn/gongyi/type", TOKEN, q -> ok1("data", idNames("processes", "id", "name")));
        route("/deviceApp/gdzn/params/list", TOKEN, this::paramsList);
        route("/deviceApp/gdzn/params/scan", TOKEN, this::paramsScan);
        route("/deviceApp/gdzn/params/datas", TOKEN, this::paramHistory);
        route("/deviceApp/gdzn/prod/type", TOKEN, q -> ok1("data", idNames("prodTypes", "id", "name")));
        route("/deviceApp/gdzn/prod/datas", TOKEN, this::production);
        route("/deviceApp/gdzn/consume/type", TOKEN, this::consumeTypes);
        route("/deviceApp/gdzn/consume/list", TOKEN, this::consumption);
        route("/deviceApp/gdzn/alarm/list", TOKEN, this::alarmList);
        route("/deviceApp/gdzn/xunjian/add", TOKEN, this::addInspection);
        route("/deviceApp/gdzn/xunjian/list", TOKEN, this::inspections);
    }

    private List<JsonObject> idNames(String table, String id, String name) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject r : rows(table)) {
            l.add(obj("id", num(r, id), "name", str(r, name)));
        }
        return l;
    }

    /**
     * A time range [from, to) from two values that are either epoch milliseconds or yyyyMMdd days (a day
     * end takes in that whole day); an empty value leaves that side open.
     */
    private static long[] range(String start, String end) {
        return new long[]{start.isEmpty() ? 0 : point(start, false), end.isEmpty() ? Long.MAX_VALUE : point(end, true)};
    }

    private static long point(String v, boolean end) {
        if (v.trim().matches("\\d{8}")) {
            long day = parse(v, "yyyyMMdd");
            return end ? addDays(day, 1) : day;
        }
        try {
            return Long.parseLong(v.trim()) + (end ? 1 : 0);
        } catch (NumberFormatException e) {
            throw fail("时间格式错误：" + v);
        }
    }

    private static boolean in(long t, long[] r) {
        return t >= r[0] && t < r[1];
    }

    private JsonObject paramRow(JsonObject p) {
        return obj("device_id", str(p, "device_id"), "device_name", str(p, "device_name"), "param_ID", str(p, "param_ID"),
                "param_name", str(p, "param_name"), "param_value", dbl(p, "value"), "param_unit", str(p, "param_unit"),
                "his_flag", str(p, "his_flag"), "param_type", str(p, "type"), "param_time", num(p, "time"),
                "param_content", "", "param_status", "");
    }

    /** The parameters of one process type ("0", "" or absent: all). */
    private JsonObject paramsList(StubServer.Req q) {
        String type = q.filter("type", true);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : rows("plantParams")) {
            if (type.isEmpty() || str(p, "type").equals(type)) {
                l.add(paramRow(p));
            }
        }
        return ok1("size", l.size(), "data", l);
    }

    /** A scanned code names a plant device: its parameters. */
    private JsonObject paramsScan(StubServer.Req q) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : rows("plantParams")) {
            if (str(p, "device_id").equals(q.p("scanCode").trim())) {
                l.add(paramRow(p));
            }
        }
        if (l.isEmpty()) {
            throw fail("未找到该设备");
        }
        return ok1("size", l.size(), "data", l);
    }

    private JsonObject paramHistory(StubServer.Req q) {
        JsonObject p = one("plantParams", "param_ID", q.p("param_id"));
        if (p == null || !"保留".equals(str(p, "his_flag"))) {
            throw fail("该参数没有历史数据");
        }
        long[] r = range(q.p("startTime"), q.p("endTime"));
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject h : rows("paramHistory")) {
            if (str(h, "param_ID").equals(str(p, "param_ID")) && in(num(h, "date"), r)) {
                JsonObject row = paramRow(p);
                row.addProperty("param_value", dbl(h, "value"));
                row.addProperty("param_date", num(h, "date"));
                l.add(row);
            }
        }
        l.sort((x, y) -> Long.compare(num(x, "param_date"), num(y, "param_date")));
        return ok1("size", l.size(), "data", l);
    }

    /**
     * Sum of key over the rows of the same item (idKey) from the start of the period up to that day;
     * a rate (unit %) is averaged over the shifts and days instead.
     */
    private double upTo(List<JsonObject> all, String idKey, JsonObject r, String key, String period, boolean rate) {
        double s = 0;
        int n = 0;
        String p = fmt(num(r, "date"), period);
        for (JsonObject o : all) {
            if (str(o, idKey).equals(str(r, idKey)) && num(o, "date") <= num(r, "date") && fmt(num(o, "date"), period).equals(p)) {
                s += "day".equals(key) ? (dbl(o, "c1") + dbl(o, "c2") + dbl(o, "c3")) / (rate ? 3 : 1) : dbl(o, key);
                n++;
            }
        }
        return round2(rate ? s / n : s);
    }

    /** One row per item and day: the three shifts, the day, and month and year sums up to that day. */
    private JsonObject production(StubServer.Req q) {
        String id = q.filter("prod_id", false);
        long[] r = range(q.p("startTime"), q.p("endTime"));
        List<JsonObject> all = rows("production"), l = new ArrayList<>();
        for (JsonObject o : all) {
            JsonObject t = one("prodTypes", "id", str(o, "pro_ID"));
            boolean rate = "%".equals(str(t, "unit"));
            if ((id.isEmpty() || str(o, "pro_ID").equals(id)) && in(num(o, "date"), r)) {
                l.add(obj("pro_ID", str(o, "pro_ID"), "pro_name", str(t, "name"), "field_name", str(t, "unit"),
                        "input_date", num(o, "date"), "var_value_class_1", dbl(o, "c1"), "var_value_class_2", dbl(o, "c2"),
                        "var_value_class_3", dbl(o, "c3"), "var_value_day", upTo(all, "pro_ID", o, "day", "yyyyMMdd", rate),
                        "var_value_month", upTo(all, "pro_ID", o, "day", "yyyyMM", rate),
                        "var_value_year", upTo(all, "pro_ID", o, "day", "yyyy", rate),
                        "total_Classes_1_Month", upTo(all, "pro_ID", o, "c1", "yyyyMM", rate),
                        "total_Classes_2_Month", upTo(all, "pro_ID", o, "c2", "yyyyMM", rate),
                        "total_Classes_3_Month", upTo(all, "pro_ID", o, "c3", "yyyyMM", rate)));
            }
        }
        l.sort((x, y) -> num(x, "input_date") != num(y, "input_date") ? Long.compare(num(y, "input_date"),
                num(x, "input_date")) : str(x, "pro_ID").compareTo(str(y, "pro_ID")));
        return ok1("data", l);
    }

    private JsonObject consumeTypes(StubServer.Req q) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject d : rows("consumeDevices")) {
            l.add(obj("device_ID", str(d, "device_ID"), "device_Name", str(d, "device_Name")));
        }
        return ok1("data", l);
    }

    private JsonObject consumption(StubServer.Req q) {
        String id = q.filter("Device_ID", false);
        long[] r = range(q.p("startTime"), q.p("endTime"));
        List<JsonObject> all = rows("consumption"), l = new ArrayList<>();
        for (JsonObject o : all) {
            if ((id.isEmpty() || str(o, "device_ID").equals(id)) && in(num(o, "date"), r)) {
                JsonObject d = one("consumeDevices", "device_ID", str(o, "device_ID"));
                l.add(obj("device_ID", str(o, "device_ID"), "device_Name", str(d, "device_Name"), "var_Name",
                        str(d, "var_Name"), "input_Date", num(o, "date"), "energy_Day", dbl(o, "energy"),
                        "energy_Month", upTo(all, "device_ID", o, "energy", "yyyyMM", false),
                        "energy_Year", upTo(all, "device_ID", o, "energy", "yyyy", false), "ore_Day", dbl(o, "ore"),
                        "ore_Month", upTo(all, "device_ID", o, "ore", "yyyyMM", false),
                        "ore_Year", upTo(all, "device_ID", o, "ore", "yyyy", false)));
            }
        }
        l.sort((x, y) -> num(x, "input_Date") != num(y, "input_Date") ? Long.compare(num(y, "input_Date"),
                num(x, "input_Date")) : str(x, "device_ID").compareTo(str(y, "device_ID")));
        return ok1("size", l.size(), "data", l);
    }

    /** Parameter alarms newest first, of a process type ("" for all). */
    private List<JsonObject> alarms(String type) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : rows("plantAlarms")) {
            if (type.isEmpty() || str(a, "type").equals(type)) {
                l.add(obj("device_id", str(a, "device_id"), "device_name",
                        str(one("plantParams", "device_id", str(a, "device_id")), "device_name"),
                        "param_status", str(a, "level"), "param_content", str(a, "content"),
                        "param_time", num(a, "time"), "param_type", str(a, "type")));
            }
        }
        l.sort((x, y) -> Long.compare(num(y, "param_time"), num(x, "param_time")));
        return l;
    }

    /** One page of alarms of a type and level ("" for all), older than flagTime when it is given. */
    private JsonObject alarmList(StubServer.Req q) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : alarms(q.filter("type", true))) {
            if ((q.p("status").isEmpty() || str(a, "param_status").equals(q.p("status")))
                    && (q.p("flagTime").isEmpty() || num(a, "param_time") < Long.parseLong(q.p("flagTime")))) {
                l.add(a);
            }
        }
        return ok1("data", window(l, 1, q.num("size", 20)));
    }

    /** Stores one inspection: the parameter rows as the app sent them (a JSON array, not empty). */
    private JsonObject addInspection(StubServer.Req q) {
        JsonElement params;
        try {
            params = new JsonParser().parse(q.p("params"));
        } catch (RuntimeException e) {
            params = null;
        }
        if (params == null || !params.isJsonArray() || params.getAsJsonArray().size() == 0) {
            throw fail("请选择要上报的参数");
        }
        insert("xunjian", obj("username", str(q.user, "username"), "name", str(q.user, "name"),
                "time", System.currentTimeMillis(), "params", q.p("params")));
        return ok1();
    }

    private JsonObject inspections(StubServer.Req q) {
        long[] r = range(q.p("startTime"), q.p("endTime"));
        String who = q.filter("username", false);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject x : rows("xunjian")) {
            if (in(num(x, "time"), r) && (who.isEmpty() || str(x, "username").contains(who) || str(x, "name").contains(who))) {
                JsonElement p = x.get("params");
                l.add(obj("name", str(x, "name"), "username", str(x, "username"), "time", num(x, "time"),
                        "params", p.isJsonArray() ? p.toString() : str(x, "params")));
            }
        }
        l.sort((a, b) -> Long.compare(num(b, "time"), num(a, "time")));
        return ok1("data", l);
    }
}
