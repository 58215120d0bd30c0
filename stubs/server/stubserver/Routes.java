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
        RoutesAccount.register(s);
        RoutesShop.register(s);
        RoutesMemorial.register(s);
        RoutesMe.register(s);
        RoutesStaff.register(s);
        s.user("/Api/Ucenter/MemberRights", (p, u) -> {
            JsonObject o = result("1", "");
            o.add("info", s.list("member_rights"));
            return o;
        });
    }

    /**
     * Adds an order of the kind ("xuewei" plot, "jisi" sacrifice goods, "xuni" virtual offering,
     * "zhuanye" professional service) for the user, unpaid, and returns it for the caller to fill.
     */
    static JsonObject newOrder(StubServer s, JsonObject user, String kind, String totalFee) {
        JsonArray orders = s.list("orders");
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(orders.size() + 1));
        o.addProperty("order_no", "LS" + System.currentTimeMillis() + orders.size());
        o.addProperty("user_id", str(user, "id"));
        o.addProperty("kind", kind);
        o.addProperty("status", "0");
        o.addProperty("total_fee", totalFee);
        o.addProperty("add_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        orders.add(o);
        return o;
    }

    /** The objects of the list that belong to the user. */
    static JsonArray mine(JsonArray list, JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            if (str(e.getAsJsonObject(), "user_id").equals(str(user, "id"))) {
                out.add(e);
            }
        }
        return out;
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
