package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import static stubserver.Routes.find;
import static stubserver.Routes.mine;
import static stubserver.Routes.str;
import static stubserver.StubServer.result;

/**
 * The paths of the shop, cart, plot orders and payment screens. Data: "goods" (sacrifice goods
 * with their specs), "plots" (halls and their burial plots), "news", "comments", "cart",
 * "collections", "keywords", "coupons" (read) and the "jisi"/"xuewei" orders. Billing never
 * reports an order paid: only a test marks one (status "1", a plot's balance "2").
 */
class RoutesShop {

    /** Plots shown per page of a hall's list. */
    static final int PAGE = 2;

    static void register(final StubServer s) {
        s.open("/Api/Api/Circle_index", (p, u) -> {
            JsonObject info = new JsonObject();
            JsonArray halls = new JsonArray();
            for (JsonElement e : s.list("plots")) {
                halls.add(pick(e.getAsJsonObject(), "id", "classname", "pic"));
            }
            info.add("zhanting", halls);
            info.add("sacrifice", goodsList(s, ""));
            return ok(info);
        });
        s.open("/Api/Api/Circle_Search", (p, u) -> {
            JsonArray found = goodsList(s, p.getOrDefault("keyword", "").trim());
            return found.size() == 0 ? result("0", "没有找到相关商品") : ok(found);
        });
        s.open("/Api/Api/Circle_MoreGoods", (p, u) -> ok(goodsList(s, "")));
        s.open("/Api/Api/Circle_News", (p, u) -> {
            JsonArray banner = new JsonArray();
            JsonArray news = new JsonArray();
            for (JsonElement e : s.list("news")) {
                JsonObject n = e.getAsJsonObject();
                if ("1".equals(str(n, "banner"))) {
                    JsonObject b = new JsonObject();
                    b.addProperty("pic_a", str(n, "thumb"));
                    banner.add(b);
                }
                JsonObject o = pick(n, "title", "thumb");
                o.addProperty("new_id", str(n, "id"));
                news.add(o);
            }
            JsonObject info = new JsonObject();
            info.add("banner", banner);
            info.add("news", news);
            return ok(info);
        });
        s.open("/Api/Api/Circle_NewDetail", (p, u) -> {
            JsonObject n = find(s.list("news"), "id", p.get("new_id"));
            return n == null ? result("0", "资讯不存在") : ok(pick(n, "title", "add_time", "content"));
        });
        s.open("/Api/Api/Goods_GoodsDetail", (p, u) -> {
            JsonObject hall = find(s.list("plots"), "id", p.get("goodsId"));
            if (hall == null) {
                return result("0", "展厅不存在");
            }
            JsonObject info = new JsonObject();
            info.addProperty("goods_id", str(hall, "id"));
            info.addProperty("goods_name", str(hall, "classname"));
            info.addProperty("logo_pic", str(hall, "pic"));
            return ok(info);
        });
        s.open("/Api/Api/Goods_getGoodsDetail", (p, u) -> {
            JsonObject g = find(s.list("goods"), "id", p.get("goodsId"));
            if (g == null) {
                return result("0", "商品不存在");
            }
            JsonObject info = pick(g, "goods_name", "goods_des", "price", "logo_pic", "store", "sell_nums", "banner", "detail", "sku", "sku_attr");
            info.addProperty("goods_id", str(g, "id"));
            int nums = 0;
            for (JsonElement e : s.list("collections")) {
                nums += str(e.getAsJsonObject(), "goods_id").equals(str(g, "id")) ? 1 : 0;
            }
            info.addProperty("collect_nums", String.valueOf(nums));
            info.addProperty("collect_status", u != null && collection(s, u, str(g, "id")) != null ? "1" : "0");
            JsonObject last = null;
            for (JsonElement e : s.list("comments")) {
                if (str(e.getAsJsonObject(), "goods_id").equals(str(g, "id"))) {
                    last = e.getAsJsonObject();
                }
            }
            for (String f : new String[]{"nickname", "headimg", "content", "posttime"}) {
                info.addProperty(f, last == null ? "" : str(last, f));
            }
            return ok(info);
        });
        s.user("/Api/Api/Goods_collectGoods", (p, u) -> {
            if (find(s.list("goods"), "id", p.get("goodsId")) == null) {
                return result("0", "商品不存在");
            }
            if (collection(s, u, p.get("goodsId")) != null) {
                return result("0", "已收藏过该商品");
            }
            JsonArray list = s.list("collections");
            JsonObject c = new JsonObject();
            c.addProperty("id", nextId(list));
            c.addProperty("user_id", str(u, "id"));
            c.addProperty("goods_id", p.get("goodsId"));
            c.addProperty("add_time", now("yyyy-MM-dd HH:mm"));
            list.add(c);
            return result("1", "收藏成功");
        });
        s.user("/Api/Api/Goods_cancleCollectGoods", (p, u) -> {
            JsonObject c = collection(s, u, p.get("goodsId"));
            if (c == null) {
                return result("0", "未收藏该商品");
            }
            s.list("collections").remove(c);
            return result("1", "已取消收藏");
        });
        s.user("/Api/Api/Goods_GoodsCommemt", (p, u) -> {
            int type = Integer.parseInt(p.getOrDefault("type", "0"));
            int[] counts = new int[4];
            JsonArray list = new JsonArray();
            for (JsonElement e : s.list("comments")) {
                JsonObject c = e.getAsJsonObject();
                if (!str(c, "goods_id").equals(p.get("goodsId"))) {
                    continue;
                }
                int level = Integer.parseInt(str(c, "level"));
                counts[0]++;
                if (level > 0) {
                    counts[level]++;
                }
                if (type == 0 || type == level) {
                    list.add(pick(c, "headimg", "nickname", "content", "posttime", "imgs"));
                }
            }
            JsonObject info = new JsonObject();
            String[] names = {"suoyou", "goods", "middle", "last"};
            for (int i = 0; i < 4; i++) {
                info.addProperty(names[i], String.valueOf(counts[i]));
            }
            info.add("pingjia", list);
            return ok(info);
        });

        // cart
        s.user("/Api/Api/Goods_addToCart", (p, u) -> {
            JsonObject g = find(s.list("goods"), "id", p.get("goodsId"));
            String skuId = p.getOrDefault("skuId", "");
            String refused = refuse(g, skuId);
            if (refused != null) {
                return result("0", refused);
            }
            JsonObject line = null;
            for (JsonElement e : mine(s.list("cart"), u)) {
                JsonObject c = e.getAsJsonObject();
                if (str(c, "goods_id").equals(str(g, "id")) && str(c, "sku_id").equals(skuId)) {
                    line = c;
                }
            }
            int nums = Integer.parseInt(p.get("nums")) + (line == null ? 0 : Integer.parseInt(str(line, "num")));
            if (nums > Integer.parseInt(str(skuOrGoods(g, skuId), "store"))) {
                return result("0", "库存不足");
            }
            if (line == null) {
                line = new JsonObject();
                line.addProperty("id", nextId(s.list("cart")));
                line.addProperty("user_id", str(u, "id"));
                line.addProperty("goods_id", str(g, "id"));
                line.addProperty("sku_id", skuId);
                s.list("cart").add(line);
            }
            line.addProperty("num", String.valueOf(nums));
            return result("1", "加入购物车成功");
        });
        s.user("/Api/Api/Ucenter_myCart", (p, u) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : mine(s.list("cart"), u)) {
                JsonObject c = e.getAsJsonObject();
                JsonObject g = find(s.list("goods"), "id", str(c, "goods_id"));
                JsonObject o = new JsonObject();
                o.addProperty("collect_id", str(c, "id"));
                o.addProperty("goods_id", str(g, "id"));
                o.addProperty("goods_name", name(g, str(c, "sku_id")));
                o.addProperty("price", str(skuOrGoods(g, str(c, "sku_id")), "price"));
                o.addProperty("num", str(c, "num"));
                o.addProperty("logo_pic", str(g, "logo_pic"));
                o.addProperty("status", 0);
                out.add(o);
            }
            return out.size() == 0 ? result("0", "购物车还是空的") : ok(out);
        });
        s.user("/Api/Api/Ucenter_delCart", (p, u) -> {
            JsonArray lines = cartLines(s, u, p.getOrDefault("collect_id", ""));
            if (lines == null) {
                return result("0", "请选择要删除的商品");
            }
            for (JsonElement e : lines) {
                s.list("cart").remove(e);
            }
            return result("1", "删除成功");
        });
        s.user("/Api/Api/Order_RealCartMakeOrder", (p, u) -> {
            JsonArray lines = cartLines(s, u, p.getOrDefault("cartIds", ""));
            if (lines == null) {
                return result("0", "请选择要结算的商品");
            }
            JsonArray data = new JsonArray();
            for (JsonElement e : lines) {
                JsonObject c = e.getAsJsonObject();
                Object line = orderLine(s, str(c, "goods_id"), str(c, "sku_id"), str(c, "num"));
                if (line instanceof String) {
                    return result("0", (String) line);
                }
                data.add((JsonObject) line);
            }
            for (JsonElement e : lines) {
                s.list("cart").remove(e);
            }
            return jisiOrder(s, u, data, null);
        });
        s.user("/Api/Api/Order_RealMakeOrder", (p, u) -> {
            Object line = orderLine(s, p.get("productId"), p.getOrDefault("sku_listId", ""), p.getOrDefault("nums", "1"));
            if (line instanceof String) {
                return result("0", (String) line);
            }
            JsonArray data = new JsonArray();
            data.add((JsonObject) line);
            JsonObject coupon = null;
            if (!"0".equals(p.getOrDefault("couponId", "0"))) {
                coupon = find(mine(s.list("coupons"), u), "id", p.get("couponId"));
                if (coupon == null || !"1".equals(str(coupon, "status")) || expired(coupon)
                        || num(str(coupon, "condition")) > sum(data)) {
                    return result("0", "该优惠券不可用");
                }
            }
            return jisiOrder(s, u, data, coupon);
        });
        s.user("/api/api/Ucenter_myCoupon", (p, u) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : mine(s.list("coupons"), u)) {
                JsonObject c = e.getAsJsonObject();
                String type = str(c, "type");
                if (p.get("type") == null || type.isEmpty() || "0".equals(type) || type.equals(p.get("type"))) {
                    out.add(pick(c, "id", "coupon_no", "money", "condition", "condition_text", "over_time", "status"));
                }
            }
            return ok(out);
        });

        // burial plots
        s.open("/Api/Api/circle_goodslist", (p, u) -> {
            JsonObject hall = find(s.list("plots"), "id", p.get("cate_id"));
            if (hall == null) {
                return result("0", "展厅不存在");
            }
            String keyword = p.get("keyword");
            JsonArray all = hall.getAsJsonArray("goods");
            JsonArray goods = new JsonArray();
            if (keyword != null) {
                for (JsonElement e : all) {
                    String text = str(e.getAsJsonObject(), "goods_name");
                    for (JsonElement sku : e.getAsJsonObject().getAsJsonArray("goods_sku_info")) {
                        text += " " + str(sku.getAsJsonObject(), "name") + " " + str(sku.getAsJsonObject(), "title");
                    }
                    if (text.contains(keyword)) {
                        goods.add(e);
                    }
                }
                if (u != null) {
                    JsonArray history = s.list("keywords");
                    for (JsonElement e : mine(history, u)) {
                        if (str(e.getAsJsonObject(), "keyword").equals(keyword)) {
                            history.remove(e);
                        }
                    }
                    JsonObject k = new JsonObject();
                    k.addProperty("user_id", str(u, "id"));
                    k.addProperty("keyword", keyword);
                    history.add(k);
                }
            } else {
                int from = (Integer.parseInt(p.getOrDefault("page", "1")) - 1) * PAGE;
                for (int i = from; i < Math.min(all.size(), from + PAGE); i++) {
                    goods.add(all.get(i));
                }
            }
            JsonObject info = new JsonObject();
            info.addProperty("title", str(hall, "classname"));
            info.add("picture", hall.get("picture"));
            info.add("goods", goods);
            return ok(info);
        });
        s.open("/Api/Api/Circle_getKeyword", (p, u) -> {
            JsonArray out = new JsonArray();
            JsonArray history = u == null ? new JsonArray() : mine(s.list("keywords"), u);
            for (int i = history.size() - 1; i >= 0; i--) {
                out.add(pick(history.get(i).getAsJsonObject(), "keyword"));
            }
            return ok(out);
        });
        s.open("/Api/Api/Circle_get_skuprice", (p, u) -> {
            JsonObject sku = plotSku(s, p.get("goodsId"), p.get("sku_id"));
            return sku == null ? result("0", "福寿位不存在") : ok(pick(sku, "price", "store"));
        });
        s.user("/Api/Api/Goods_PreMakeOrder", (p, u) -> {
            JsonObject plot = plot(s, p.get("goodsId"));
            JsonObject sku = plotSku(s, p.get("goodsId"), p.get("sku_id"));
            if (sku == null) {
                return result("0", "福寿位不存在");
            }
            if ("0".equals(str(sku, "store"))) {
                return result("0", "该福寿位已售");
            }
            JsonObject o = pick(plot, "logo_pic", "goods_name", "inner");
            o.addProperty("price", str(sku, "price"));
            o.addProperty("sku", str(sku, "name"));
            o.addProperty("goodsid", str(plot, "id"));
            o.addProperty("sku_id", str(sku, "sku_id"));
            JsonArray out = new JsonArray();
            out.add(o);
            return ok(out);
        });
        s.user("/Api/Api/Goods_MakeOrder", (p, u) -> {
            JsonObject plot = plot(s, p.get("productId"));
            JsonObject sku = plotSku(s, p.get("productId"), p.get("sku_listId"));
            if (sku == null) {
                return result("0", "福寿位不存在");
            }
            if ("0".equals(str(sku, "store"))) {
                return result("0", "该福寿位已售");
            }
            for (String f : new String[]{"name", "idcode", "address", "telephone"}) {
                if (p.getOrDefault(f, "").trim().isEmpty()) {
                    return result("0", "请填写乙方信息");
                }
            }
            double total = num(str(sku, "price")) + num(str(plot, "maintain_fee")) + num(str(plot, "certificate_fee"));
            JsonObject o = Routes.newOrder(s, u, "xuewei", money(total));
            o.addProperty("order_no1", str(o, "order_no") + "W");
            o.addProperty("is_real", "1");
            o.addProperty("shopping_name", str(plot, "goods_name") + " " + str(sku, "name"));
            for (String f : new String[]{"maintain_fee", "certificate_fee", "dingjin_fee"}) {
                o.addProperty(f, str(plot, f));
            }
            for (Map.Entry<String, String> e : p.entrySet()) {
                if (!e.getKey().equals("token") && !e.getKey().equals("productId") && !e.getKey().equals("sku_listId")) {
                    o.addProperty(e.getKey(), e.getValue());
                }
            }
            JsonObject line = new JsonObject();
            line.addProperty("goods_id", str(plot, "id"));
            line.addProperty("sku_id", str(sku, "sku_id"));
            line.addProperty("goods_name", str(o, "shopping_name"));
            line.addProperty("goods_pic", str(plot, "logo_pic"));
            line.addProperty("goods_price", str(sku, "price"));
            line.addProperty("goods_nums", "1");
            JsonArray data = new JsonArray();
            data.add(line);
            o.add("data", data);
            o.addProperty("shop_num", "1");
            sku.addProperty("store", "0");
            JsonObject info = pick(o, "order_no", "total_fee", "shopping_name", "maintain_fee", "certificate_fee", "dingjin_fee");
            info.addProperty("msg", "订单已生成，请支付定金");
            return ok(info);
        });

        // payment: QR codes and the billing stand-in's answer (never paid by itself)
        s.user("/Api/Api/Muxuepay_XueweiPay", (p, u) -> {
            JsonObject o = order(s, u, "order_no", p.get("order_no"), "xuewei");
            if (o == null || !"0".equals(str(o, "status"))) {
                return unpayable(o);
            }
            o.addProperty("gonghao", p.getOrDefault("gonghao", ""));
            o.addProperty("city", p.getOrDefault("city", ""));
            return qr(p, str(o, "order_no"), "1".equals(p.get("pay_type")) ? str(o, "dingjin_fee") : str(o, "total_fee"));
        });
        s.user("/Api/Api/Weikuanpay_Weikuan", (p, u) -> {
            JsonObject o = order(s, u, "order_no1", p.get("order_no1"), "xuewei");
            if (o == null || !"1".equals(str(o, "status"))) {
                return result("0", o == null ? "订单不存在" : "0".equals(str(o, "status")) ? "请先支付定金" : "尾款已支付");
            }
            return qr(p, str(o, "order_no1"), money(num(str(o, "total_fee")) - num(str(o, "dingjin_fee"))));
        });
        s.user("/Api/Api/Pay_JisiPay", (p, u) -> pay(p, order(s, u, "order_no", p.get("order_no"), "jisi", "xuni")));
        s.user("/Api/Api/Zhuanyepay_Pay", (p, u) -> pay(p, order(s, u, "order_no", p.get("order_no"), "zhuanye")));
        s.user("/Api/Api/Muxuepay_codealipayNotifyUrl", (p, u) -> paid(order(s, u, "order_no", p.get("order_no"), "xuewei"), "1", "2"));
        s.user("/Api/Api/Pay_codeNotifyUrl", (p, u) -> paid(order(s, u, "order_no", p.get("order_no"), "jisi", "xuni"), "1", "2", "3"));
        s.user("/Api/Api/Zhuanyepay_codeNotifyUrl", (p, u) -> paid(order(s, u, "order_no", p.get("order_no"), "zhuanye"), "1", "2"));
        s.user("/Api/Api/Weikuanpay_codeNotifyUrl", (p, u) -> paid(order(s, u, "order_no1", p.get("order_no1"), "xuewei"), "2"));
        s.user("/Api/Api/Chargepay_Charge", (p, u) -> {
            if (num(p.getOrDefault("money", "")) <= 0) {
                return result("0", "请输入正确的充值金额");
            }
            JsonObject info = new JsonObject();
            info.addProperty("qrcodeImg", "/img/qrcode/charge/" + str(u, "id") + ".png?money=" + money(num(p.get("money"))));
            return ok(info);
        });
    }

    static JsonObject ok(JsonElement info) {
        JsonObject o = new JsonObject();
        o.addProperty("result", "1");
        o.add("info", info);
        return o;
    }

    /** A copy of the named fields of the object. */
    static JsonObject pick(JsonObject from, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            if (from.has(f)) {
                o.add(f, from.get(f).deepCopy());
            }
        }
        return o;
    }

    /** The goods whose name or description holds the keyword, as the list beans read them. */
    static JsonArray goodsList(StubServer s, String keyword) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (str(g, "goods_name").contains(keyword) || str(g, "goods_des").contains(keyword)) {
                out.add(pick(g, "id", "goods_name", "goods_des", "logo_pic", "price", "sell_nums"));
            }
        }
        return out;
    }

    static JsonObject collection(StubServer s, JsonObject user, String goodsId) {
        return find(mine(s.list("collections"), user), "goods_id", goodsId);
    }

    /** The goods' spec combination of the sku id, or the goods itself when it has no specs. */
    static JsonObject skuOrGoods(JsonObject g, String skuId) {
        for (Map.Entry<String, JsonElement> e : g.getAsJsonObject("sku_attr").entrySet()) {
            if (str(e.getValue().getAsJsonObject(), "sku_id").equals(skuId)) {
                return e.getValue().getAsJsonObject();
            }
        }
        return g.getAsJsonObject("sku_attr").size() == 0 ? g : null;
    }

    static String name(JsonObject g, String skuId) {
        JsonObject sku = skuOrGoods(g, skuId);
        return sku == g ? str(g, "goods_name") : str(g, "goods_name") + "（" + str(sku, "name") + "）";
    }

    /** Why the goods and spec can't be bought, or null. */
    static String refuse(JsonObject g, String skuId) {
        if (g == null) {
            return "商品不存在";
        }
        JsonObject sku = skuOrGoods(g, skuId);
        if (sku == null) {
            return "请选择规格";
        }
        return Integer.parseInt(str(sku, "store")) <= 0 ? "该商品已售完" : null;
    }

    /** An order's goods line, or the reason it is refused. */
    static Object orderLine(StubServer s, String goodsId, String skuId, String nums) {
        JsonObject g = find(s.list("goods"), "id", goodsId);
        String refused = refuse(g, skuId);
        if (refused != null) {
            return refused;
        }
        JsonObject sku = skuOrGoods(g, skuId);
        if (Integer.parseInt(nums) > Integer.parseInt(str(sku, "store"))) {
            return "库存不足";
        }
        JsonObject line = new JsonObject();
        line.addProperty("goods_id", goodsId);
        line.addProperty("sku_id", skuId);
        line.addProperty("goods_name", name(g, skuId));
        line.addProperty("goods_pic", str(g, "logo_pic"));
        line.addProperty("goods_price", str(sku, "price"));
        line.addProperty("goods_nums", nums);
        return line;
    }

    static double sum(JsonArray data) {
        double total = 0;
        for (JsonElement e : data) {
            total += num(str(e.getAsJsonObject(), "goods_price")) * num(str(e.getAsJsonObject(), "goods_nums"));
        }
        return total;
    }

    /** Stores a sacrifice goods order of the lines, less the coupon (then used), and answers it. */
    static JsonObject jisiOrder(StubServer s, JsonObject user, JsonArray data, JsonObject coupon) {
        double off = coupon == null ? 0 : num(str(coupon, "money"));
        double total = sum(data) - off;
        int count = 0;
        for (JsonElement e : data) {
            count += Integer.parseInt(str(e.getAsJsonObject(), "goods_nums"));
        }
        JsonObject o = Routes.newOrder(s, user, "jisi", money(total));
        o.addProperty("is_real", "1");
        o.add("data", data);
        o.addProperty("shop_num", String.valueOf(count));
        o.addProperty("coupon_id", coupon == null ? "" : str(coupon, "id"));
        o.addProperty("coupon_money", money(off));
        o.addProperty("express_fee", "0");
        o.addProperty("integral", String.valueOf((int) total));
        if (coupon != null) {
            coupon.addProperty("status", "2");
        }
        JsonObject info = pick(o, "order_no", "integral", "total_fee");
        info.addProperty("msg", "下单成功");
        return ok(info);
    }

    /** The user's cart lines of the dash-joined ids, or null if none is the user's. */
    static JsonArray cartLines(StubServer s, JsonObject user, String ids) {
        JsonArray out = new JsonArray();
        for (String id : ids.split("-")) {
            JsonObject c = find(mine(s.list("cart"), user), "id", id);
            if (c != null) {
                out.add(c);
            }
        }
        return out.size() == 0 ? null : out;
    }

    static JsonObject plot(StubServer s, String plotId) {
        for (JsonElement hall : s.list("plots")) {
            JsonObject plot = find(hall.getAsJsonObject().getAsJsonArray("goods"), "id", plotId);
            if (plot != null) {
                return plot;
            }
        }
        return null;
    }

    static JsonObject plotSku(StubServer s, String plotId, String skuId) {
        JsonObject plot = plot(s, plotId);
        return plot == null ? null : find(plot.getAsJsonArray("goods_sku_info"), "sku_id", skuId);
    }

    /** The user's order of one of the kinds whose field has the value. */
    static JsonObject order(StubServer s, JsonObject user, String field, String value, String... kinds) {
        for (JsonElement e : mine(s.list("orders"), user)) {
            JsonObject o = e.getAsJsonObject();
            for (String kind : kinds) {
                if (kind.equals(str(o, "kind")) && str(o, field).equals(value)) {
                    return o;
                }
            }
        }
        return null;
    }

    static JsonObject pay(Map<String, String> p, JsonObject o) {
        if (o == null || !"0".equals(str(o, "status"))) {
            return unpayable(o);
        }
        return qr(p, str(o, "order_no"), str(o, "total_fee"));
    }

    static JsonObject unpayable(JsonObject o) {
        return result("0", o == null ? "订单不存在" : "-1".equals(str(o, "status")) ? "订单已取消" : "订单已支付");
    }

    /** The amount and the QR code of the payment, made from the order number and amount. */
    static JsonObject qr(Map<String, String> p, String orderNo, String fee) {
        JsonObject info = new JsonObject();
        info.addProperty("total_fee", fee);
        info.addProperty("qrcodeImg", "/img/qrcode/" + ("4".equals(p.get("pay_class")) ? "alipay" : "wxpay") + "/" + orderNo + ".png?total_fee=" + fee);
        return ok(info);
    }

    /** Paid when a test set the order's status to one of the given values. */
    static JsonObject paid(JsonObject o, String... statuses) {
        if (o == null) {
            return result("0", "订单不存在");
        }
        for (String status : statuses) {
            if (status.equals(str(o, "status"))) {
                return result("1", "支付成功");
            }
        }
        return result("0", "未支付");
    }

    static boolean expired(JsonObject coupon) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str(coupon, "over_time")).before(new Date());
        } catch (ParseException e) {
            return true;
        }
    }

    static double num(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    static String nextId(JsonArray list) {
        int max = 0;
        for (JsonElement e : list) {
            max = Math.max(max, Integer.parseInt(str(e.getAsJsonObject(), "id")));
        }
        return String.valueOf(max + 1);
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
