/*
 * Stands in for the company's server: the T-MES machine calls of the R.string URL templates (login, machines,
 * statuses and stop reasons, availability, yields, machine alarms, notices and their settings, about, update).
 * Replies are {"status":200,"msg":..,"data":..}.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class TmesApi extends Api {

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    TmesApi(StubServer srv) {
        super(srv);
    }

    @Override
    void routes() {
        String app = "/deviceApp/app/";
        route(app + "login", 0, this::login);
        route(app + "user/resetPass", 0, this::resetPass);
        route(app + "home/refreshTime", 0, q -> ok200("查询成功",
                obj("refresh", str(setting("settings"), "refreshSeconds"))));
        route(app + "home/devStatus", 0, this::statusCounts);
        route(app + "dev/statusList", 0, q -> ok200("查询成功", rows("statuses")));
        route(app + "dev/numberList", 0, q -> ok200("查询成功", machineNums("machineNumber")));
        route(app + "dev/opList", 0, q -> ok200("查询成功", machineNums("machineOP")));
        route(app + "home/devList", 0, this::homeList);
        route(app + "dev/machineList", 0, this::machineList);
        route(app + "dev/info", 0, this::machineInfo);
        route(app + "dev/stopReasons", 0, q -> ok200("查询成功", rows("stopReasons")));
        route(app + "dev/saveStatus", 0, this::saveStatus);
        route(app + "dev/submitInfo", 0, this::submitInfo);
        route(app + "available/rate", 0, this::availableRate);
        route(app + "available/detail", 0, this::availableDetail);
        route(app + "yield/byMonth", 0, this::yieldByMonth);
        route(app + "yield/byClass", 0, this::yieldByClass);
        route(app + "yield/info", 0, this::yieldInfo);
        route(app + "alarm/countByMachine", 0, this::alarmCountByMachine);
        route(app + "alarm/countByDay", 0, this::alarmCountByDay);
        route(app + "alarm/detailByMachine", 0, this::alarmDetails);
        route(app + "send/info", 0, this::sendInfo);
        route(app + "send/setting", 0, this::sendSetting);
        route(app + "send/saveSetting", 0, this::saveSendSetting);
        route(app + "send/records", 0, this::sendRecords);
        route(app + "aboutUs", 0, q -> ok200("查询成功", setting("about")));
        route(app + "version", 0, this::version);
    }

    /** The version reply of both version checks (VersionBean.info with a long id, VersionInfoBean.data with a String one). */
    static JsonObject versionInfo(StubServer.Req q, JsonObject v, boolean stringId) {
        JsonObject o = obj("id", stringId ? (Object) str(v, "id") : num(v, "id"), "typeId", num(v, "typeId"),
                "sysCustomer", str(v, "sysCustomer"), "currVersion", str(v, "currVersion"),
                "currVersionCode", str(v, "currVersionCode"), "updateUrl", url(q, str(v, "file")),
                "isForce", num(v, "isForce"), "isShow", num(v, "isShow"), "lastCurrVersion", str(v, "lastCurrVersion"),
                "lastCurrVersionCode", str(v, "lastCurrVersionCode"), "lastUpdateUrl", str(v, "lastUpdateUrl"),
                "note", str(v, "note"), "createTim", num(v, "createTim"), "updateTime", fmt(num(v, "createTim"), "yyyyMMddHHmmss"));
        if (!stringId) {
            o.addProperty("ewmUrl", url(q, "download.html"));
        }
        return o;
    }

    // ---- account ----

    private JsonObject login(StubServer.Req q) {
        String token = login(q.p("loginName").trim(), q.p("password"));
        JsonObject u = one("users", "username", q.p("loginName").trim());
        return obj("status", 200, "msg", "登录成功", "data", obj("userId", num(u, "userId"), "loginName", str(u, "username"),
                "realName", str(u, "name"), "tel", str(u, "phone"), "sex", str(u, "sex"), "token", token, "userType", num(u, "userType"),
                "avatar", url(q, str(u, "avatar"))));
    }

    private JsonObject user(StubServer.Req q) {
        JsonObject u = one("users", "userId", q.p("userId").trim());
        if (u == null) {
            throw fail("用户不存在");
        }
        return u;
    }

    private JsonObject resetPass(StubServer.Req q) {
        JsonObject u = user(q);
        if (!str(u, "password").equals(q.p("oldPass"))) {
            throw fail("原密码错误");
        }
        if (q.p("newPass").isEmpty()) {
            throw fail("新密码不能为空");
        }
        u.addProperty("password", q.p("newPass"));
        return obj("status", 200, "msg", "密码修改成功，请重新登录");
    }

    // ---- machines and their status intervals ----

    private List<JsonObject> machines(String workplaceId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject m : rows("machines")) {
            if (workplaceId.isEmpty() || str(m, "workplaceId").equals(workplaceId)) {
                l.add(m);
            }
        }
        return l;
    }

    private JsonObject machine(StubServer.Req q) {
        JsonObject m = q.filter("machineId", false).isEmpty() ? one("machines", "workplaceId", q.p("workplaceId").trim())
                : one("machines", "machineId", q.p("machineId").trim());
        if (m == null) {
            throw fail("设备不存在");
        }
        return m;
    }

    private List<JsonObject> machineNums(String sortKey) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject m : rows("machines")) {
            l.add(obj("machineId", str(m, "machineId"), "machineNumber", str(m, "machineNumber"),
                    "workplaceId", str(m, "workplaceId"), "machineOP", str(m, "machineOP")));
        }
        l.sort((a, b) -> str(a, sortKey).length() != str(b, sortKey).length()
                ? str(a, sortKey).length() - str(b, sortKey).length() : str(a, sortKey).compareTo(str(b, sortKey)));
        return l;
    }

    /** A machine's status intervals, oldest first: start, end (0 while it lasts), statusId, status, reason. */
    private List<JsonObject> intervals(JsonObject m) {
        List<JsonObject> log = new ArrayList<>();
        for (JsonObject r : rows("statusLog")) {
            if (str(r, "machineId").equals(str(m, "machineId"))) {
                log.add(r);
            }
        }
        log.sort((a, b) -> Long.compare(num(a, "start"), num(b, "start")));
        List<JsonObject> l = new ArrayList<>();
        for (int i = 0; i < log.size(); i++) {
            JsonObject r = log.get(i);
            l.add(obj("start", num(r, "start"), "end", i + 1 < log.size() ? num(log.get(i + 1), "start") : 0,
                    "statusId", str(r, "statusId"), "status", str(one("statuses", "statusId", str(r, "statusId")), "status"),
                    "reasonId", str(r, "reasonId"), "reason", str(one("stopReasons", "reasonId", str(r, "reasonId")), "reason")));
        }
        return l;
    }

    private JsonObject current(JsonObject m) {
        List<JsonObject> l = intervals(m);
        return l.isEmpty() ? obj("start", 0, "end", 0) : l.get(l.size() - 1);
    }

    private static long end(JsonObject interval) {
        return num(interval, "end") == 0 ? System.currentTimeMillis() : num(interval, "end");
    }

    private JsonObject statusCounts(StubServer.Req q) {
        Map<String, Integer> n = new LinkedHashMap<>();
        List<JsonObject> all = rows("machines");
        for (JsonObject m : all) {
            n.merge(str(current(m), "status"), 1, Integer::sum);
        }
        return ok200("查询成功", obj("total", String.valueOf(all.size()), "runStatus", String.valueOf(n.getOrDefault("运行中", 0)),
                "setStatus", String.valueOf(n.getOrDefault("设置中", 0)), "stopStatus", String.valueOf(n.getOrDefault("停机中", 0))));
    }

    private JsonObject machineRow(StubServer.Req q, JsonObject m) {
        JsonObject c = current(m);
        return obj("machineId", str(m, "machineId"), "workplaceId", str(m, "workplaceId"), "machineName", str(m, "machineName"),
                "opNo", str(m, "machineOP"), "machineOP", str(m, "machineOP"), "machineCode", str(m, "machineNumber"),
                "machineNumber", str(m, "machineNumber"), "position", str(m, "position"), "url", url(q, str(m, "photo")),
                "status", str(c, "status"), "statusId", str(c, "statusId"), "reason", str(c, "reason"),
                "reasonId", str(c, "reasonId"), "startTime", num(c, "start") == 0 ? "" : fmt(num(c, "start"), TIME),
                "duration", num(c, "start") == 0 ? "" : duration(System.currentTimeMillis() - num(c, "start")));
    }

    /** Machines by current status, machine or work place; rows offSet..offSet+limit (1-based, inclusive). */
    private JsonObject homeList(StubServer.Req q) {
        String machineId = q.filter("machineId", false), statusId = q.filter("statusId", false);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject m : machines(q.filter("workplaceId", false))) {
            JsonObject row = machineRow(q, m);
            if ((machineId.isEmpty() || str(m, "machineId").equals(machineId))
                    && (statusId.isEmpty() || str(row, "statusId").equals(statusId))) {
                l.add(row);
            }
        }
        return ok200("查询成功", window(l, q.num("offSet", 1), q.num("limit", 9) + 1));
    }

    /** Machines by number and OP (a scanned work place id also matches the OP), page by page. */
    private JsonObject machineList(StubServer.Req q) {
        String number = q.filter("machineNumber", false), op = q.filter("machineOP", false);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject m : rows("machines")) {
            if ((number.isEmpty() || str(m, "machineNumber").equals(number))
                    && (op.isEmpty() || str(m, "machineOP").equals(op) || str(m, "workplaceId").equals(op))) {
                l.add(machineRow(q, m));
            }
        }
        return ok200("查询成功", page(l, q.num("page", 1), q.num("limit", 10)));
    }

    private JsonObject machineInfo(StubServer.Req q) {
        return ok200("查询成功", machineRow(q, machine(q)));
    }

    /** Starts a new status interval of the machine at startTime, ending the one before. */
    private JsonObject saveStatus(StubServer.Req q) {
        JsonObject m = machine(q);
        JsonObject status = one("statuses", "statusId", q.p("statusId").trim());
        if (status == null) {
            throw fail("请选择设备状态");
        }
        boolean stop = "停机中".equals(str(status, "status"));
        JsonObject reason = one("stopReasons", "reasonId", q.p("reasonId").trim());
        if (stop && reason == null) {
            throw fail("请选择停机原因");
        }
        long start = parse(q.p("startTime"), TIME, "yyyy-MM-dd HH:mm");
        if (start > System.currentTimeMillis() + 60000) {
            throw fail("开始时间不能大于当前时间");
        }
        if (start <= num(current(m), "start")) {
            throw fail("开始时间须晚于当前状态的开始时间");
        }
        insert("statusLog", obj("machineId", str(m, "machineId"), "statusId", str(status, "statusId"),
                "reasonId", stop ? str(reason, "reasonId") : "", "start", start));
        for (JsonObject a : rows("machineAlarms")) {
            if (str(a, "machineId").equals(str(m, "machineId")) && num(a, "end") == 0) {
                a.addProperty("end", start);
            }
        }
        if (stop) {
            insert("machineAlarms", obj("machineId", str(m, "machineId"), "start", start, "end", 0,
                    "reason", str(reason, "reason")));
        }
        return obj("status", 200, "msg", "保存成功");
    }

    /** New position and, when sent, a new photo (stored and served under /files/). */
    private JsonObject submitInfo(StubServer.Req q) {
        JsonObject m = machine(q);
        m.addProperty("position", q.p("position"));
        if (q.files.containsKey("file")) {
            String name = str(m, "machineId") + "_" + q.fileNames.get("file").replaceAll("[^\\w.]", "");
            srv.files.put(name, q.files.get("file"));
            m.addProperty("photo", name);
        }
        return obj("status", 200, "msg", "提交成功");
    }

    // ---- availability ----

    /** [start of the first day, end of the last day) from two yyyy-MM-dd days. */
    private static long[] days(StubServer.Req q, String from, String to) {
        return new long[]{parse(q.p(from), "yyyy-MM-dd"), addDays(parse(q.p(to), "yyyy-MM-dd"), 1)};
    }

    /** Share of time in run/setting/stop of the work place's machines (all for "") within the days. */
    private JsonObject availableRate(StubServer.Req q) {
        long[] r = days(q, "startTime", "endTime");
        Map<String, Long> t = new LinkedHashMap<>();
        long total = 0;
        for (JsonObject m : machines(q.filter("workplaceId", false))) {
            for (JsonObject i : intervals(m)) {
                long d = Math.min(end(i), Math.min(r[1], System.currentTimeMillis())) - Math.max(num(i, "start"), r[0]);
                if (d > 0) {
                    t.merge(str(i, "status"), d, Long::sum);
                    total += d;
                }
            }
        }
        String[] keys = {"运行中", "设置中", "停机中"};
        String[] rates = new String[3];
        for (int k = 0; k < 3; k++) {
            rates[k] = total == 0 ? "0" : String.format("%.1f", 100.0 * t.getOrDefault(keys[k], 0L) / total);
        }
        return ok200("查询成功", obj("runRate", rates[0], "setRate", rates[1], "stopRate", rates[2]));
    }

    /** The status intervals overlapping the days, newest first, of one status or all, page by page. */
    private JsonObject availableDetail(StubServer.Req q) {
        long[] r = days(q, "startTime", "endTime");
        String statusId = q.filter("statusId", false);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject m : machines(q.filter("workplaceId", false))) {
            for (JsonObject i : intervals(m)) {
                if (num(i, "start") < r[1] && end(i) > r[0] && (statusId.isEmpty() || str(i, "statusId").equals(statusId))) {
                    l.add(obj("machineName", str(m, "machineName"), "opNo", str(m, "machineOP"),
                            "machineCode", str(m, "machineNumber"), "status", str(i, "status"), "statusId", str(i, "statusId"),
                            "reason", str(i, "reason"), "startTime", fmt(num(i, "start"), TIME),
                            "endTime", num(i, "end") == 0 ? "" : fmt(num(i, "end"), TIME),
                            "duration", duration(end(i) - num(i, "start")), "start", num(i, "start")));
                }
            }
        }
        l.sort((a, b) -> Long.compare(num(b, "start"), num(a, "start")));
        for (JsonObject o : l) {
            o.remove("start");
        }
        return ok200("查询成功", page(l, q.num("page", 1), q.num("limit", 10)));
    }

    // ---- yields ----

    private double[] yieldSum(String workplaceId, String month, String day, String team) {
        double[] s = new double[2];
        for (JsonObject y : rows("yields")) {
            long d = num(y, "day");
            if ((workplaceId.isEmpty() || str(y, "workplaceId").equals(workplaceId))
                    && (month.isEmpty() || fmt(d, "yyyy-MM").equals(month)) && (day.isEmpty() || fmt(d, "yyyy-MM-dd").equals(day))
                    && (team.isEmpty() || str(y, "team").equals(team))) {
                s[0] += dbl(y, "yield");
                s[1] += dbl(y, "target");
            }
        }
        return s;
    }

    /** Yield and target per month from startDate to endDate (yyyy-MM). */
    private JsonObject yieldByMonth(StubServer.Req q) {
        long from = parse(q.p("startDate"), "yyyy-MM"), to = parse(q.p("endDate"), "yyyy-MM");
        List<JsonObject> l = new ArrayList<>();
        for (long m = from; m <= to && l.size() < 36; m = addMonths(m, 1)) {
            double[] s = yieldSum(q.filter("workplaceId", false), fmt(m, "yyyy-MM"), "", "");
            l.add(obj("month", fmt(m, "yyyy-MM"), "yield", n2s(s[0]), "target", n2s(s[1])));
        }
        return ok200("查询成功", l);
    }

    /** Yield and target per team (shift) of one day. */
    private JsonObject yieldByClass(StubServer.Req q) {
        String day = fmt(parse(q.p("day"), "yyyy-MM-dd"), "yyyy-MM-dd");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject t : rows("teams")) {
            double[] s = yieldSum(q.filter("workplaceId", false), "", day, str(t, "team"));
            l.add(obj("team", str(t, "team"), "yield", n2s(s[0]), "target", n2s(s[1])));
        }
        return ok200("查询成功", l);
    }

    /** Yield and target per team of one month (yyyy-MM), or of every month with yields, newest first. */
    private JsonObject yieldInfo(StubServer.Req q) {
        List<String> months = new ArrayList<>();
        String month = q.filter("month", false);
        if (!month.isEmpty()) {
            months.add(fmt(parse(month, "yyyy-MM"), "yyyy-MM"));
        } else {
            for (JsonObject y : rows("yields")) {
                if (!months.contains(fmt(num(y, "day"), "yyyy-MM"))) {
                    months.add(fmt(num(y, "day"), "yyyy-MM"));
                }
            }
            months.sort((a, b) -> b.compareTo(a));
        }
        List<JsonObject> l = new ArrayList<>();
        for (String m : months) {
            for (JsonObject t : rows("teams")) {
                double[] s = yieldSum("", m, "", str(t, "team"));
                l.add(obj("team", str(t, "team"), "month", m, "yield", n2s(s[0]), "target", n2s(s[1])));
            }
        }
        return ok200("查询成功", l);
    }

    // ---- machine alarms ----

    private int alarmCount(String machineId, long from, long to) {
        int n = 0;
        for (JsonObject a : rows("machineAlarms")) {
            if ((machineId.isEmpty() || str(a, "machineId").equals(machineId)) && num(a, "start") >= from && num(a, "start") < to) {
                n++;
            }
        }
        return n;
    }

    private JsonObject alarmCountByMachine(StubServer.Req q) {
        long[] r = days(q, "startTime", "endTime");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject m : rows("machines")) {
            l.add(obj("machineOP", str(m, "machineOP"), "alarmCount", String.valueOf(alarmCount(str(m, "machineId"), r[0], r[1]))));
        }
        return ok200("查询成功", l);
    }

    /** Alarm counts of the last dayCount days, today last. (The app renames every "day" in this reply.) */
    private JsonObject alarmCountByDay(StubServer.Req q) {
        long today = dayStart(System.currentTimeMillis());
        List<JsonObject> l = new ArrayList<>();
        for (int i = Math.min(q.num("dayCount", 7), 366) - 1; i >= 0; i--) {
            long d = addDays(today, -i);
            l.add(obj("day", fmt(d, "yyyy-MM-dd"), "alarmCount", String.valueOf(alarmCount("", d, addDays(d, 1)))));
        }
        return ok200("查询成功", l);
    }

    /** A machine's alarms (or a work place's, or all) that began within the days, newest first, rows offSet..offSet+limit. */
    private JsonObject alarmDetails(StubServer.Req q) {
        long[] r = days(q, "startTime", "endTime");
        String machineId = q.filter("machineId", false), workplaceId = q.filter("workplaceId", false);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : rows("machineAlarms")) {
            JsonObject m = one("machines", "machineId", str(a, "machineId"));
            if (m != null && (machineId.isEmpty() ? workplaceId.isEmpty() || str(m, "workplaceId").equals(workplaceId)
                    : str(m, "machineId").equals(machineId)) && num(a, "start") >= r[0] && num(a, "start") < r[1]) {
                l.add(obj("machineId", str(m, "machineId"), "workplaceId", str(m, "workplaceId"), "machineName",
                        str(m, "machineName"), "opNo", str(m, "machineOP"), "startTime", fmt(num(a, "start"), TIME),
                        "endTime", num(a, "end") == 0 ? "" : fmt(num(a, "end"), TIME), "reason", str(a, "reason")));
            }
        }
        l.sort((a, b) -> str(b, "startTime").compareTo(str(a, "startTime")));
        return ok200("查询成功", window(l, q.num("offSet", 1), q.num("limit", 9) + 1));
    }

    // ---- notices ----

    /** Sends a notice (this stand-in only records it) and adds it to the user's send records. */
    private JsonObject sendInfo(StubServer.Req q) {
        JsonObject u = user(q);
        String email = q.p("sendToEmail").trim(), phone = q.p("sendToPhone").trim();
        if (email.isEmpty() && phone.isEmpty()) {
            throw fail("请填写通知人信息");
        }
        if (q.p("sendText").trim().isEmpty()) {
            throw fail("通知内容不能为空");
        }
        insert("sendRecords", obj("userId", str(u, "userId"), "sendText", q.p("sendText"), "sendToEmail", email,
                "sendToPhone", phone, "sendResult", "发送成功", "sendTime", System.currentTimeMillis()));
        return obj("status", 200, "msg", "发送成功");
    }

    private JsonObject sendSetting(StubServer.Req q) {
        JsonObject s = one("sendSettings", "userId", str(user(q), "userId"));
        return ok200("查询成功", obj("SENDTOEMAIL", str(s, "email"), "SENDTOPHONE", str(s, "phone"),
                "CONFIG", s == null ? "0" : str(s, "config")));
    }

    private JsonObject saveSendSetting(StubServer.Req q) {
        JsonObject u = user(q);
        if (!q.p("config").matches("[01]")) {
            throw fail("参数错误");
        }
        JsonObject s = one("sendSettings", "userId", str(u, "userId"));
        if (s == null) {
            s = obj("userId", str(u, "userId"));
            insert("sendSettings", s);
        }
        s.addProperty("email", q.p("sendToEmail").trim());
        s.addProperty("phone", q.p("sendToPhone").trim());
        s.addProperty("config", Integer.parseInt(q.p("config")));
        return obj("status", 200, "msg", "保存成功");
    }

    private JsonObject sendRecords(StubServer.Req q) {
        String userId = str(user(q), "userId");
        long[] r = days(q, "startTime", "endTime");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject s : rows("sendRecords")) {
            if (str(s, "userId").equals(userId) && num(s, "sendTime") >= r[0] && num(s, "sendTime") < r[1]) {
                l.add(s);
            }
        }
        l.sort((a, b) -> Long.compare(num(b, "sendTime"), num(a, "sendTime")));
        List<JsonObject> rowsOut = new ArrayList<>();
        for (JsonObject s : page(l, q.num("page", 1), q.num("pageSize", 10))) {
            rowsOut.add(obj("sendText", str(s, "sendText"), "sendToPhone", str(s, "sendToPhone"),
                    "sendToEmail", str(s, "sendToEmail"), "sendResult", str(s, "sendResult"),
                    "sendTime", fmt(num(s, "sendTime"), TIME)));
        }
        return ok200("查询成功", obj("total", l.size(), "rows", rowsOut));
    }

    private JsonObject version(StubServer.Req q) {
        JsonObject v = latestVersion(q.p("sysVersion").trim(), "");
        return ok200("查询成功", v == null ? null : versionInfo(q, v, true));
    }
}
