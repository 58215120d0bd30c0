/*
 * Registers handlers on the given StubServer for the salesperson-side API paths, each a lambda
 * taking the request parameters and the logged-in user and returning a result object, with
 * answer() wrapping any payload under "info" with code "1". All data lives in the server's named
 * JSON lists ("team", "staff_orders", "contracts", "customers", "discounts", "tasks", "plots" and
 * others), which some handlers change in place, for example when an order is turned into a
 * contract or a customer, visit or task is added. What a user sees is limited by below(), which
 * walks "team" through leader_id at every level, and by mineAll(), which keeps only rows whose
 * user_id is the user or someone below. Dates are read and compared only by their first ten
 * characters as yyyy-MM-dd, so the time of day plays no part in any grouping.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static stubserver.Routes.find;
import static stubserver.Routes.str;
import static stubserver.StubServer.result;

/**
 * The paths of the salesperson side screens: reports and statistics, contracts, orders, customers
 * and their visits, the me page, discount review, sales records and tasks, the team and the sales
 * control of the halls. A salesperson's profile and team place are its row in "team" (id = staff id).
 */
class RoutesStaff {

    static void register(final StubServer s) {
        // ----- me page, permissions, team
        s.user("/Api/Api/Distribution_myIndex", (p, u) -> {
            JsonObject me = me(s, u);
            JsonObject info = new JsonObject();
            for (String f : new String[]{"user_name", "card", "person_img", "province", "city", "district", "exam_access"}) {
                info.addProperty(f, str(me, f));
            }
            int unread = 0;
            for (JsonElement e : s.list("messages")) {
                JsonObject m = e.getAsJsonObject();
                if ("2".equals(str(m, "side")) && str(m, "user_id").equals(str(u, "id")) && "0".equals(str(m, "islooked"))) {
                    unread++;
                }
            }
            info.addProperty("message_count", String.valueOf(unread));
            return answer(info);
        });
        // "1": sees the reports tab and manages tasks; "2": sees the statistics tab instead.
        s.user("/Api/Api/Distribution_AccessQuanxian", (p, u) ->
                "1".equals(str(me(s, u), "quanxian")) ? result("1", "有权限") : result("2", "无权限"));
        // "1": a team leader (GroupActivity), else one of a team (TuanDuiChengJiActivity).
        s.user("/Api/Api/Distribution_Ifcengji", (p, u) ->
                "1".equals(str(me(s, u), "cengji")) ? result("1", "团队长") : result("2", "团队成员"));
        s.user("/Api/Api/Distribution_myTeam", (p, u) -> team(s, me(s, u), false));
        s.user("/Api/Api/Distribution_mycJTeam", (p, u) -> {
            JsonObject me = me(s, u);
            JsonObject leader = find(s.list("team"), "id", str(me, "leader_id"));
            return team(s, leader == null ? me : leader, true);
        });

        // ----- reports and statistics
        s.user("/Api/Api/Report_Tongji", (p, u) -> {
            boolean members = "2".equals(p.get("type"));
            List<Date> dates = dates(members ? mineAll(s, s.list("customers"), u) : mineAll(s, s.list("staff_orders"), u),
                    members ? "add_time" : "order_time");
            Calendar c = Calendar.getInstance();
            String today = day(c.getTime());
            JsonArray zdata = new JsonArray();
            int todayCount = 0;
            int weekCount = 0;
            if ("2".equals(p.get("tongji"))) { // the months of this year
                int year = c.get(Calendar.YEAR);
                for (int m = 0; m < 12; m++) {
                    int n = 0;
                    for (Date d : dates) {
                        c.setTime(d);
                        n += c.get(Calendar.YEAR) == year && c.get(Calendar.MONTH) == m ? 1 : 0;
                    }
                    zdata.add(bar(year + "年", (m + 1) + "月", n));
                }
            } else { // the days of this week, Monday first
                c.setFirstDayOfWeek(Calendar.MONDAY);
                c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                String[] names = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
                for (String name : names) {
                    String day = day(c.getTime());
                    int n = 0;
                    for (Date d : dates) {
                        n += day(d).equals(day) ? 1 : 0;
                    }
                    zdata.add(bar(name, String.valueOf(c.get(Calendar.DAY_OF_MONTH)), n));
                    weekCount += n;
                    todayCount += day.equals(today) ? n : 0;
                    c.add(Calendar.DAY_OF_MONTH, 1);
                }
            }
            JsonObject info = new JsonObject();
            info.addProperty("todayCount", String.valueOf(todayCount));
            info.addProperty("weekCount", String.valueOf(weekCount));
            info.add("zdata", zdata);
            return answer(info);
        });
        s.user("/Api/Api/Report_index", (p, u) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("reports")) {
                JsonObject r = new JsonObject();
                r.addProperty("index_id", str(e.getAsJsonObject(), "index_id"));
                r.addProperty("info", str(e.getAsJsonObject(), "info"));
                out.add(r);
            }
            return answer(out);
        });
        s.user("/Api/Api/Report_getDistri", (p, u) -> find(s.list("reports"), "index_id", p.get("index_id")) == null
                ? result("0", "报表不存在") : answer(distri(s, u)));
        // The sums of the report's field over the salesperson's orders: days (tongji 1), weeks (2), months (3).
        s.user("/Api/Api/Report_Detail", (p, u) -> {
            JsonObject report = find(s.list("reports"), "index_id", p.get("index_id"));
            if (report == null || find(s.list("team"), "id", p.get("dis_id")) == null) {
                return result("0", "报表不存在");
            }
            String tongji = p.get("tongji");
            int field = "3".equals(tongji) ? Calendar.MONTH : "2".equals(tongji) ? Calendar.WEEK_OF_YEAR : Calendar.DAY_OF_MONTH;
            int periods = "3".equals(tongji) ? 6 : "2".equals(tongji) ? 4 : 7;
            JsonArray zdata = new JsonArray();
            int zcount = 0;
            int ycount = 0;
            String today = day(new Date());
            for (int i = periods - 1; i >= 0; i--) {
                Calendar from = Calendar.getInstance();
                from.setFirstDayOfWeek(Calendar.MONDAY);
                from.set(Calendar.HOUR_OF_DAY, 0);
                from.set(Calendar.MINUTE, 0);
                from.set(Calendar.SECOND, 0);
                from.set(Calendar.MILLISECOND, 0);
                if (field == Calendar.MONTH) {
                    from.set(Calendar.DAY_OF_MONTH, 1);
                } else if (field == Calendar.WEEK_OF_YEAR) {
                    from.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                }
                from.add(field, -i);
                Calendar to = (Calendar) from.clone();
                to.add(field, 1);
                int sum = 0;
                for (JsonElement e : s.list("staff_orders")) {
                    JsonObject o = e.getAsJsonObject();
                    Date d = date(str(o, "order_time"));
                    if (str(o, "user_id").equals(p.get("dis_id")) && d != null && !d.before(from.getTime()) && d.before(to.getTime())) {
                        int v = (int) Double.parseDouble(str(o, str(report, "field")));
                        sum += v;
                        ycount += day(d).equals(today) ? v : 0;
                    }
                }
                String title = field == Calendar.MONTH ? new SimpleDateFormat("yyyy-MM").format(from.getTime())
                        : new SimpleDateFormat("MM-dd").format(from.getTime()) + (field == Calendar.WEEK_OF_YEAR ? "起" : "");
                JsonObject z = new JsonObject();
                z.addProperty("count", String.valueOf(sum));
                z.addProperty("tj_title", title);
                zdata.add(z);
                zcount += sum;
            }
            JsonObject info = new JsonObject();
            info.addProperty("zcount", String.valueOf(zcount));
            info.addProperty("ycount", String.valueOf(ycount));
            info.add("zdata", zdata);
            info.add("source", distri(s, u));
            return answer(info);
        });

        // ----- orders and contracts
        // status "1" 待转合同, "2" 已转合同; username searches the customer's name or phone instead.
        s.user("/Api/Api/Distribution_OrderList", (p, u) -> {
            JsonArray out = new JsonArray();
            String key = p.get("username");
            for (JsonElement e : mineAll(s, s.list("staff_orders"), u)) {
                JsonObject o = e.getAsJsonObject();
                if (key != null ? (str(o, "customer_name").contains(key) || str(o, "telephone").contains(key))
                        : str(o, "status").equals(p.get("status"))) {
                    out.add(o);
                }
            }
            JsonObject a = answer(out);
            a.addProperty("access", str(me(s, u), "order_access"));
            return a;
        });
        // An order whose contract balance was received becomes a pending contract.
        s.user("/Api/Api/Distribution_Zhuanhuan", (p, u) -> {
            JsonObject o = find(mineAll(s, s.list("staff_orders"), u), "order_id", p.get("order_id"));
            if (o == null) {
                return result("0", "订单不存在");
            }
            if (!"1".equals(str(o, "status"))) {
                return result("0", "该订单已转为合同");
            }
            o.addProperty("status", "2");
            JsonArray contracts = s.list("contracts");
            JsonObject c = new JsonObject();
            c.addProperty("id", String.valueOf(contracts.size() + 1));
            c.addProperty("order_id", str(o, "order_id"));
            c.addProperty("contract_no", "HT" + str(o, "order_no"));
            c.addProperty("status", "1");
            c.addProperty("pay_status", "1");
            c.addProperty("transform_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            contracts.add(c);
            return result("1", "转换成功");
        });
        // status "1" 待审核, "2" 已审核; telephone searches by the customer's phone instead.
        s.user("/Api/Api/Distribution_ContractList", (p, u) -> {
            JsonArray out = new JsonArray();
            String phone = p.get("telephone");
            for (JsonObject c : contracts(s, u)) {
                if (phone != null ? !phone.isEmpty() && str(c, "telephone").contains(phone) : str(c, "status").equals(p.get("status"))) {
                    out.add(c);
                }
            }
            return phone != null && out.size() == 0 ? result("0", "没有找到该手机号的合同") : answer(out);
        });
        // Discount applications on contracts: is_discount "1" pending, "2" reviewed (approved).
        s.user("/Api/Api/Distribution_DiscountApplication", (p, u) -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : contracts(s, u)) {
                JsonObject d = find(s.list("discounts"), "contract_id", str(c, "id"));
                if (d != null && str(d, "is_discount").equals(p.get("is_discount"))) {
                    c.addProperty("youhui_fee", str(d, "youhui_fee"));
                    c.addProperty("old_price", str(c, "total_price"));
                    c.addProperty("total_price", new BigDecimal(str(c, "total_price")).subtract(new BigDecimal(str(d, "youhui_fee"))).toPlainString());
                    out.add(c);
                }
            }
            return out.size() == 0 ? result("0", "暂无优惠申请") : answer(out);
        });
        // type "1" approves, "2" refuses; only a salesperson with exam_access may review.
        s.user("/Api/Api/Distribution_checkDiscount", (p, u) -> {
            JsonObject d = find(s.list("discounts"), "contract_id", p.get("contract_id"));
            if (!"1".equals(str(me(s, u), "exam_access"))) {
                return result("0", "无审核权限");
            }
            if (d == null || !"1".equals(str(d, "is_discount"))) {
                return result("0", "该申请已审核");
            }
            d.addProperty("is_discount", "1".equals(p.get("type")) ? "2" : "3");
            return result("1", "1".equals(p.get("type")) ? "已通过审核" : "已拒绝");
        });

        // ----- customers
        // user_type "1": customers who bought (a contract), "0": not yet.
        s.user("/Api/Api/Customer_index", (p, u) -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : customers(s, u)) {
                if (str(c, "class_type").equals(p.get("user_type"))) {
                    out.add(c);
                }
            }
            return answer(out);
        });
        s.user("/Api/Api/Customer_SearchCustom", (p, u) -> {
            String key = p.get("keywords") == null ? "" : p.get("keywords").trim();
            if (key.isEmpty()) {
                return result("0", "请输入客户姓名或手机号");
            }
            JsonArray out = new JsonArray();
            for (JsonObject c : customers(s, u)) {
                if (str(c, "customer_name").contains(key) || str(c, "telephone").contains(key)) {
                    out.add(c);
                }
            }
            return answer(out);
        });
        s.user("/Api/Api/Customer_addCustom", (p, u) -> {
            String refused = checkCustomer(s, p, null);
            if (refused != null) {
                return result("0", refused);
            }
            JsonArray list = s.list("customers");
            JsonObject c = new JsonObject();
            String id = String.valueOf(list.size() + 1);
            c.addProperty("cus_id", id);
            c.addProperty("user_id", str(u, "id"));
            c.addProperty("card", String.format("KH%04d", list.size() + 1));
            c.addProperty("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            c.addProperty("visit_channel", "分销员登记");
            c.add("vistDetail", new JsonArray());
            // the add screen sends one place, the detailed address; the region is left empty
            for (String f : new String[]{"province", "city", "district"}) {
                c.addProperty(f, "");
            }
            setCustomer(c, p);
            list.add(c);
            return result("1", "添加成功");
        });
        s.user("/Api/Api/Customer_editCustom", (p, u) -> {
            JsonObject c = customer(s, u, p.get("cus_id"));
            if (c == null) {
                return result("0", "客户不存在");
            }
            String refused = checkCustomer(s, p, c);
            if (refused != null) {
                return result("0", refused);
            }
            setCustomer(c, p);
            return result("1", "修改成功");
        });
        s.user("/Api/Api/Customer_AddCustomMsg", (p, u) -> {
            JsonObject c = customer(s, u, p.get("cus_id"));
            if (c == null) {
                return result("0", "客户不存在");
            }
            if (p.get("msg") == null || p.get("msg").trim().isEmpty()) {
                return result("0", "请输入回访内容");
            }
            JsonObject v = new JsonObject();
            v.addProperty("visitTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            v.addProperty("intentionalproducts", p.get("intentionalproducts"));
            v.addProperty("intentionality", p.get("intentionality"));
            v.addProperty("huifang_type", "电话回访");
            v.addProperty("beizhu", "");
            v.addProperty("msg", p.get("msg"));
            c.getAsJsonArray("vistDetail").add(v);
            return result("1", "回访已记录");
        });
        s.user("/Api/Api/Customer_CustomDetail", (p, u) -> {
            JsonObject c = customer(s, u, p.get("cus_id"));
            if (c == null) {
                return result("0", "客户不存在");
            }
            JsonObject info = c.deepCopy();
            JsonObject owner = find(s.list("team"), "id", str(c, "user_id"));
            info.addProperty("suoshu", owner == null ? "" : str(owner, "user_name"));
            info.addProperty("visit_time", str(c, "add_time"));
            JsonArray visits = c.getAsJsonArray("vistDetail");
            if (visits.size() > 0) {
                info.addProperty("visit_time", str(visits.get(visits.size() - 1).getAsJsonObject(), "visitTime"));
            }
            info.addProperty("fushouwei", "");
            info.addProperty("price", "");
            for (JsonObject k : contracts(s, u)) {
                if (str(k, "cus_id").equals(str(c, "cus_id"))) {
                    info.addProperty("fushouwei", str(k, "goods_name"));
                    info.addProperty("price", str(k, "total_price"));
                }
            }
            return answer(info);
        });

        // ----- sales records and tasks
        // The salesperson's orders by day, the latest day first.
        s.user("/Api/Api/Task_NewOrderLog", (p, u) -> {
            JsonArray out = new JsonArray();
            List<JsonObject> orders = new ArrayList<>();
            for (JsonElement e : s.list("staff_orders")) {
                if (str(e.getAsJsonObject(), "user_id").equals(str(u, "id"))) {
                    orders.add(e.getAsJsonObject());
                }
            }
            orders.sort((a, b) -> str(b, "order_time").compareTo(str(a, "order_time")));
            JsonObject group = null;
            for (JsonObject o : orders) {
                String day = str(o, "order_time").substring(0, 10);
                if (group == null || !str(group, "time").equals(day)) {
                    group = new JsonObject();
                    group.addProperty("time", day);
                    group.add("data", new JsonArray());
                    out.add(group);
                }
                group.getAsJsonArray("data").add(o);
            }
            return answer(out);
        });
        // The salespeople of the user's team a task may be given to.
        s.user("/Api/Api/Task_GetSaleperByDT", (p, u) -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : below(s, str(u, "id"))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", str(t, "id"));
                o.addProperty("user_name", str(t, "user_name"));
                out.add(o);
            }
            return answer(out);
        });
        s.user("/Api/Api/Task_AddTaskByDT", (p, u) -> {
            String title = p.get("task_title") == null ? "" : p.get("task_title").trim();
            String begin = p.get("task_begin_time");
            String end = p.get("task_end_time");
            if (title.isEmpty()) {
                return result("0", "请输入任务主题");
            }
            if (begin == null || begin.isEmpty() || end == null || end.isEmpty()) {
                return result("0", "请选择开始和结束日期");
            }
            if (end.compareTo(begin) < 0) {
                return result("0", "结束日期不能早于开始日期");
            }
            boolean ours = false;
            for (JsonObject t : below(s, str(u, "id"))) {
                ours |= str(t, "id").equals(p.get("saleper_id"));
            }
            if (!ours) {
                return result("0", "请选择本团队的分销员");
            }
            JsonArray tasks = s.list("tasks");
            JsonObject t = new JsonObject();
            t.addProperty("id", String.valueOf(tasks.size() + 1));
            t.addProperty("user_id", str(u, "id"));
            for (String f : new String[]{"saleper_id", "task_title", "task_begin_time", "task_end_time", "detail"}) {
                t.addProperty(f, p.get(f));
            }
            tasks.add(t);
            return result("1", "任务已指派");
        });
        // The tasks the user gave or was given, by salesperson.
        s.user("/Api/Api/Task_TaskList", (p, u) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("tasks")) {
                JsonObject t = e.getAsJsonObject();
                if (!str(t, "user_id").equals(str(u, "id")) && !str(t, "saleper_id").equals(str(u, "id"))) {
                    continue;
                }
                JsonObject saleper = find(s.list("team"), "id", str(t, "saleper_id"));
                JsonObject group = find(out, "saleper_name", str(saleper, "user_name"));
                if (group == null) {
                    group = new JsonObject();
                    group.addProperty("saleper_name", str(saleper, "user_name"));
                    group.add("tasks", new JsonArray());
                    out.add(group);
                }
                JsonObject row = t.deepCopy();
                row.addProperty("person_img", str(saleper, "person_img"));
                group.getAsJsonArray("tasks").add(row);
            }
            return answer(out);
        });

        // ----- sales control: a hall of "plots", its rows and seats; a seat is sold ("0") when
        // "plots" says so or a contract holds it, free ("1") otherwise. xiaokong: each row's odd/even side.
        s.user("/Api/Api/Distribution_InternalControl", (p, u) -> {
            JsonObject hall = find(s.list("plots"), "id", p.get("cate_id"));
            if (hall == null) {
                return result("0", "展厅不存在");
            }
            JsonArray goodslist = new JsonArray();
            for (JsonElement e : hall.getAsJsonArray("goods")) {
                JsonObject row = e.getAsJsonObject();
                JsonObject g = new JsonObject();
                g.addProperty("goods_name", str(row, "goods_name"));
                g.addProperty("odd_even", str(find(s.list("xiaokong"), "goods_id", str(row, "id")), "odd_even"));
                JsonArray seats = new JsonArray();
                for (JsonElement k : row.getAsJsonArray("goods_sku_info")) {
                    JsonObject seat = new JsonObject();
                    seat.addProperty("sku_id", str(k.getAsJsonObject(), "sku_id"));
                    seat.addProperty("sku_attr", str(k.getAsJsonObject(), "name"));
                    seat.addProperty("store", sold(s, str(k.getAsJsonObject(), "sku_id")) != null ? "0" : str(k.getAsJsonObject(), "store"));
                    seats.add(seat);
                }
                g.add("sku_list", seats);
                goodslist.add(g);
            }
            JsonObject info = new JsonObject();
            info.addProperty("zhanting", str(hall, "classname"));
            info.addProperty("neikong_access", str(me(s, u), "quanxian"));
            info.add("goodslist", goodslist);
            return answer(info);
        });
        s.user("/Api/Api/Distribution_get_dealInfo", (p, u) -> {
            for (JsonElement h : s.list("plots")) {
                for (JsonElement e : h.getAsJsonObject().getAsJsonArray("goods")) {
                    JsonObject seat = find(e.getAsJsonObject().getAsJsonArray("goods_sku_info"), "sku_id", p.get("sku_id"));
                    if (seat != null) {
                        JsonObject info = new JsonObject();
                        info.addProperty("goods_name", str(e.getAsJsonObject(), "goods_name"));
                        info.addProperty("sku_name", str(seat, "name"));
                        info.addProperty("price", str(seat, "price"));
                        JsonObject c = sold(s, p.get("sku_id"));
                        c = c != null ? c : bought(s, p.get("sku_id"));
                        if (c != null) {
                            info.addProperty("customer_name", str(c, "customer_name"));
                            info.addProperty("telephone", str(c, "telephone"));
                            info.addProperty("sign_time", str(c, "transform_time"));
                        }
                        return answer(info);
                    }
                }
            }
            return result("0", "福寿位不存在");
        });
    }

    static JsonObject answer(JsonElement info) {
        JsonObject o = result("1", "");
        o.add("info", info);
        return o;
    }

    /** The salesperson's row in "team". */
    static JsonObject me(StubServer s, JsonObject u) {
        JsonObject me = find(s.list("team"), "id", str(u, "id"));
        return me == null ? new JsonObject() : me;
    }

    /** The team rows below the salesperson id, all levels. */
    static List<JsonObject> below(StubServer s, String id) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("team")) {
            JsonObject t = e.getAsJsonObject();
            if (str(t, "leader_id").equals(id)) {
                out.add(t);
                out.addAll(below(s, str(t, "id")));
            }
        }
        return out;
    }

    /** The rows of the list owned by the user or by someone of the user's team. */
    static JsonArray mineAll(StubServer s, JsonArray list, JsonObject u) {
        List<String> ids = new ArrayList<>();
        ids.add(str(u, "id"));
        for (JsonObject t : below(s, str(u, "id"))) {
            ids.add(str(t, "id"));
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            if (ids.contains(str(e.getAsJsonObject(), "user_id"))) {
                out.add(e);
            }
        }
        return out;
    }

    /** The head of a team with the members below; with children, each member with its own members. */
    static JsonObject team(StubServer s, JsonObject head, boolean children) {
        JsonObject info = new JsonObject();
        JsonObject shangji = person(head);
        shangji.addProperty("count", String.valueOf(below(s, str(head, "id")).size()));
        info.add("shangji", shangji);
        JsonArray team = new JsonArray();
        for (JsonElement e : s.list("team")) {
            JsonObject t = e.getAsJsonObject();
            if (str(t, "leader_id").equals(str(head, "id"))) {
                JsonObject m = person(t);
                if (children) {
                    JsonArray child = new JsonArray();
                    for (JsonElement c : s.list("team")) {
                        if (str(c.getAsJsonObject(), "leader_id").equals(str(t, "id"))) {
                            child.add(person(c.getAsJsonObject()));
                        }
                    }
                    m.add("child", child);
                }
                team.add(m);
            }
        }
        info.add("team", team);
        return answer(info);
    }

    static JsonObject person(JsonObject t) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"user_name", "telephone", "person_img", "rongyun_id"}) {
            o.addProperty(f, str(t, f));
        }
        return o;
    }

    /** The salesperson and the team below as report sources (dis_id, company_name). */
    static JsonArray distri(StubServer s, JsonObject u) {
        List<JsonObject> rows = below(s, str(u, "id"));
        rows.add(0, me(s, u));
        JsonArray out = new JsonArray();
        for (JsonObject t : rows) {
            JsonObject o = new JsonObject();
            o.addProperty("dis_id", str(t, "id"));
            o.addProperty("company_name", str(t, "company_name") + " " + str(t, "user_name"));
            out.add(o);
        }
        return out;
    }

    /** The contracts of the user's team, each with its order's fields. */
    static List<JsonObject> contracts(StubServer s, JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray orders = mineAll(s, s.list("staff_orders"), u);
        for (JsonElement e : s.list("contracts")) {
            JsonObject o = find(orders, "order_id", str(e.getAsJsonObject(), "order_id"));
            if (o != null) {
                JsonObject c = o.deepCopy();
                for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                    c.add(f.getKey(), f.getValue());
                }
                c.addProperty("order_time", str(c, "transform_time"));
                c.addProperty("throne", str(o, "goods_name"));
                out.add(c);
            }
        }
        return out;
    }

    /** The contract of a seat's order, if the seat is sold. */
    static JsonObject sold(StubServer s, String skuId) {
        for (JsonElement e : s.list("contracts")) {
            JsonObject o = find(s.list("staff_orders"), "order_id", str(e.getAsJsonObject(), "order_id"));
            if (o != null && str(o, "sku_id").equals(skuId)) {
                JsonObject c = o.deepCopy();
                c.addProperty("transform_time", str(e.getAsJsonObject(), "transform_time"));
                return c;
            }
        }
        return null;
    }

    /** The customer's plot order, not cancelled, that holds the seat, in sold()'s fields. */
    static JsonObject bought(StubServer s, String skuId) {
        for (JsonElement e : s.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if ("xuewei".equals(str(o, "kind")) && !"-1".equals(str(o, "status"))
                    && skuId.equals(str(o.getAsJsonArray("data").get(0).getAsJsonObject(), "sku_id"))) {
                JsonObject c = new JsonObject();
                c.addProperty("customer_name", str(o, "name"));
                c.addProperty("telephone", str(o, "telephone"));
                c.addProperty("transform_time", str(o, "add_time"));
                return c;
            }
        }
        return null;
    }

    /**
     * The user's team's customers as the lists read them: class_type "1" bought (count of
     * contracts, last contract time), "0" not yet (days left of the 30 days' protection).
     */
    static List<JsonObject> customers(StubServer s, JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> contracts = contracts(s, u);
        for (JsonElement e : mineAll(s, s.list("customers"), u)) {
            JsonObject c = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            for (String f : new String[]{"cus_id", "card", "telephone"}) {
                o.addProperty(f, str(c, f));
            }
            o.addProperty("customer_name", str(c, "cus_name"));
            o.addProperty("father_name", str(find(s.list("team"), "id", str(c, "user_id")), "user_name"));
            int count = 0;
            String last = "";
            for (JsonObject k : contracts) {
                if (str(k, "cus_id").equals(str(c, "cus_id"))) {
                    count++;
                    last = str(k, "transform_time").compareTo(last) > 0 ? str(k, "transform_time") : last;
                }
            }
            o.addProperty("count", String.valueOf(count));
            o.addProperty("class_type", count > 0 ? "1" : "0");
            if (count > 0) {
                o.addProperty("change_time", last);
            } else {
                long days = (System.currentTimeMillis() - date(str(c, "add_time")).getTime()) / 86400000L;
                o.addProperty("change_time", String.valueOf(Math.max(0, 30 - days)));
            }
            out.add(o);
        }
        return out;
    }

    static JsonObject customer(StubServer s, JsonObject u, String cusId) {
        return find(mineAll(s, s.list("customers"), u), "cus_id", cusId);
    }

    static String checkCustomer(StubServer s, Map<String, String> p, JsonObject self) {
        String name = p.get("cus_name");
        String phone = p.get("telephone");
        if (name == null || name.trim().isEmpty()) {
            return "请输入客户姓名";
        }
        if (phone == null || !phone.matches("1\\d{10}")) {
            return "请输入正确的手机号";
        }
        JsonObject other = find(s.list("customers"), "telephone", phone);
        return other != null && other != self ? "该客户已登记" : null;
    }

    static void setCustomer(JsonObject c, Map<String, String> p) {
        for (String f : new String[]{"cus_name", "telephone", "sex", "age", "job", "place", "goodsName", "type", "msg"}) {
            c.addProperty(f, p.get(f) == null ? "" : p.get(f));
        }
    }

    static List<Date> dates(JsonArray list, String field) {
        List<Date> out = new ArrayList<>();
        for (JsonElement e : list) {
            Date d = date(str(e.getAsJsonObject(), field));
            if (d != null) {
                out.add(d);
            }
        }
        return out;
    }

    static JsonObject bar(String xingqi, String time, int count) {
        JsonObject o = new JsonObject();
        o.addProperty("xingqi", xingqi);
        o.addProperty("time", time);
        o.addProperty("count", String.valueOf(count));
        return o;
    }

    static Date date(String s) {
        try {
            return s == null || s.length() < 10 ? null : new SimpleDateFormat("yyyy-MM-dd").parse(s.substring(0, 10));
        } catch (ParseException e) {
            return null;
        }
    }

    static String day(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd").format(d);
    }
}
