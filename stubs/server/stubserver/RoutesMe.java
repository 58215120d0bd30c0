/*
 * Registers handlers on a StubServer for the customer's account screens, each reading and changing
 * the shared JSON lists held in s, so a later call sees earlier changes: a cancel or review alters
 * an order's status, and a cancelled plot order can set its sku's store back to "1". Handlers
 * registered with open can get a null user and check it themselves. Answers are built as result
 * "1" with an info field, or through result with "0" and a message; the collection removal answers
 * under "re" instead. A salesperson's sale is rebuilt from staff_orders into the plot-order shape
 * for the detail screen. Document files are routed from the docs list once, when register runs.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.Routes.find;
import static stubserver.Routes.mine;
import static stubserver.Routes.str;
import static stubserver.StubServer.result;

/**
 * The paths of the customer's me page screens: the page itself, the order lists (plot, sacrifice,
 * virtual, professional service), a review, reservations, favourites, wallet, points and the
 * training documents.
 */
class RoutesMe {

    static void register(final StubServer s) {
        s.user("/Api/Api/Ucenter_index", (p, u) -> {
            JsonObject info = s.data.getAsJsonObject("hotline").deepCopy();
            info.addProperty("username", str(u, "nickname"));
            info.addProperty("city", str(u, "city"));
            info.addProperty("head_img", str(u, "head_img"));
            int unread = 0;
            for (JsonElement e : mine(s.list("messages"), u)) {
                if ("1".equals(str(e.getAsJsonObject(), "side")) && "0".equals(str(e.getAsJsonObject(), "islooked"))) {
                    unread++;
                }
            }
            info.addProperty("message_count", String.valueOf(unread));
            return answer(info);
        });
        // "2": the customer is also a salesperson (a staff account with the same phone).
        s.open("/Api/Api/Ucenter_Qiehuan", (p, u) ->
                u != null && find(s.list("staff"), "phone", str(u, "phone")) != null
                        ? result("2", "可切换") : result("1", ""));

        s.user("/Api/Api/Order_myOrderList", (p, u) -> orders(s, u, "xuewei", p.get("type"),
                "maintain_fee", "certificate_fee", "dingjin_fee", "shopping_name", "order_no1", "shop_num"));
        s.user("/Api/Api/Order_FakeOrderList", (p, u) -> orders(s, u, "1".equals(p.get("order_class")) ? "jisi" : "xuni",
                p.get("type"), "express_fee", "shop_num"));
        s.user("/Api/Api/Order_ZhuanyeOrderList", (p, u) -> orders(s, u, "zhuanye", p.get("type")));
        s.user("/Api/Api/Order_cancelOrder", (p, u) -> cancel(s, u, p.get("orderId"), "xuewei", "jisi", "xuni"));
        s.user("/Api/Api/Order_cancelZhuanye", (p, u) -> cancel(s, u, p.get("orderId"), "zhuanye"));

        // A customer's plot order, or else (the salesperson side's discount review) a salesperson's order.
        s.open("/Api/Api/Order_OrderDetail", (p, u) -> {
            JsonObject order = u == null ? null : order(s, u, p.get("orderId"));
            if (order == null || !"xuewei".equals(str(order, "kind"))) {
                order = staffOrder(s, p.get("orderId"));
            }
            if (order == null) {
                return result("0", "订单不存在");
            }
            JsonObject purchase = new JsonObject();
            for (String f : new String[]{"name", "idcode", "address", "zipcode", "telephone", "ztel", "message", "authorize_name",
                    "authorize_idcode", "authorize_address", "authorize_zipcode", "authorize_telephone", "authorize_ztel"}) {
                purchase.addProperty(f, str(order, f));
            }
            JsonArray use = new JsonArray();
            for (String n : new String[]{"", "1"}) {
                if (!str(order, "user_name" + n).isEmpty()) {
                    JsonObject user = new JsonObject();
                    for (String f : new String[]{"user_name", "user_idcode", "user_address", "user_telephone", "user_sex", "relationship", "user_zipcode"}) {
                        user.addProperty(f, str(order, f + n));
                    }
                    use.add(user);
                }
            }
            // The plot's inner size and the level (the sku's name) come from the plot itself.
            JsonObject goods = order.getAsJsonArray("data").get(0).getAsJsonObject().deepCopy();
            for (JsonElement hall : s.list("plots")) {
                JsonObject plot = find(hall.getAsJsonObject().getAsJsonArray("goods"), "id", str(goods, "goods_id"));
                if (plot != null) {
                    goods.addProperty("inner", str(plot, "inner"));
                    JsonObject sku = find(plot.getAsJsonArray("goods_sku_info"), "sku_id", str(goods, "sku_id"));
                    goods.addProperty("sku_info", sku == null ? "" : str(sku, "name"));
                }
            }
            JsonObject info = new JsonObject();
            info.add("puchase", purchase);
            info.add("goods", goods);
            info.add("use", use);
            JsonObject o = answer(info);
            o.addProperty("shiyong", use.size() > 1 ? "2" : "1");
            o.addProperty("yifang", str(order, "authorize_name").isEmpty() ? "1" : "2");
            return o;
        });
        // The contract of a plot order, by its order number (or its balance's number).
        s.user("/Api/Api/Goods_ContractView", (p, u) -> {
            JsonObject order = find(s.list("orders"), "order_no", p.get("order_no"));
            if (order == null) {
                order = find(s.list("orders"), "order_no1", p.get("order_no"));
            }
            JsonObject sold = find(s.list("staff_orders"), "order_no", p.get("order_no"));
            JsonObject contract = find(s.list("contracts"), "contract_no", p.get("order_no"));
            if (sold == null && contract != null) {
                // the discount review names the contract by its own number
                sold = find(s.list("staff_orders"), "order_id", str(contract, "order_id"));
            }
            if (order == null && sold != null && s.list("staff").contains(u)) {
                // a contract of the salesperson side: the order a salesperson made for a customer
                return result("1", "<h3>墓位购买合同</h3><p>合同编号：HT" + str(sold, "order_no") + "</p><p>甲方：灵山纪念园</p><p>乙方："
                        + str(sold, "customer_name") + "</p><p>墓位：" + str(sold, "goods_name") + "</p><p>总价：￥"
                        + str(sold, "total_price") + "，已付：￥" + str(sold, "pay_price") + "</p>");
            }
            if (order == null || (!s.list("staff").contains(u) && !str(order, "user_id").equals(str(u, "id")))) {
                return result("0", "合同不存在");
            }
            JsonObject goods = order.getAsJsonArray("data").get(0).getAsJsonObject();
            return result("1", "<h3>墓位购买合同</h3><p>合同编号：" + str(order, "order_no") + "</p><p>甲方：灵山纪念园</p><p>乙方："
                    + str(order, "name") + "（" + str(order, "idcode") + "）</p><p>墓位：" + str(goods, "goods_name")
                    + "</p><p>总价：￥" + str(order, "total_fee") + "，定金：￥" + str(order, "dingjin_fee") + "，维护费：￥"
                    + str(order, "maintain_fee") + "，证书费：￥" + str(order, "certificate_fee") + "</p>");
        });

        // A review of a used sacrifice order: one comment per goods line, then the order is reviewed.
        s.user("/Api/Api/Ucenter_AddEvaluate", (p, u) -> {
            JsonObject order = order(s, u, p.get("order_id"));
            if (order == null || !"jisi".equals(str(order, "kind")) || !"2".equals(str(order, "status"))) {
                return result("0", "该订单不能评价");
            }
            if (p.get("content") == null || p.get("content").trim().isEmpty()) {
                return result("0", "请输入评价内容");
            }
            JsonArray imgs = new JsonArray();
            for (int i = 1; p.containsKey("imgs" + i); i++) {
                imgs.add(p.get("imgs" + i));
            }
            JsonArray comments = s.list("comments");
            for (JsonElement e : order.getAsJsonArray("data")) {
                JsonObject c = new JsonObject();
                c.addProperty("id", String.valueOf(comments.size() + 1));
                c.addProperty("goods_id", str(e.getAsJsonObject(), "goods_id"));
                c.addProperty("user_id", str(u, "id"));
                c.addProperty("nickname", str(u, "nickname"));
                c.addProperty("headimg", str(u, "head_img"));
                c.addProperty("content", p.get("content"));
                c.addProperty("posttime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
                // types 1-3 rate bad, middle, good; any other type (an untouched rating) has no level
                int type = Integer.parseInt(p.get("type"));
                c.addProperty("level", String.valueOf(type >= 1 && type <= 3 ? 4 - type : 0));
                c.add("imgs", imgs);
                comments.add(c);
            }
            order.addProperty("status", "3");
            return result("1", "评价成功");
        });

        s.user("/Api/Api/Ucenter_MyYuyue", (p, u) -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : mine(s.list("yuyue"), u)) {
                if (str(e.getAsJsonObject(), "type").equals(p.get("type"))) {
                    list.add(e);
                }
            }
            return list.size() == 0 ? result("0", "暂无预约") : answer(list);
        });

