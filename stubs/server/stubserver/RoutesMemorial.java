package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import static stubserver.Routes.find;
import static stubserver.Routes.mine;
import static stubserver.Routes.str;
import static stubserver.StubServer.result;

/**
 * The paths of the memorial hall and family tree screens. Data: "halls" (memorial persons),
 * "mourn" (messages left with an offering), "offerings" (the virtual offerings), "offering_stock"
 * (offerings a user holds besides those of paid "xuni" orders), "hall_signs" (one sign a day),
 * "zupu" (family trees, one per user) and "zuren" (their members).
 */
class RoutesMemorial {

    static void register(final StubServer s) {
        s.user("/Api/Api/Memorialhall_index", (p, u) -> {
            JsonArray hall = new JsonArray();
            JsonArray myHall = new JsonArray();
            String latest = "";
            String latestTime = "";
            for (JsonElement e : s.list("halls")) {
                JsonObject h = e.getAsJsonObject();
                String id = str(h, "id");
                if (str(h, "user_id").equals(str(u, "id"))) {
                    hall.add(pick(h, "id", "name", "born_time", "die_time", "relationship", "biography", "mourn", "sign", "img"));
                    JsonArray messages = messages(s, h);
                    JsonObject m = messages.size() == 0 ? null : messages.get(0).getAsJsonObject();
                    if (m != null && str(m, "add_time").compareTo(latestTime) >= 0) {
                        latestTime = str(m, "add_time");
                        latest = str(m, "username") + "悼念" + str(h, "name") + "：" + str(m, "msg");
                    }
                }
                if (has(s.list("mourn"), id, u) || has(s.list("hall_signs"), id, u)) {
                    myHall.add(pick(h, "id", "name", "img"));
                }
            }
            JsonObject info = new JsonObject();
            info.addProperty("mournpro", latest);
            info.add("hall", hall);
            info.add("myHall", myHall);
            return answer(info);
        });
        s.user("/Api/Api/MemorialHall_Sign", (p, u) -> {
            JsonObject h = find(s.list("halls"), "id", p.get("memorial_id"));
            if (h == null) {
                return result("0", "纪念堂不存在");
            }
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            for (JsonElement e : s.list("hall_signs")) {
                JsonObject sign = e.getAsJsonObject();
                if (str(sign, "memorial_id").equals(str(h, "id")) && str(sign, "user_id").equals(str(u, "id"))
                        && str(sign, "date").equals(today)) {
                    return result("0", "今日已签到");
                }
            }
            JsonObject sign = new JsonObject();
            sign.addProperty("memorial_id", str(h, "id"));
            sign.addProperty("user_id", str(u, "id"));
            sign.addProperty("date", today);
            s.list("hall_signs").add(sign);
            h.addProperty("sign", String.valueOf(Integer.parseInt(str(h, "sign")) + 1));
            return result("1", "签到成功");
        });
        s.user("/Api/Api/Memorialhall_MournDetail", (p, u) -> {
            JsonObject h = find(s.list("halls"), "id", p.get("memorial_id"));
            if (h == null) {
                return result("0", "纪念堂不存在");
            }
            JsonObject detail = pick(h, "mourn", "img", "name");
            detail.addProperty("moun_id", str(h, "id"));
            JsonArray details = new JsonArray();
            details.add(detail);
            JsonArray fakepro = new JsonArray();
            JsonArray have = new JsonArray();
            for (JsonElement e : s.list("offerings")) {
                JsonObject o = pick(e.getAsJsonObject(), "productid", "goods_name", "logo_pic", "price", "integral");
                o.addProperty("have", String.valueOf(held(s, u, str(o, "productid"))));
                fakepro.add(o);
                int given = 0;
                for (JsonElement m : messages(s, h)) {
                    given += str(m.getAsJsonObject(), "productid").equals(str(o, "productid")) ? 1 : 0;
                }
                if (given > 0) {
                    JsonObject g = new JsonObject();
                    g.addProperty("count", String.valueOf(given));
                    g.addProperty("goods_pic", str(o, "logo_pic"));
                    have.add(g);
                }
            }
            JsonArray recent = new JsonArray();
            for (JsonElement m : messages(s, h)) {
                if (recent.size() < 5) {
                    recent.add(mournView(m.getAsJsonObject()));
                }
            }
            JsonObject info = new JsonObject();
            info.add("mournDetail", details);
            info.add("fakepro", fakepro);
            info.add("mournpro", recent);
            info.add("have", have);
            return answer(info);
        });
        s.user("/Api/Api/Memorialhall_ViewMore", (p, u) -> {
            JsonObject h = find(s.list("halls"), "id", p.get("memorial_id"));
            if (h == null) {
                return result("0", "纪念堂不存在");
            }
            JsonArray all = new JsonArray();
            for (JsonElement m : messages(s, h)) {
                all.add(mournView(m.getAsJsonObject()));
            }
            JsonObject info = new JsonObject();
            info.add("mournpro", all);
            return answer(info);
        });
        s.user("/Api/Api/Memorialhall_IosMourn", (p, u) -> {
            JsonObject h = find(s.list("halls"), "id", p.get("memorial_id"));
            JsonObject goods = find(s.list("offerings"), "productid", p.get("productId"));
            if (h == null || goods == null) {
                return result("0", h == null ? "纪念堂不存在" : "祭品不存在");
            }
            if (p.getOrDefault("msg", "").trim().isEmpty()) {
                return result("0", "请输入寄语");
            }
            if (held(s, u, str(goods, "productid")) <= 0) {
                return result("0", "请先购买" + str(goods, "goods_name"));
            }
            JsonObject stock = find(mine(s.list("offering_stock"), u), "productid", str(goods, "productid"));
            if (stock == null) {
                stock = new JsonObject();
                stock.addProperty("user_id", str(u, "id"));
                stock.addProperty("productid", str(goods, "productid"));
                stock.addProperty("count", "0");
                s.list("offering_stock").add(stock);
            }
            stock.addProperty("count", String.valueOf(Integer.parseInt(str(stock, "count")) - 1));
            JsonObject m = new JsonObject();
            m.addProperty("id", String.valueOf(s.list("mourn").size() + 1));
            m.addProperty("memorial_id", str(h, "id"));
            m.addProperty("user_id", str(u, "id"));
            m.addProperty("username", str(u, "nickname"));
            m.addProperty("person_img", str(u, "img"));
            m.addProperty("productid", str(goods, "productid"));
            m.addProperty("goods_pic", str(goods, "logo_pic"));
            m.addProperty("msg", p.get("msg").trim());
            m.addProperty("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            s.list("mourn").add(m);
            h.addProperty("mourn", String.valueOf(Integer.parseInt(str(h, "mourn")) + 1));
            JsonArray lines = new JsonArray();
            for (JsonElement e : messages(s, h)) {
                JsonObject line = new JsonObject();
                line.addProperty("neirong", str(e.getAsJsonObject(), "username") + "：" + str(e.getAsJsonObject(), "msg"));
                lines.add(line);
            }
            JsonObject o = result("1", "");
            o.add("info", lines);
            return o;
        });
        s.user("/Api/Api/Order_FakeMakeOrder", (p, u) -> {
            JsonObject goods = find(s.list("offerings"), "productid", p.get("productId"));
            if (goods == null) {
                return result("0", "祭品不存在");
            }
            int nums;
            try {
                nums = Integer.parseInt(p.getOrDefault("nums", "").trim());
            } catch (NumberFormatException e) {
                nums = 0;
            }
            if (nums <= 0) {
                return result("0", "请输入正确的数量");
            }
            String total = new BigDecimal(str(goods, "price")).multiply(new BigDecimal(nums)).setScale(2).toPlainString();
            JsonObject order = Routes.newOrder(s, u, "xuni", total);
            JsonObject line = new JsonObject();
            line.addProperty("goods_pic", str(goods, "logo_pic"));
            line.addProperty("goods_name", str(goods, "goods_name"));
            line.addProperty("goods_price", str(goods, "price"));
            line.addProperty("goods_nums", String.valueOf(nums));
            JsonArray data = new JsonArray();
            data.add(line);
            order.add("data", data);
            order.addProperty("productid", str(goods, "productid"));
            order.addProperty("shop_num", String.valueOf(nums));
            order.addProperty("integral", String.valueOf(Integer.parseInt(str(goods, "integral")) * nums));
            order.addProperty("is_real", "0");
            order.addProperty("express_fee", "0");
            JsonObject info = pick(order, "order_no", "integral");
            info.addProperty("msg", "下单成功，请支付");
            return answer(info);
        });
        s.user("/Api/Api/Memorialhall_addMemorialhall", (p, u) -> {
            String refused = checkPerson(p.get("name"), p.get("born_time"), p.get("die_time"));
            if (refused != null) {
                return result("0", refused);
            }
            JsonObject h = new JsonObject();
            h.addProperty("id", String.valueOf(s.list("halls").size() + 1));
            h.addProperty("user_id", str(u, "id"));
            h.addProperty("name", p.get("name").trim());
            h.addProperty("born_time", p.get("born_time"));
            h.addProperty("die_time", p.get("die_time"));
            h.addProperty("biography", p.getOrDefault("biography", ""));
            h.addProperty("relationship", "");
            h.addProperty("sign", "0");
            h.addProperty("mourn", "0");
            // the uploaded photo (its file name) is served as the person's picture
            h.addProperty("img", p.getOrDefault("img", "").isEmpty() ? "" : "/img/halls/" + p.get("img"));
            s.list("halls").add(h);
            return result("1", "添加成功");
        });
        s.open("/Api/Api/Ucenter_Zupu", (p, u) -> {
            JsonObject my = null;
            JsonArray others = new JsonArray();
            String keywords = p.getOrDefault("keywords", "").trim();
            for (JsonElement e : s.list("zupu")) {
                JsonObject z = e.getAsJsonObject();
                if (u != null && str(z, "user_id").equals(str(u, "id"))) {
                    my = pick(z, "id", "name", "nums");
                } else if (str(z, "name").contains(keywords) || str(z, "nums").contains(keywords)) {
                    others.add(pick(z, "name", "nums", "id"));
                }
            }
            if (others.size() == 0 && (my == null || !keywords.isEmpty())) {
                return result("0", keywords.isEmpty() ? "暂无家谱" : "未找到相关家谱");
            }
            if (my == null) {
                my = new JsonObject();
                my.addProperty("id", "");
                my.addProperty("name", "");
                my.addProperty("nums", "");
            }
            JsonArray mine = new JsonArray();
            mine.add(my);
            JsonObject info = new JsonObject();
            info.add("my_zupu", mine);
            info.add("other_zupu", others);
            return answer(info);
        });
        s.user("/Api/Api/Ucenter_ZupuView", (p, u) -> {
            JsonObject z = find(s.list("zupu"), "id", p.get("id"));
            if (z == null) {
                return result("0", "家谱不存在");
            }
            StringBuilder html = new StringBuilder("<h3>" + esc(str(z, "name")) + "</h3><p>家谱编号：" + esc(str(z, "nums"))
                    + "</p><p>" + esc(str(z, "detail")) + "</p>");
            String[] generations = {"父辈", "妻子", "同辈", "子辈"};
            for (int type = 2; type <= 5; type++) {
                html.append("<h4>").append(generations[type - 2]).append("</h4><ul>");
                for (JsonElement e : s.list("zuren")) {
                    JsonObject r = e.getAsJsonObject();
                    if (str(r, "zupu_id").equals(str(z, "id")) && str(r, "type").equals(String.valueOf(type))) {
                        html.append("<li>").append(esc(str(r, "name"))).append(" ").append(esc(str(r, "birth_time")))
                                .append(str(r, "die_time").isEmpty() ? "" : " ~ " + esc(str(r, "die_time"))).append("</li>");
                    }
                }
                html.append("</ul>");
            }
            return result("1", html.toString());
        });
        s.user("/Api/Api/Ucenter_addZupu", (p, u) -> {
            if (p.getOrDefault("name", "").trim().isEmpty()) {
                return result("0", "请输入家族名称");
            }
            if (find(s.list("zupu"), "user_id", str(u, "id")) != null) {
                return result("0", "您已创建过家谱");
            }
            JsonObject z = new JsonObject();
            z.addProperty("id", String.valueOf(s.list("zupu").size() + 1));
            z.addProperty("user_id", str(u, "id"));
            z.addProperty("name", p.get("name").trim());
            z.addProperty("detail", p.getOrDefault("detail", ""));
            z.addProperty("nums", "ZP" + (10000 + s.list("zupu").size() + 1));
            s.list("zupu").add(z);
            return result("1", "创建成功");
        });
        s.user("/Api/Api/Ucenter_addZuren", (p, u) -> {
            JsonObject z = find(s.list("zupu"), "user_id", str(u, "id"));
            if (z == null) {
                return result("0", "请先创建家谱");
            }
            String refused = checkPerson(p.get("name"), p.get("birth_time"), p.get("die_time"));
            if (refused != null) {
                return result("0", refused);
            }
            JsonObject r = new JsonObject();
            r.addProperty("id", String.valueOf(s.list("zuren").size() + 1));
            r.addProperty("zupu_id", str(z, "id"));
            for (String key : new String[]{"type", "name", "birth_time", "die_time", "biography", "nation", "nationality", "img"}) {
                r.addProperty(key, p.getOrDefault(key, "").trim());
            }
            s.list("zuren").add(r);
            return result("1", "添加成功");
        });
    }

    /** Why a person (memorial person or family member) is refused, or null. */
    private static String checkPerson(String name, String born, String died) {
        if (name == null || name.trim().isEmpty()) {
            return "请输入姓名";
        }
        if (born != null && died != null && !born.isEmpty() && !died.isEmpty() && died.compareTo(born) < 0) {
            return "逝世日期不能早于出生日期";
        }
        return null;
    }

    /** The hall's messages, newest first. */
    private static JsonArray messages(StubServer s, JsonObject hall) {
        JsonArray out = new JsonArray();
        for (JsonElement m : s.list("mourn")) {
            if (str(m.getAsJsonObject(), "memorial_id").equals(str(hall, "id"))) {
                out.add(m);
            }
        }
        JsonArray reversed = new JsonArray();
        for (int i = out.size() - 1; i >= 0; i--) {
            reversed.add(out.get(i));
        }
        return reversed;
    }

    private static JsonObject mournView(JsonObject m) {
        return pick(m, "goods_pic", "user_id", "msg", "add_time", "username", "person_img");
    }

    /** How many of the offering the user holds: the stock plus the offerings of paid "xuni" orders. */
    private static int held(StubServer s, JsonObject user, String productid) {
        JsonObject stock = find(mine(s.list("offering_stock"), user), "productid", productid);
        int count = stock == null ? 0 : Integer.parseInt(str(stock, "count"));
        for (JsonElement e : mine(s.list("orders"), user)) {
            JsonObject o = e.getAsJsonObject();
            if ("xuni".equals(str(o, "kind")) && !"0".equals(str(o, "status")) && !"-1".equals(str(o, "status")) && productid.equals(str(o, "productid"))) {
                count += Integer.parseInt(str(o, "shop_num"));
            }
        }
        return count;
    }

    /** Whether the user has a row (message or sign) in the hall. */
    private static boolean has(JsonArray rows, String hallId, JsonObject user) {
        for (JsonElement e : mine(rows, user)) {
            if (str(e.getAsJsonObject(), "memorial_id").equals(hallId)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject pick(JsonObject from, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            o.addProperty(f, str(from, f));
        }
        return o;
    }

    private static JsonObject answer(JsonElement info) {
        JsonObject o = result("1", "");
        o.add("info", info);
        return o;
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
