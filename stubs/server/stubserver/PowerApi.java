/*
 * Stands in for the company's server: companies and power rooms, and the power-room devices of the action/*
 * calls (run data, favourites, alarm records, remote orders, AT commands, alarm and energy statistics).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static stubserver.StubServer.INFO;
import static stubserver.StubServer.TOKEN;

class PowerApi extends Api {

    PowerApi(StubServer srv) {
        super(srv);
    }

    @Override
    void routes() {
        route("/deviceApp/action/user/room/list", TOKEN | INFO, q -> ok1("info", "", "data", rooms(this, q.user, "")));
        route("/deviceApp/action/device/paramColl/get", TOKEN, this::paramColl);
        route("/deviceApp/action/device/currInfo/get2_1", TOKEN, this::currInfo);
        route("/deviceApp/action/device/addDefault", TOKEN | INFO, q -> favourite(q, true));
        route("/deviceApp/action/device/delDefault", TOKEN | INFO, q -> favourite(q, false));
        route("/deviceApp/action/alarm/list", TOKEN, q -> alarmList(q, null));
        route("/deviceApp/action/device/alarm/list", TOKEN, q -> alarmList(q, device(q)));
        route("/deviceApp/action/device/order", TOKEN | INFO, this::order);
        route("/deviceApp/action/admin/device/atorder", TOKEN | INFO, this::atOrder);
        route("/deviceApp/action/admin/alarmSolve/get", INFO, this::solution);
        route("/deviceApp/action/fp/device/alarm/statistics", TOKEN, this::lastAlarm);
        route("/deviceApp/action/device/alarm/statistic", TOKEN, q -> statistic(q, false));
        route("/deviceApp/action/count/device/power", TOKEN, q -> statistic(q, true));
        route("/deviceApp/action/device/param/add", TOKEN | INFO, q -> favouriteParam(q, true));
        route("/deviceApp/action/device/param/del", TOKEN | INFO, q -> favouriteParam(q, false));
        route("/deviceApp/action/device/param/list", TOKEN, this::paramList);
    }

    /** The user's power rooms (of one company, or all for ""), as the room list rows. */
    static List<JsonObject> rooms(Api a, JsonObject user, String comId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject acc : a.rows("roomAccess")) {
            JsonObject r = a.one("rooms", "powerRoomId", str(acc, "powerRoomId"));
            if (r != null && str(acc, "username").equals(str(user, "username"))
                    && (comId.isEmpty() || str(r, "comId").equals(comId))) {
                JsonObject c = a.one("companies", "comId", str(r, "comId"));
                l.add(obj("id", num(acc, "id"), "powerRoomId", num(r, "powerRoomId"), "roomName", str(r, "roomName"),
                        "isElecPower", num(r, "isElecPower"), "comId", num(r, "comId"), "comName", str(c, "comName")));
            }
        }
        return l;
    }

    /** The room of the call, which the user must have access to. */
    private String room(StubServer.Req q) {
        for (JsonObject r : rooms(this, q.user, "")) {
            if (str(r, "powerRoomId").equals(q.p("roomId"))) {
                return q.p("roomId");
            }
        }
        throw fail("无权访问该配电室");
    }

    /** The device of the call (deviceId), in the user's room when the call names one. */
    private JsonObject device(StubServer.Req q) {
        JsonObject d = one("powerDevices", "devId", q.p("deviceId"));
        if (d == null || (!q.p("roomId").isEmpty() && !str(d, "roomId").equals(room(q)))) {
            throw fail("设备不存在");
        }
        return d;
    }

    private JsonObject favouriteOf(JsonObject user, String devId) {
        for (JsonObject f : rows("favourites")) {
            if (str(f, "username").equals(str(user, "username")) && str(f, "devId").equals(devId)) {
                return f;
            }
        }
        return null;
    }

    private JsonObject grid(JsonObject d, String groupId) {
        JsonObject g = d.getAsJsonObject("groups").getAsJsonObject(groupId);
        if (g == null) {
            throw fail("该设备没有此类参数");
        }
        return g;
    }

    private JsonObject paramColl(StubServer.Req q) {
        JsonObject d = device(q);
        JsonObject g = grid(d, "101");
        JsonArray cols = g.getAsJsonArray("cols"), rs = g.getAsJsonArray("rows"), vals = g.getAsJsonArray("values");
        List<JsonObject> data = new ArrayList<>();
        for (int r = 0; r < rs.size(); r++) {
            for (int c = 0; c < cols.size(); c++) {
                data.add(obj("name", rs.get(r).getAsString() + " " + cols.get(c).getAsString(),
                        "value", vals.get(r).getAsJsonArray().get(c).getAsString()));
            }
        }
        List<JsonObject> orders = new ArrayList<>();
        for (JsonElement o : d.getAsJsonArray("orders")) {
            orders.add(obj("ordName", str(o.getAsJsonObject(), "ordName"), "action", num(o.getAsJsonObject(), "action")));
        }
        return ok1("devStatus", str(d, "devStatus"), "time", fmt(num(d, "time"), "yyyy-MM-dd HH:mm:ss"),
                "isDefault", favouriteOf(q.user, str(d, "devId")) == null ? 0 : 1, "orders", orders, "data", data);
    }

    /** DeviceInfo of one parameter group: column and row headers and one params group per row. */
    private JsonObject currInfo(StubServer.Req q) {
        JsonObject g = grid(device(q), q.p("groupId"));
        List<JsonObject> cols = new ArrayList<>(), rs = new ArrayList<>(), params = new ArrayList<>();
        for (int c = 0; c < g.getAsJsonArray("cols").size(); c++) {
            cols.add(obj("header", g.getAsJsonArray("cols").get(c).getAsString(), "sort", c + 1));
        }
        JsonArray vals = g.getAsJsonArray("values");
        for (int r = 0; r < g.getAsJsonArray("rows").size(); r++) {
            rs.add(obj("header", g.getAsJsonArray("rows").get(r).getAsString(), "sort", r + 1));
            List<JsonObject> cells = new ArrayList<>();
            JsonArray row = vals.get(r).getAsJsonArray();
            for (int c = 0; c < row.size(); c++) {
                cells.add(obj("row", r + 1, "col", c + 1, "paramValue", row.get(c).getAsString()));
            }
            params.add(obj("value", cells));
        }
        return ok1("info", obj("colHeader", cols, "rowHeader", rs, "params", params, "jibian", str(g, "jibian")));
    }

    private JsonObject favourite(StubServer.Req q, boolean add) {
        JsonObject d = device(q);
        JsonObject f = favouriteOf(q.user, str(d, "devId"));
        if (add && f == null) {
            insert("favourites", obj("username", str(q.user, "username"), "devId", num(d, "devId")));
        } else if (!add && f != null) {
            delete("favourites", f);
        }
        return ok1("info", add ? "设为常用成功" : "取消常用成功");
    }

    private JsonObject alarmRow(JsonObject a) {
        JsonObject d = one("powerDevices", "devId", str(a, "devId"));
        return obj("name", str(d, "name"), "type", str(a, "type"), "comment", str(a, "comment"),
                "createTim", num(a, "createTim"), "equipCode", str(d, "equipCode"), "devId", num(d, "devId"));
    }

    /** Alarm records newest first: getType 2 = newer than createTim ("0": newest page), 1 = the page older. */
    private JsonObject alarmList(StubServer.Req q, JsonObject device) {
        String roomId = room(q);
        long t;
        try {
            t = Long.parseLong(q.p("createTim").trim().isEmpty() ? "0" : q.p("createTim").trim());
        } catch (NumberFormatException e) {
            throw fail("时间格式错误：" + q.p("createTim"));
        }
        boolean older = "1".equals(q.p("getType"));
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : rows("powerAlarms")) {
            JsonObject d = one("powerDevices", "devId", str(a, "devId"));
            long at = num(a, "createTim");
            if (str(d, "roomId").equals(roomId) && (device == null || d == device)
                    && (older ? at < t : t == 0 || at > t)) {
                l.add(alarmRow(a));
            }
        }
        l.sort((x, y) -> Long.compare(num(y, "createTim"), num(x, "createTim")));
        int size = (int) num(setting("settings"), "pageSize");
        return ok1("data", older || t == 0 ? window(l, 1, size) : l);
    }

    /** A remote order: checks the user's 6-digit command password, then switches the device and logs it. */
    private JsonObject order(StubServer.Req q) {
        JsonObject d = device(q);
        if (!q.p("orderpwd").equals(str(q.user, "orderPassword"))) {
            throw fail("操作密码错误");
        }
        JsonObject order = null;
        for (JsonElement o : d.getAsJsonArray("orders")) {
            if (str(o.getAsJsonObject(), "action").equals(q.p("action"))) {
                order = o.getAsJsonObject();
            }
        }
        if (order == null) {
            throw fail("该设备不支持此操作");
        }
        long now = System.currentTimeMillis();
        if (!str(order, "setStatus").isEmpty()) {
            d.addProperty("devStatus", str(order, "setStatus"));
        }
        d.addProperty("time", now);
        if (!str(order, "alarm").isEmpty()) {
            insert("powerAlarms", obj("devId", num(d, "devId"), "type", "操作记录", "comment", str(order, "alarm"),
                    "createTim", now));
        }
        insert("orderLog", obj("devId", num(d, "devId"), "action", num(order, "action"),
                "username", str(q.user, "username"), "time", now, "sent", q.p("times")));
        return ok1("info", str(order, "ordName") + "成功");
    }

    private JsonObject atOrder(StubServer.Req q) {
        JsonObject c = one("collectors", "address", q.p("address").trim());
        if (c == null) {
            throw fail("采集器不存在");
        }
        String cmd = q.p("atorder").trim();
        String reply = c.getAsJsonObject("at").has(cmd) ? str(c.getAsJsonObject("at"), cmd) : "ERROR";
        insert("atLog", obj("address", str(c, "address"), "atorder", cmd, "reply", reply,
                "username", str(q.user, "username"), "time", System.currentTimeMillis()));
        return ok1("info", reply);
    }

    private JsonObject solution(StubServer.Req q) {
        JsonObject s = one("alarmSolutions", "alarm", q.p("alarmName").trim());
        if (s == null) {
            throw fail("无解决方案");
        }
        return ok1("info", str(s, "solution"));
    }

    private JsonObject lastAlarm(StubServer.Req q) {
        String roomId = room(q);
        JsonObject last = null;
        for (JsonObject a : rows("powerAlarms")) {
            JsonObject d = one("powerDevices", "devId", str(a, "devId"));
            if (str(d, "roomId").equals(roomId) && (last == null || num(a, "createTim") > num(last, "createTim"))) {
                last = a;
            }
        }
        return last == null ? ok1() : ok1("lastAlarm", obj("name", str(one("powerDevices", "devId",
                str(last, "devId")), "name"), "alarm", str(last, "comment"), "times", num(last, "createTim")));
    }

    /**
     * Alarm counts (per alarm name) or energy in kWh (per meter) of a company's devices for the days
     * startDate..endDate (yyyyMMdd), per day (DAY) or per hour (HOUR).
     */
    private JsonObject statistic(StubServer.Req q, boolean energy) {
        String comId = q.p("companyId");
        if (rooms(this, q.user, comId).isEmpty()) {
            throw fail("无权访问该企业");
        }
        long from = parse(q.p("startDate"), "yyyyMMdd", "yyyy-MM-dd");
        long to = addDays(parse(q.p("endDate"), "yyyyMMdd", "yyyy-MM-dd"), 1);
        boolean hour = "HOUR".equalsIgnoreCase(q.p("granularity"));
        Map<String, double[]> sums = new TreeMap<>();
        for (JsonObject r : rows(energy ? "energy" : "powerAlarms")) {
            JsonObject d = one("powerDevices", energy ? "equipCode" : "devId", str(r, energy ? "equipCode" : "devId"));
            long t = num(r, energy ? "time" : "createTim");
            if (d != null && str(d, "comId").equals(comId) && t >= from && t < to) {
                String key = fmt(t, "yyyyMMdd") + (hour ? fmt(t, "HH") : "") + "|" + (energy ? str(d, "name")
                        : str(r, "comment"));
                sums.computeIfAbsent(key, k -> new double[1])[0] += energy ? dbl(r, "kwh") : 1;
            }
        }
        List<JsonObject> l = new ArrayList<>();
        for (Map.Entry<String, double[]> e : sums.entrySet()) {
            String k = e.getKey();
            double v = e.getValue()[0];
            l.add(obj("alarm", k.substring(k.indexOf('|') + 1), "count", energy ? (Object) round2(v) : (int) v,
                    "statisticDate", k.substring(0, 8),
                    "statisticHour", hour ? String.valueOf(Integer.parseInt(k.substring(8, 10))) : ""));
        }
        return ok1("data", l);
    }

    private JsonObject favouriteParam(StubServer.Req q, boolean add) {
        JsonObject d = device(q);
        JsonObject f = null;
        for (JsonObject p : rows("favouriteParams")) {
            if (str(p, "username").equals(str(q.user, "username")) && str(p, "devId").equals(str(d, "devId"))
                    && str(p, "paramId").equals(q.p("paramId"))) {
                f = p;
            }
        }
        if (add && f == null) {
            insert("favouriteParams", obj("username", str(q.user, "username"), "devId", num(d, "devId"),
                    "paramId", Long.parseLong(q.p("paramId"))));
        } else if (!add && f != null) {
            delete("favouriteParams", f);
        }
        return ok1("info", add ? "添加成功" : "删除成功");
    }

    private JsonObject paramList(StubServer.Req q) {
        JsonObject d = device(q);
        JsonObject g = grid(d, "101");
        List<JsonObject> l = new ArrayList<>();
        for (int r = 0; r < g.getAsJsonArray("rows").size(); r++) {
            for (int c = 0; c < g.getAsJsonArray("cols").size(); c++) {
                long id = num(d, "devId") * 100 + (r + 1) * 10 + c + 1;
                boolean fav = false;
                for (JsonObject p : rows("favouriteParams")) {
                    fav |= str(p, "username").equals(str(q.user, "username")) && num(p, "paramId") == id;
                }
                l.add(obj("paramId", id, "name", g.getAsJsonArray("rows").get(r).getAsString() + " "
                        + g.getAsJsonArray("cols").get(c).getAsString(), "value",
                        g.getAsJsonArray("values").get(r).getAsJsonArray().get(c).getAsString(), "isDefault", fav ? 1 : 0));
            }
        }
        return ok1("info", "", "data", l);
    }
}
