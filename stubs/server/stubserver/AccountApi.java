/*
 * Stands in for the company's server: accounts (login, registration and password codes, passwords, own
 * profile, user management), service phones, feedback and the version check of the Retrofit calls.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static stubserver.StubServer.INFO;
import static stubserver.StubServer.TOKEN;

class AccountApi extends Api {

    private final Random random = new Random();

    AccountApi(StubServer srv) {
        super(srv);
    }

    @Override
    void routes() {
        route("/deviceApp/gdzn/user/login/byPassword", 0, this::loginByPassword);
        route("/deviceApp/action/user/reg/telCode", 0, this::regCode);
        route("/deviceApp/action/user/reg", 0, this::register);
        route("/deviceApp/gdzn/user/pwd/update/get/telcode", INFO, this::pwdCode);
        route("/deviceApp/gdzn/user/pwd/update/by/telcode", INFO, this::pwdByCode);
        route("/deviceApp/action/user/modPasswd/byPassword", INFO, q -> changePassword(q, "password"));
        route("/deviceApp/action/user/mod/orderPasswd", INFO, q -> changePassword(q, "orderPassword"));
        route("/deviceApp/gdzn/user/info/update", TOKEN, this::updateInfo);
        route("/deviceApp/gdzn/user/list", TOKEN, this::userList);
        route("/deviceApp/gdzn/user/add", TOKEN, this::addUser);
        route("/deviceApp/gdzn/user/delete", TOKEN, this::deleteUser);
        route("/deviceApp/gdzn/tel/get", TOKEN, q -> ok1("info", setting("tel")));
        route("/deviceApp/api/suggest/add", TOKEN | INFO, this::feedback);
        route("/api/records/app-ver/get", 0, this::checkVersion);
    }

    /** LoginBean: token and the user in "info". */
    private JsonObject loginBean(StubServer.Req q, JsonObject u, String token) {
        List<JsonObject> coms = new ArrayList<>();
        for (JsonObject c : rows("companies")) {
            if (!PowerApi.rooms(this, u, str(c, "comId")).isEmpty()) {
                coms.add(obj("id", num(c, "comId"), "comId", num(c, "comId"), "comName", str(c, "comName")));
            }
        }
        return ok1("token", token, "info", obj("userId", num(u, "userId"), "username", str(u, "username"),
                "name", str(u, "name"), "phone", str(u, "phone"), "sex", str(u, "sex"),
                "address", str(u, "address"), "position", str(u, "position"), "userType", num(u, "userType"),
                "birthDate", str(u, "birthDate"), "avatar", url(q, str(u, "avatar")),
                "refreshTime", num(setting("settings"), "refreshSeconds") * 1000, "coms", coms));
    }

    private JsonObject loginByPassword(StubServer.Req q) {
        String token = login(q.p("username"), q.p("password"));
        return loginBean(q, one("users", "username", q.p("username")), token);
    }

    private void sendCode(String kind, String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        srv.codes.put(kind + ":" + phone, code);
        // The code is only printed to the server's console and never sent by SMS, so anyone
        // testing registration or a password reset has to read it from this output.
        System.out.println("[stub server] SMS to " + phone + ": 验证码 " + code);
    }

    private void useCode(String kind, String phone, String code) {
        if (code.isEmpty() || !code.equals(srv.codes.get(kind + ":" + phone))) {
            throw fail("验证码错误");
        }
        srv.codes.remove(kind + ":" + phone);
    }

    private JsonObject regCode(StubServer.Req q) {
        String phone = q.p("username").trim();
        if (phone.isEmpty()) {
            throw fail("手机号不能为空");
        }
        if (one("users", "username", phone) != null) {
            throw fail("该手机号已注册");
        }
        sendCode("reg", phone);
        return ok1();
    }

    private JsonObject register(StubServer.Req q) {
        String phone = q.p("username").trim();
        if (one("users", "username", phone) != null) {
            throw fail("该手机号已注册");
        }
        if (q.p("password").isEmpty()) {
            throw fail("密码不能为空");
        }
        useCode("reg", phone, q.p("telCode").trim());
        insert("users", newUser(phone, q.p("password"), phone, q.p("tuijianren")));
        return ok1();
    }

    private JsonObject newUser(String username, String password, String name, String recommender) {
        return obj("userId", nextId("users", "userId"), "username", username, "password", password,
                "orderPassword", password, "name", name, "phone", username, "sex", "", "address", "",
                "position", "", "userType", 1, "birthDate", "", "avatar", "", "tuijianren", recommender,
                "created", System.currentTimeMillis());
    }

    private JsonObject pwdCode(StubServer.Req q) {
        String phone = q.p("username").trim();
        if (one("users", "username", phone) == null) {
            throw fail("该用户不存在");
        }
        sendCode("pwd", phone);
        return ok1("info", "验证码已发送");
    }

    private JsonObject pwdByCode(StubServer.Req q) {
        JsonObject u = one("users", "username", q.p("username").trim());
        if (u == null) {
            throw fail("该用户不存在");
        }
        if (q.p("password").isEmpty()) {
            throw fail("新密码不能为空");
        }
        useCode("pwd", str(u, "username"), q.p("telCode").trim());
        u.addProperty("password", q.p("password"));
        return ok1("info", "找回成功");
    }

    /**
     * The login password or the 6-digit device command password, checked against the old one; the
     * command password's change takes the login password as the old one too.
     */
    private JsonObject changePassword(StubServer.Req q, String key) {
        JsonObject u = one("users", "username", q.p("username"));
        if (u == null) {
            throw fail("该用户不存在");
        }
        if (!str(u, key).equals(q.p("oldPasswd"))
                && !("orderPassword".equals(key) && str(u, "password").equals(q.p("oldPasswd")))) {
            throw fail("原密码错误");
        }
        String pwd = q.p("password");
        if (pwd.isEmpty() || ("orderPassword".equals(key) && !pwd.matches("\\d{6}"))) {
            throw fail("orderPassword".equals(key) ? "操作密码须为6位数字" : "新密码不能为空");
        }
        u.addProperty(key, pwd);
        return ok1("info", "修改成功");
    }

    private JsonObject updateInfo(StubServer.Req q) {
        JsonObject u = q.p("people_name").isEmpty() ? q.user : one("users", "username", q.p("people_name"));
        if (u == null) {
            throw fail("该用户不存在");
        }
        for (String k : new String[]{"address", "phone", "sex", "name", "position", "userType", "birthDate"}) {
            if (!q.p(k).isEmpty()) {
                u.addProperty(k, q.p(k));
            }
        }
        return ok1();
    }

    /** Lists users, or with username and password resets that user's password. */
    private JsonObject userList(StubServer.Req q) {
        if (!q.p("username").isEmpty() && !q.p("password").isEmpty()) {
            JsonObject u = one("users", "username", q.p("username"));
            if (u == null) {
                throw fail("该用户不存在");
            }
            u.addProperty("password", q.p("password"));
            return ok1();
        }
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject u : rows("users")) {
            l.add(obj("name", str(u, "name"), "people_name", str(u, "username"), "phone", str(u, "phone"),
                    "userType", num(u, "userType")));
        }
        return ok1("data", l);
    }

    private JsonObject addUser(StubServer.Req q) {
        String username = q.p("username").trim();
        if (username.isEmpty() || q.p("password").isEmpty()) {
            throw fail("账号和密码不能为空");
        }
        if (one("users", "username", username) != null) {
            throw fail("该账号已存在");
        }
        String name = q.p("name").trim();
        insert("users", newUser(username, q.p("password"), name.isEmpty() ? username : name, ""));
        return ok1();
    }

    private JsonObject deleteUser(StubServer.Req q) {
        JsonObject u = one("users", "username", q.p("username"));
        if (u == null) {
            throw fail("该用户不存在");
        }
        if (u == q.user) {
            throw fail("不能删除当前登录的用户");
        }
        delete("users", u);
        srv.tokens.values().removeIf(a -> a.equals(str(u, "username")));
        return ok1();
    }

    private JsonObject feedback(StubServer.Req q) {
        if (q.p("suggest").trim().isEmpty()) {
            throw fail("反馈内容不能为空");
        }
        insert("feedback", obj("username", str(q.user, "username"), "suggest", q.p("suggest"),
                "time", System.currentTimeMillis()));
        return ok1("info", "提交成功");
    }

    /** VersionBean: the newest version of the customer and type, info absent when there is none. */
    private JsonObject checkVersion(StubServer.Req q) {
        JsonObject v = latestVersion(q.p("sysCustomer"), q.p("typeId"));
        return ok1("info", v == null ? null : TmesApi.versionInfo(q, v, false));
    }
}