        s.user("/Api/Api/Ucenter_myCollecttion", (p, u) -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : mine(s.list("collections"), u)) {
                JsonObject c = e.getAsJsonObject();
                JsonObject goods = find(s.list("goods"), "id", str(c, "goods_id"));
                if (goods != null) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", str(c, "id"));
                    o.addProperty("goods_id", str(c, "goods_id"));
                    o.addProperty("goods_name", str(goods, "goods_name"));
                    o.addProperty("price", str(goods, "price"));
                    o.addProperty("logo_pic", str(goods, "logo_pic"));
                    list.add(o);
                }
            }
            return answer(list);
        });
        // This one answers its code under "re".
        s.user("/Api/Api/Ucenter_delCollection", (p, u) -> {
            JsonObject c = find(mine(s.list("collections"), u), "id", p.get("cid"));
            JsonObject o = new JsonObject();
            o.addProperty("re", c == null ? "0" : "1");
            o.addProperty("info", c == null ? "收藏不存在" : "取消收藏成功");
            s.list("collections").remove(c);
            return o;
        });

        s.user("/Api/Api/Ucenter_Mywallet", (p, u) -> {
            JsonObject w = find(s.list("wallets"), "user_id", str(u, "id"));
            JsonObject info = new JsonObject();
            info.addProperty("userifno", w == null ? "0.00" : str(w, "balance"));
            return answer(info);
        });
        s.user("/Api/Api/Ucenter_Myintegral", (p, u) -> {
            JsonObject i = find(s.list("integral"), "user_id", str(u, "id"));
            JsonObject info = new JsonObject();
            info.addProperty("integral", i == null ? "0" : str(i, "integral"));
            return answer(info);
        });

        // Training documents and videos whose title holds the keyword.
        s.open("/Api/Api/Distribution_trainVideo", (p, u) -> {
            String keyword = p.get("keyword") == null ? "" : p.get("keyword");
            JsonArray list = new JsonArray();
            for (JsonElement e : s.list("docs")) {
                JsonObject d = e.getAsJsonObject();
                if (str(d, "title").contains(keyword)) {
                    JsonObject o = new JsonObject();
                    for (String f : new String[]{"title", "add_time", "video", "is_video"}) {
                        o.addProperty(f, str(d, f));
                    }
                    list.add(o);
                }
            }
            return answer(list);
        });
        // Each document's file itself, at the path of its url, with the bytes its data gives.
        for (JsonElement e : s.list("docs")) {
            JsonObject d = e.getAsJsonObject();
            String url = str(d, "video");
            s.open(url.substring(url.indexOf('/', url.indexOf("://") + 3)), (p, u) -> str(d, "content"));
        }
    }

    private static JsonObject answer(JsonElement info) {
        JsonObject o = new JsonObject();
        o.addProperty("result", "1");
        o.add("info", info);
        return o;
    }

    /** The user's order of that id. */
    private static JsonObject order(StubServer s, JsonObject user, String id) {
        return find(mine(s.list("orders"), user), "id", id);
    }

    /** A salesperson's order as a plot order: its customer buys, its xingming uses the plot. */
    private static JsonObject staffOrder(StubServer s, String id) {
        JsonObject sold = find(s.list("staff_orders"), "order_id", id);
        if (sold == null) {
            return null;
        }
        JsonObject customer = find(s.list("customers"), "cus_id", str(sold, "cus_id"));
        JsonObject order = new JsonObject();
        order.addProperty("name", str(sold, "customer_name"));
        order.addProperty("telephone", str(sold, "telephone"));
        order.addProperty("address", customer == null ? "" : str(customer, "province") + str(customer, "city")
                + str(customer, "district") + str(customer, "place"));
        order.addProperty("user_name", str(sold, "xingming"));
        JsonObject goods = new JsonObject();
        for (String f : new String[]{"goods_name", "goods_pic", "goods_price", "sku_id"}) {
            goods.addProperty(f, str(sold, f));
        }
        for (JsonElement hall : s.list("plots")) {
            for (JsonElement plot : hall.getAsJsonObject().getAsJsonArray("goods")) {
                if (find(plot.getAsJsonObject().getAsJsonArray("goods_sku_info"), "sku_id", str(sold, "sku_id")) != null) {
                    goods.addProperty("goods_id", str(plot.getAsJsonObject(), "id"));
                }
            }
        }
        JsonArray data = new JsonArray();
        data.add(goods);
        order.add("data", data);
        return order;
    }

    /**
     * The user's orders of the kind on the tab (type 0 all, 1 unpaid, 2 paid, 3 finished), newest
     * first, with the fields the lists read; the app's order_status is the stored status + 1.
     */
    private static JsonObject orders(StubServer s, JsonObject user, String kind, String type, String... extra) {
        JsonArray list = new JsonArray();
        JsonArray all = mine(s.list("orders"), user);
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject o = all.get(i).getAsJsonObject();
            String status = str(o, "status");
            boolean onTab = "1".equals(type) ? status.equals("0") : "2".equals(type) ? status.equals("1")
                    : "3".equals(type) ? status.equals("2") || status.equals("3") : !status.equals("-1");
            if (!kind.equals(str(o, "kind")) || !onTab) {
                continue;
            }
            JsonObject r = new JsonObject();
            r.addProperty("order_id", str(o, "id"));
            r.addProperty("order_no", str(o, "order_no"));
            r.addProperty("order_time", str(o, "add_time"));
            r.addProperty("order_status", String.valueOf(Integer.parseInt(status) + 1));
            r.addProperty("total_fee", str(o, "total_fee"));
            r.addProperty("is_real", str(o, "is_real"));
            r.add("data", o.get("data"));
            int num = 0;
            for (JsonElement g : o.getAsJsonArray("data")) {
                num += Integer.parseInt(str(g.getAsJsonObject(), "goods_nums"));
            }
            for (String f : extra) {
                r.addProperty(f, f.equals("shop_num") ? String.valueOf(num) : str(o, f));
            }
            list.add(r);
        }
        return list.size() == 0 ? result("0", "暂无订单") : answer(list);
    }

    /** Cancels the user's unpaid order of one of the kinds. */
    private static JsonObject cancel(StubServer s, JsonObject user, String id, String... kinds) {
        JsonObject order = order(s, user, id);
        if (order == null || !java.util.Arrays.asList(kinds).contains(str(order, "kind"))) {
            return result("0", "订单不存在");
        }
        if (!"0".equals(str(order, "status"))) {
            return result("0", "该订单不能取消");
        }
        order.addProperty("status", "-1");
        // a cancelled plot order frees its seat, unless a contract holds it
        if ("xuewei".equals(str(order, "kind"))) {
            JsonObject line = order.getAsJsonArray("data").get(0).getAsJsonObject();
            JsonObject sku = RoutesShop.plotSku(s, str(line, "goods_id"), str(line, "sku_id"));
            if (sku != null && RoutesStaff.sold(s, str(line, "sku_id")) == null) {
                sku.addProperty("store", "1");
            }
        }
        return result("1", "取消成功");
    }
}
