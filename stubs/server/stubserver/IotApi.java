/*
 * Stands in for the company's server: the IoT devices of the api/* calls (collectors, areas and rows,
 * online/offline devices and their alarms). Their "companyId" is the power-room id.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static stubserver.StubServer.TOKEN;

class IotApi extends Api {

    IotApi(StubServer srv) {
        super(srv);
    }

    @Override
    void routes() {
        route("/deviceApp/api/first/device/info", TOKEN, this::firstInfo);
        route("/deviceApp/api/alarm/hour/list", TOKEN, this::alarmList);
        route("/deviceApp/api/device/list", TOKEN, this::deviceList);
        route("/deviceApp/api/device/offline/list", TOKEN, this::onlineList);
        route("/deviceApp/api/coll/list", 0, this::collectors);
        route("/deviceApp/api/area/list", 0, this::regions);
    }

    /** The power room of the call, which the user must have access to. */
    private String room(StubServer.Req q) {
        for (JsonObject r : PowerApi.rooms(this, q.user, "")) {
            if (str(r, "powerRoomId").equals(q.p("companyId"))) {
                return q.p("companyId");
            }
        }
        throw fail("无权访问该配电室");
    }

    private List<JsonObject> inRoom(String table, String roomId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject r : rows(table)) {
            if (str(r, "roomId").equals(roomId)) {
                l.add(r);
            }
        }
        return l;
    }

    /** The newest alarm of a device raised after it last ran normally, or null. */
    private JsonObject openAlarm(JsonObject d) {
        JsonObject last = null;
        for (JsonObject a : rows("iotAlarms")) {
            if (str(a, "deviceId").equals(str(d, "id")) && num(a, "createTim") > num(d, "lastNormalTime")
                    && (last == null || num(a, "createTim") > num(last, "createTim"))) {
                last = a;
            }
        }
        return last;
    }

    private JsonObject deviceRow(JsonObject d) {
        JsonObject a = openAlarm(d);
        return obj("id", num(d, "id"), "name", str(d, "name"), "areaName", str(one("regions", "id", str(d, "areaId")), "name"),
                "rowName", str(one("regions", "id", str(d, "rowId")), "name"), "collCode", str(d, "collCode"),
                "isOnline", num(d, "isOnline"), "alarmType", a == null ? 0 : num(a, "type"), "alarm", str(a, "alarm"),
                "lastConnTime", num(d, "lastConnTime"), "lastNormalTime", num(d, "lastNormalTime"));
    }

    /** Alarms of the room's devices, newest first, of one type (1/2/3) or all. */
    private List<JsonObject> alarms(String roomId, String type) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : rows("iotAlarms")) {
            JsonObject d = one("iotDevices", "id", str(a, "deviceId"));
            if (str(d, "roomId").equals(roomId) && (type.isEmpty() || str(a, "type").equals(type))) {
                JsonObject row = deviceRow(d);
                l.add(obj("name", str(d, "name"), "rowName", row.get("rowName"), "areaName", row.get("areaName"),
                        "alarm", str(a, "alarm"), "createTim", num(a, "createTim"), "type", num(a, "type")));
            }
        }
        l.sort((x, y) -> Long.compare(num(y, "createTim"), num(x, "createTim")));
        return l;
    }

    private JsonObject firstInfo(StubServer.Req q) {
        String roomId = room(q);
        int online = 0, alarmed = 0;
        List<JsonObject> devices = inRoom("iotDevices", roomId);
        for (JsonObject d : devices) {
            online += num(d, "isOnline") == 1 ? 1 : 0;
            alarmed += openAlarm(d) != null ? 1 : 0;
        }
        return ok1("info", obj("alarms", window(alarms(roomId, ""), 1, (int) num(setting("settings"), "pageSize")),
                "total", devices.size(), "onLineNum", online, "offLineNum", devices.size() - online, "alarmNum", alarmed));
    }

    private JsonObject alarmList(StubServer.Req q) {
        String type = Arrays.asList("1", "2", "3").contains(q.p("type")) ? q.p("type") : "";
        return ok1("data", page(alarms(room(q), type), q.num("page", 1), q.num("size", 15)));
    }

    private JsonObject deviceList(StubServer.Req q) {
        String coll = q.filter("collCode", false), area = q.filter("areaId", true), row = q.filter("rowId", true);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject d : inRoom("iotDevices", room(q))) {
            if ((coll.isEmpty() || str(d, "collCode").equals(coll)) && (area.isEmpty() || str(d, "areaId").equals(area))
                    && (row.isEmpty() || str(d, "rowId").equals(row))) {
                l.add(deviceRow(d));
            }
        }
        return ok1("data", page(l, q.num("page", 1), q.num("size", 20)));
    }

    /** status 1: the online devices, -1: the offline ones. */
    private JsonObject onlineList(StubServer.Req q) {
        long online = "-1".equals(q.p("status")) ? 0 : 1;
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject d : inRoom("iotDevices", room(q))) {
            if (num(d, "isOnline") == online) {
                l.add(deviceRow(d));
            }
        }
        return ok1("data", page(l, q.num("page", 1), q.num("size", 15)));
    }

    private JsonObject collectors(StubServer.Req q) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : inRoom("collectors", q.p("companyId"))) {
            l.add(obj("id", num(c, "id"), "name", str(c, "name"), "code", str(c, "code")));
        }
        return ok1("data", l);
    }

    private JsonObject regions(StubServer.Req q) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject r : inRoom("regions", q.p("companyId"))) {
            l.add(obj("id", num(r, "id"), "name", str(r, "name"), "type", str(r, "type"), "createTim", num(r, "createTim")));
        }
        return ok1("data", l);
    }
}
