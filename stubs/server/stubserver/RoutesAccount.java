package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.Random;

import static stubserver.Routes.find;
import static stubserver.Routes.str;
import static stubserver.StubServer.result;

/**
 * The paths of the accounts (login, registration, SMS codes, passwords, salesperson login),
 * customer tab 1 (home, basic and professional services, reservations) and messages.
 * The stand-in sends no SMS: a code is kept in data "sms" and printed.
 */
class RoutesAccount {

    static void register(final StubServer s) {
        s.open("/Api/User/login", (p, u) -> login(s, s.list("users"), p));
        s.open("/Api/Api/User_Sflogin", (p, u) -> {
            // a third-party account logs in once its openid is bound to a phone; else it binds one ("2")
            JsonObject user = p.getOrDefault("openid", "").isEmpty() ? null : find(s.list("users"), "openid", p.get("openid"));
            return user == null ? result("2", "请绑定手机号") : token(s, user, result("1", "登录成功"));
        });
        s.open("/Api/Api/Distribution_login", (p, u) -> {
            JsonObject o = login(s, s.list("staff"), p);
            JsonObject staff = find(s.list("staff"), "phone", p.get("phone"));
            // Only a "1" result proves the phone matched a staff row, so staff is read only then
            // and is never null when used.
            if ("1".equals(str(o, "result"))) {
                o.addProperty("img", str(staff, "img"));
                o.addProperty("chat_id", str(staff, "chat_id"));
            }
            return o;
        });
        s.open("/Api/Api/Index_version", (p, u) -> {
            // The copy keeps the added "result" key out of the stored version data that later
            // calls read.
            JsonObject o = s.data.getAsJsonObject("version").deepCopy();
            o.addProperty("result", "1");
            return o;
        });
        s.open("/Api/Ucenter/AboutUs", (p, u) -> {
            JsonObject o = result("1", "");
            o.add("info", s.data.get("about"));
            return o;
        });

        // SMS codes: register (phone must be new), forgot password (customer or salesperson must exist), third-party bind
        s.open("/Api/Api/Test_phoneNoExistSendCode", (p, u) -> find(s.list("users"), "phone", p.get("phone")) != null
                ? result("0", "该手机号已注册") : sendCode(s, p));
        s.open("/Api/Api/Test_phoneExistSendCode", (p, u) -> find(s.list("users"), "phone", p.get("phone")) == null
                ? result("0", "该手机号未注册") : sendCode(s, p));
        s.open("/Api/Api/Distribution_fasongMessage", (p, u) -> find(s.list("staff"), "phone", p.get("phone")) == null
                ? result("0", "该手机号未注册") : sendCode(s, p));
        // No users check here: Test_CheckUserSfCode handles both a registered phone, which it
        // binds, and a new one, which it answers with "2".
        s.open("/Api/Api/Test_SendSfCode", (p, u) -> sendCode(s, p));
        s.open("/Api/Api/Test_CheckUserCode", (p, u) -> checkCode(s, p) ? result("1", "验证成功") : result("0", "验证码错误"));
        s.open("/Api/Api/Test_CheckUserSfCode", (p, u) -> {
            if (!checkCode(s, p)) {
                return result("0", "验证码错误");
            }
            JsonObject user = find(s.list("users"), "phone", p.get("phone"));
            // The code stays marked verified here, so User_Sanfangregister's refusePass can accept
            // it for the new account.
            if (user == null) {
                return result("2", "请设置密码");
            }
            // Storing the openid is what lets User_Sflogin find this user on later third-party
            // logins.
            user.addProperty("openid", p.get("openid"));
            return token(s, user, result("1", "绑定成功"));
        });

        // passwords set after a verified code
        s.open("/Api/User/Register", (p, u) -> {
            // refusePass runs before the duplicate check and removes the code row when it passes,
            // so a refusal for a phone already registered still uses the code up.
            JsonObject refused = refusePass(s, p, p.get("password"), p.get("repass"));
            if (refused != null) {
                return refused;
            }
            if (find(s.list("users"), "phone", p.get("phone")) != null) {
                return result("0", "该手机号已注册");
            }
            JsonObject user = newUser(s, p.get("phone"), p.get("password"));
            return token(s, user, result("1", "注册成功"));
        });
        s.open("/Api/User/changePass", (p, u) -> {
            JsonObject refused = refusePass(s, p, p.get("password"), p.get("repass"));
            JsonObject user = find(s.list("users"), "phone", p.get("phone"));
            // A refusal from refusePass wins over the unknown-phone answer.
            if (refused != null || user == null) {
                return refused != null ? refused : result("0", "该手机号未注册");
            }
            user.addProperty("password", p.get("password"));
            return token(s, user, result("1", "密码修改成功"));
        });
        s.open("/Api/Api/Distribution_FindPass", (p, u) -> {
            // Here the new password arrives as "repass" and its repeat as "newpass"; refusePass
            // makes them equal, so storing newpass stores the checked value.
            JsonObject refused = refusePass(s, p, p.get("repass"), p.get("newpass"));
            JsonObject staff = find(s.list("staff"), "phone", p.get("phone"));
            if (refused != null || staff == null) {
                return refused != null ? refused : result("0", "该手机号未注册");
            }
            staff.addProperty("password", p.get("newpass"));
            return result("1", "密码修改成功");
        });
        s.open("/Api/Api/User_Sanfangregister", (p, u) -> {
            // InputPassActivity reads this answer's flag from "re"
            JsonObject o = refusePass(s, p, p.get("password"), p.get("password"));
            if (o == null && find(s.list("users"), "phone", p.get("mobile")) != null) {
                o = result("0", "该手机号已注册");
            }
            if (o == null) {
                JsonObject user = newUser(s, p.get("mobile"), p.get("password"));
                user.addProperty("openid", p.get("openid"));
                user.addProperty("nickname", p.get("nickname"));
                user.addProperty("head_img", p.get("imgurl"));
                o = token(s, user, result("1", "注册成功"));
            }
            // remove returns the flag's value, so every outcome, refusals included, carries it
            // under "re" and no longer under "result".
            o.add("re", o.remove("result"));
            return o;
        });
        s.user("/Api/Ucenter/modUserinfo", (p, u) -> {
            if (p.get("nickname") == null || p.get("nickname").trim().isEmpty()) {
                return result("0", "请输入昵称");
            }
            u.addProperty("nickname", p.get("nickname"));
            // Without a head_img param the stored picture is kept.
            if (p.containsKey("head_img")) {
                u.addProperty("head_img", p.get("head_img"));
            }
            return result("1", "资料已保存");
        });
        StubServer.Handler editPass = (p, u) -> {
            // "repass" is the old password here; an account without a stored password compares as
            // "".
            if (!str(u, "password").equals(p.get("repass"))) {
                return result("0", "原密码错误");
            }
            // The length counts after trimming, e.g. "12345 " has 5 and is refused, but an
            // accepted password is stored untrimmed.
            if (p.get("newpass") == null || p.get("newpass").trim().length() < 6) {
                return result("0", "密码至少6位数");
            }
            u.addProperty("password", p.get("newpass"));
            // Removes every token that maps to this very account object, so all its sessions end
            // and the caller must log in again.
            s.tokens.values().removeIf(account -> account == u);
            return result("1", "密码修改成功，请重新登录");
        };
        s.user("/Api/User/EditPass", editPass);
        s.user("/Api/Distribution/EditPass", editPass);

        // customer tab 1
        s.open("/Api/Api/Index_index", (p, u) -> {
            JsonObject info = new JsonObject();
            info.add("lunbo", s.list("lunbo"));
            JsonArray yuyue = new JsonArray();
            // The path is open: with no account the answer still has the carousel and an empty
            // "yuyue" list.
            if (u != null) {
                // Index is the stored type from yuyue: "1" consultation, "2" visit, "3" service;
                // index 0 is unused.
                String[] kinds = {"", "咨询预约", "来园预约", "服务预约"};
                for (JsonElement e : Routes.mine(s.list("yuyue"), u)) {
                    JsonObject y = e.getAsJsonObject();
                    JsonObject o = new JsonObject();
                    o.addProperty("type", kinds[Integer.parseInt(str(y, "type"))]);
                    o.addProperty("order_status", "0".equals(str(y, "status")) ? "待处理" : "已处理");
                    o.addProperty("create_at", str(y, "create_at"));
                    o.addProperty("name", str(y, "name"));
                    // The picture is the caller's own, not stored on the booking.
                    o.addProperty("head_img", str(u, "head_img"));
                    yuyue.add(o);
                }
            }
            info.add("yuyue", yuyue);
            return info(info);
        });
        s.open("/Api/Api/Index_JichuDetail", (p, u) -> {
            JsonObject info = new JsonObject();
            info.add("jichu", s.list("jichu"));
            return info(info);
        });
        s.open("/Api/Api/Index_ZhuanyeDetail", (p, u) -> {
            JsonArray zhuanye = new JsonArray();
            for (JsonElement e : s.list("zhuanye")) {
                // The copy matters: yuyueZhuanye reads "price" from the stored list, so removing
                // it from the original would break later bookings.
                JsonObject item = e.getAsJsonObject().deepCopy();
                item.addProperty("istijiao", "0");
                for (JsonElement d : item.getAsJsonArray("data")) {
                    d.getAsJsonObject().remove("price");
                    d.getAsJsonObject().addProperty("isitem", "0");
                }
                zhuanye.add(item);
            }
            JsonObject info = new JsonObject();
            info.add("zhuanye", zhuanye);
            return info(info);
        });
        s.user("/Api/Api/Index_YuyueZhuanye", (p, u) -> yuyueZhuanye(s, p, u));
        s.user("/Api/Api/Index_CreateMeet", (p, u) -> {
            String refused = empty(p, "name", "请填写姓名", "come_date", "请填写日期", "telephone", "请输入手机号");
            return refused != null ? result("0", refused) : yuyue(s, u, "1", p.get("name"), p, "", "", p.get("about"));
        });
        s.user("/Api/Api/Index_CreateSacrifice", (p, u) -> {
            String refused = empty(p, "number", "请填写编号", "come_date", "请选择日期", "telephone", "请输入手机号");
            // A sacrifice booking is named after the account's nickname rather than a form field.
            return refused != null ? result("0", refused)
                    : yuyue(s, u, "2", str(u, "nickname"), p, p.getOrDefault("people", ""), p.get("number"), p.getOrDefault("about", ""));
        });
        s.user("/Api/Api/Index_CreateDengwei", (p, u) -> {
            String refused = empty(p, "number", "请填写编号", "name", "请填写购买者姓名", "come_date", "请选择日期");
            // Checked only after the empty checks pass; the phone must be exactly 11 characters,
            // e.g. a 10-character number is refused.
            if (refused == null && p.getOrDefault("telephone", "").length() != 11) {
                refused = "请填写联系电话";
            }
            // e.g. use_name "A", use_birth "B" and neither use_die nor about give "使用者：A B 至 ".
            String problem = "使用者：" + p.getOrDefault("use_name", "") + (p.containsKey("use_birth")
                    ? " " + p.get("use_birth") + " 至 " + p.getOrDefault("use_die", "") : "")
                    + (p.containsKey("about") ? " 备注：" + p.get("about") : "");
            return refused != null ? result("0", refused) : yuyue(s, u, "3", p.get("name"), p, "", p.get("number"), problem);
        });

        // messages of the caller (a customer, or a salesperson when the token is one)
        s.user("/Api/Api/Distribution_systemMessage", (p, u) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("messages")) {
                JsonObject m = e.getAsJsonObject();
                if (mine(s, m, u)) {
                    JsonObject o = new JsonObject();
                    for (String f : new String[]{"id", "title", "msg", "create_at", "islooked"}) {
                        o.addProperty(f, str(m, f));
                    }
                    out.add(o);
                }
            }
            // An empty result is answered "0", not an empty list.
            return out.size() == 0 ? result("0", "暂无消息") : info(out);
        });
        s.user("/Api/Api/Distribution_delMessage", (p, u) -> {
            // Ids come joined by "-", e.g. "3-7" gives "3" and "7"; a missing param gives a single
            // "".
            java.util.List<String> ids = java.util.Arrays.asList(p.getOrDefault("message_id", "").split("-"));
            JsonArray messages = s.list("messages");
            int before = messages.size();
            // Walking from the end keeps indexes of unvisited rows valid as rows are removed.
            for (int i = messages.size() - 1; i >= 0; i--) {
                JsonObject m = messages.get(i).getAsJsonObject();
                if (mine(s, m, u) && ids.contains(str(m, "id"))) {
                    messages.remove(i);
                }
            }
            // The size comparison tells whether anything was deleted.
            return before == messages.size() ? result("0", "消息不存在") : result("1", "删除成功");
        });
        s.open("/Api/Api/Distribution_MessageDetail", (p, u) -> {
            JsonObject m = find(s.list("messages"), "id", p.get("message_id"));
            if (m == null) {
                return result("0", "消息不存在");
            }
            // The path is open and takes no account; the stored message is marked read, so later
            // listings show "islooked" "1".
            m.addProperty("islooked", "1");
            JsonObject o = new JsonObject();
            for (String f : new String[]{"title", "msg", "from_name", "create_at"}) {
                o.addProperty(f, str(m, f));
            }
            return info(o);
        });
    }

    private static JsonObject login(StubServer s, JsonArray accounts, Map<String, String> p) {
        JsonObject account = find(accounts, "phone", p.get("phone"));
        // An unknown phone and a wrong or missing password give the same refusal.
        if (account == null || !str(account, "password").equals(p.get("password"))) {
            return result("0", "账号或密码错误");
        }
        return token(s, account, result("1", "登录成功"));
    }

    private static JsonObject token(StubServer s, JsonObject account, JsonObject o) {
        o.addProperty("token", s.login(account));
        o.addProperty("type", str(account, "type"));
        return o;
    }

    private static JsonObject info(JsonElement info) {
        JsonObject o = result("1", "");
        o.add("info", info);
        return o;
    }

    private static JsonObject sendCode(StubServer s, Map<String, String> p) {
        String phone = p.getOrDefault("phone", "");
        // The phone must be 11 digits starting with 1.
        if (!phone.matches("1\\d{10}")) {
            return result("0", "请输入正确手机号");
        }
        JsonArray sms = s.list("sms");
        JsonObject old = find(sms, "phone", phone);
        // Only one row per phone is kept, so checkCode and refusePass always see the newest code.
        if (old != null) {
            sms.remove(old);
        }
        JsonObject o = new JsonObject();
        o.addProperty("phone", phone);
        // Six digits, zero-padded: e.g. 4821 becomes "004821".
        o.addProperty("code", String.format("%06d", new Random().nextInt(1000000)));
        o.addProperty("type", p.get("type"));
        o.addProperty("verified", "0");
        sms.add(o);
        System.out.println("短信验证码 " + phone + ": " + str(o, "code"));
        return result("1", "验证码已发送");
    }

    /** The phone's last code equals the one sent, for the same type; it is then marked verified. */
    private static boolean checkCode(StubServer s, Map<String, String> p) {
        JsonObject sms = find(s.list("sms"), "phone", p.get("phone"));
        // Without a "type" param the stored type is its own default, so the type check passes; a
        // different type, e.g. "2" against a stored "1", fails.
        if (sms == null || !str(sms, "code").equals(p.get("code")) || !str(sms, "type").equals(p.getOrDefault("type", str(sms, "type")))) {
            return false;
        }
        sms.addProperty("verified", "1");
        return true;
    }

    /** Refuses a password step without a verified code, or with a short or mismatched password; else uses the code up. */
    private static JsonObject refusePass(StubServer s, Map<String, String> p, String password, String repeat) {
        // Third-party registration sends the phone as "mobile", the other paths as "phone".
        String phone = p.containsKey("mobile") ? p.get("mobile") : p.get("phone");
        JsonObject sms = find(s.list("sms"), "phone", phone);
        if (sms == null || !"1".equals(str(sms, "verified"))) {
            return result("0", "请先验证手机号");
        }
        if (password == null || password.trim().length() < 6) {
            return result("0", "密码至少6位数");
        }
        if (!password.equals(repeat)) {
            return result("0", "两次密码不相同");
        }
        // Removing the row makes the code single-use: a second password step needs a new code.
        s.list("sms").remove(sms);
        return null;
    }

    private static JsonObject newUser(StubServer s, String phone, String password) {
        JsonArray users = s.list("users");
        JsonObject user = new JsonObject();
        // Ids count from the list size, e.g. 3 users give "4".
        user.addProperty("id", String.valueOf(users.size() + 1));
        user.addProperty("phone", phone);
        user.addProperty("password", password);
        user.addProperty("nickname", "");
        user.addProperty("type", "1");
        user.addProperty("head_img", "");
        user.addProperty("openid", "");
        users.add(user);
        return user;
    }

    /** The message is addressed to the account (a salesperson's when the account is in "staff"). */
    private static boolean mine(StubServer s, JsonObject m, JsonObject account) {
        boolean staff = false;
        for (JsonElement e : s.list("staff")) {
            // Membership is by object identity, not id, so a customer and a salesperson with the
            // same id still get only their own side's messages.
            staff |= e == account;
        }
        return str(m, "side").equals(staff ? "2" : "1") && str(m, "user_id").equals(str(account, "id"));
    }

    /** The first message of the (name, message) pairs whose param is empty, or null. */
    private static String empty(Map<String, String> p, String... checks) {
        for (int i = 0; i < checks.length; i += 2) {
            // Blank after trimming counts as empty, e.g. name "  " returns its message.
            if (p.getOrDefault(checks[i], "").trim().isEmpty()) {
                return checks[i + 1];
            }
        }
        return null;
    }

    private static JsonObject yuyue(StubServer s, JsonObject u, String type, String name, Map<String, String> p,
                                    String people, String number, String problem) {
        JsonArray list = s.list("yuyue");
        JsonObject y = new JsonObject();
        y.addProperty("id", String.valueOf(list.size() + 1));
        y.addProperty("user_id", str(u, "id"));
        y.addProperty("type", type);
        y.addProperty("name", name);
        y.addProperty("phone", p.get("telephone"));
        y.addProperty("request_time", p.get("come_date"));
        y.addProperty("problem", problem);
        y.addProperty("people", people);
        y.addProperty("number", number);
        // New bookings start at "0", which Index_index shows as pending.
        y.addProperty("status", "0");
        y.addProperty("create_at", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        list.add(y);
        return result("1", "预约成功");
    }

    /**
     * Books a professional service as an unpaid "zhuanye" order. The confirm screen posts the
     * same booking again with its coupon: that updates the unpaid order instead of adding one.
     */
    private static JsonObject yuyueZhuanye(StubServer s, Map<String, String> p, JsonObject u) {
        JsonObject item = find(s.list("zhuanye"), "items_id", p.get("items_id"));
        JsonObject spec = item == null ? null : find(item.getAsJsonArray("data"), "guige_id", p.get("guige_id"));
        // A missing item or spec is refused first; the name and phone checks run only when the
        // spec exists.
        String refused = spec == null ? "请选择商品规格" : empty(p, "name", "请填写姓名", "tel", "请输入手机号");
        if (refused == null && !within15Days(p.get("ytime"))) {
            refused = "来访日期必须是从当前日期起十五日内";
        }
        if (refused != null) {
            return result("0", refused);
        }
        // Only a positive whole number without a leading zero is used, e.g. "3" gives 3; "0", "03"
        // or a missing value give 1.
        int nums = p.getOrDefault("nums", "").matches("[1-9]\\d*") ? Integer.parseInt(p.get("nums")) : 1;
        double fee = Double.parseDouble(str(spec, "price")) * nums;
        JsonObject coupon = find(Routes.mine(s.list("coupons"), u), "id", p.getOrDefault("couponId", "0"));
        // The coupon must be the caller's, have status "1" and a condition no higher than the fee,
        // e.g. price "200" times 3 is 600 and a coupon with condition "500" and money "50" gives a
        // total of 550.00.
        int money = coupon != null && "1".equals(str(coupon, "status")) && Integer.parseInt(str(coupon, "condition")) <= fee
                ? Integer.parseInt(str(coupon, "money")) : 0;
        String[] fields = {"items_id", "guige_id", "name", "tel", "ytime", "addnumber", "remark"};
        JsonObject order = null;
        for (JsonElement e : Routes.mine(s.list("orders"), u)) {
            JsonObject o = e.getAsJsonObject();
            // Matches an unpaid "zhuanye" order with the same count and the same seven fields;
            // couponId is not compared, so a repost with a coupon finds the order.
            boolean same = "zhuanye".equals(str(o, "kind")) && "0".equals(str(o, "status")) && str(o, "nums").equals(String.valueOf(nums));
            for (String f : fields) {
                same &= str(o, f).equals(p.getOrDefault(f, ""));
            }
            // Keeps the last matching order in list order.
            order = same ? o : order;
        }
        String total = String.format("%.2f", fee - money);
        if (order == null) {
            order = Routes.newOrder(s, u, "zhuanye", total);
            order.addProperty("is_real", "0");
            order.addProperty("nums", String.valueOf(nums));
            for (String f : fields) {
                order.addProperty(f, p.getOrDefault(f, ""));
            }
            JsonObject line = new JsonObject();
            line.addProperty("goods_id", p.get("guige_id"));
            line.addProperty("goods_name", str(item, "classname") + " - " + str(spec, "classname"));
            line.addProperty("goods_pic", str(item, "pic"));
            line.addProperty("goods_price", str(spec, "price"));
            line.addProperty("goods_nums", String.valueOf(nums));
            JsonArray data = new JsonArray();
            data.add(line);
            order.add("data", data);
        }
        // Set for both a new and a matched order, so a repost with a different coupon replaces the
        // total and coupon fields.
        order.addProperty("total_fee", total);
        order.addProperty("coupon_id", money > 0 ? str(coupon, "id") : "");
        order.addProperty("coupon_money", String.valueOf(money));
        JsonObject info = new JsonObject();
        info.addProperty("order_no", str(order, "order_no"));
        info.addProperty("total_fee", total);
        info.addProperty("msg", "预约成功，请支付");
        JsonObject o = result("1", "");
        // The info is sent as one JSON text string, not as a nested object.
        o.addProperty("info", info.toString());
        return o;
    }

    /** A date "yyyy-M-d" from today to today + 15 days. */
    private static boolean within15Days(String ytime) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-M-d");
            // Strict parsing refuses an impossible date, such as month 13, instead of rolling it
            // over.
            f.setLenient(false);
            Date day = f.parse(ytime == null ? "" : ytime);
            Calendar today = Calendar.getInstance();
            // Formatting and parsing today drops the time of day, so a date of today counts as
            // inside the range.
            Date start = f.parse(f.format(today.getTime()));
            today.add(Calendar.DATE, 15);
            // The end keeps the current time while a parsed date is at midnight, so the fifteenth
            // day is accepted and the sixteenth is not.
            return !day.before(start) && !day.after(today.getTime());
        } catch (ParseException e) {
            // A null date is parsed as "", which fails here, so it gives false.
            return false;
        }
    }
}
