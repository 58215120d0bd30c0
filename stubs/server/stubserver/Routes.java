package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static stubserver.StubServer.result;

/**
 * The paths the app calls, each answered from the stand-in's data and from what earlier calls
 * stored.
 */
class Routes {

    static void register(final StubServer s) {
        s.open("/Api/User/login", (p, u) -> {
            JsonObject account = find(s.list("users"), "phone", p.get("phone"));
            if (account == null || !account.get("password").getAsString().equals(p.get("password"))) {
                return result("0", "账号或密码错误");
            }
            JsonObject o = result("1", "登录成功");
            o.addProperty("token", s.login(account));
            o.addProperty("type", str(account, "type"));
            return o;
        });
        s.open("/Api/Api/Index_version", (p, u) -> {
            JsonObject o = s.data.getAsJsonObject("version").deepCopy();
            o.addProperty("result", "1");
            return o;
        });
        s.user("/Api/Ucenter/AboutUs", (p, u) -> {
            JsonObject o = result("1", "");
            o.add("info", s.data.get("about"));
            return o;
        });
        s.user("/Api/Ucenter/MemberRights", (p, u) -> {
            JsonObject o = result("1", "");
            o.add("info", s.list("member_rights"));
            return o;
        });
    }

    /** The first object of the list whose field equals the value. */
    static JsonObject find(JsonArray list, String field, String value) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    static String str(JsonObject o, String field) {
        return o.has(field) ? o.get(field).getAsString() : "";
    }
}
