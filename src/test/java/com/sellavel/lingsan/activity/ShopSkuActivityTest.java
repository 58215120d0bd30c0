/*
 * Drives the spec sheet of goods 1, opened from its detail by the cart or buy button. It picks
 * colour and size options, counts and stock, and adds to the cart or buys at once. sheet reaches
 * the sheet and clicks options in order, cartLine and lastOrder read the server tables, and
 * confirmWithCoupon replaces the coupons table, buys two, and returns a chosen coupon to
 * OrderSureActivity by hand. From the checks, white small is sku 11 at ￥88.00 with stock 10 and
 * yellow large is sku 14 at ￥128.00. White large has no stock.
 */
package com.sellavel.lingsan.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.ServerTest;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.sellavel.lingsan.ShopSteps.byText;
import static com.sellavel.lingsan.ShopSteps.shows;
import static com.sellavel.lingsan.ShopSteps.click;
import static com.sellavel.lingsan.Steps.open;
import static com.sellavel.lingsan.Steps.settle;
import static com.sellavel.lingsan.Steps.started;
import static com.sellavel.lingsan.Steps.text;
import static com.sellavel.lingsan.Steps.toast;
import static com.sellavel.lingsan.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A spec and a count, into the cart or bought at once with a coupon. */
@RunWith(RobolectricTestRunner.class)
public class ShopSkuActivityTest extends ServerTest {

    @Before
    public void login() {
        loginCustomer();
    }

    /** Opens the spec sheet of goods 1 from its detail, by the cart (or buy) button, with the options picked. */
    private Activity sheet(int button, String... options) throws Exception {
        // Each call opens a new detail and sheet, so the tests can add the same spec repeatedly.
        Activity d = ShopDetailsActivityTest.detail("1");
        click(d, button);
        Activity sku = open(started(ShopSkuActivity.class));
        for (String option : options) {
            // Options are clicked in the order given, colour before size in every call here.
            shows(sku.getWindow().getDecorView(), option).performClick();
        }
        return sku;
    }

    /**
     * Returns the first cart row with the sku id, or null when none exists.
     */
    private JsonObject cartLine(String skuId) {
        for (JsonElement e : server.table("cart")) {
            if (skuId.equals(e.getAsJsonObject().get("sku_id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Builds a usable coupon of user "1": money is the discount and condition the minimum total,
     * both stored as strings like the other rows.
     */
    private static JsonObject coupon(String id, String money, String condition) {
        JsonObject c = new JsonObject();
        for (String[] f : new String[][]{{"id", id}, {"user_id", "1"}, {"coupon_no", "T" + id}, {"money", money},
                {"condition", condition}, {"condition_text", "全场通用"}, {"over_time", "2099-12-31 23:59:59"}, {"status", "1"}, {"type", "0"}}) {
            c.addProperty(f[0], f[1]);
        }
        return c;
    }

    @Test
    public void specIntoTheCart() throws Exception {
        Activity sku = sheet(R.id.gotocart, "白色", "小号");
        View root = sku.getWindow().getDecorView();
        assertEquals("￥88.00", text(root, R.id.tv_price));
        assertEquals("库存：10", text(root, R.id.tv_corclrcima));
        // tv_add raises the count from its default 1 to 2, which the cart row then shows.
        click(sku, R.id.tv_add);
        click(sku, R.id.tv_verify);
        toast("加入购物车成功");
        assertEquals("2", cartLine("11").get("num").getAsString());
        assertTrue(sku.isFinishing());
    }

    @Test
    public void soldOutStockAndCountRules() throws Exception {
        Activity sku = sheet(R.id.gotocart, "白色", "大号");
        click(sku, R.id.tv_verify);
        toast("当前商品没有库存");
        shows(sku.getWindow().getDecorView(), "黄色").performClick();
        // Asking 4 of yellow large is refused before any request is sent, while 3 is accepted
        // below.
        type(sku, R.id.shopping_number, "4");
        click(sku, R.id.tv_verify);
        toast("购买的商品数量不能大于库存数量");
        // the same spec twice makes one line of both counts; beyond its stock the server refuses
        for (String nums : new String[]{"1", "2"}) {
            // 1 and then 2 of sku 14 merge into one line of 3; the next sheet's default count of 1
            // would make 4, which the server refuses.
            Activity again = sheet(R.id.gotocart, "黄色", "大号");
            type(again, R.id.shopping_number, nums);
            click(again, R.id.tv_verify);
            toast("加入购物车成功");
        }
        assertEquals("3", cartLine("14").get("num").getAsString());
        Activity over = sheet(R.id.gotocart, "黄色", "大号");
        click(over, R.id.tv_verify);
        settle();
        // The refused add leaves the sheet open and the line at 3.
        assertFalse(over.isFinishing());
        assertEquals("3", cartLine("14").get("num").getAsString());
    }

    @Test
    public void anEmptiedCountIsRefusedAndStepsFromNothing() throws Exception {
        Activity sku = sheet(R.id.gotocart, "白色", "小号");
        // Clearing the count field is refused at verify.
        type(sku, R.id.shopping_number, "");
        click(sku, R.id.tv_verify);
        toast("请输入购买数量");
        click(sku, R.id.tv_jian);
        // Minus from an empty count warns instead of going below zero, and plus from empty gives
        // "1".
        toast("再减就没了");
        click(sku, R.id.tv_add);
        assertEquals("1", text(sku.getWindow().getDecorView(), R.id.shopping_number));
        assertNull(cartLine("11"));
    }

    @Test
    public void aSpecWithoutAStockEntryIsNotBoughtAsTheSpecBefore() throws Exception {
        // Removes this entry from goods 1's sku_attr, so after the colour is switched the sheet
        // has no stock entry for the picked spec.
        server.table("goods").get(0).getAsJsonObject().getAsJsonObject("sku_attr").remove("-2-3-");
        Activity sku = sheet(R.id.gotocart, "白色", "小号");
        shows(sku.getWindow().getDecorView(), "黄色").performClick();
        click(sku, R.id.tv_verify);
        long end = System.currentTimeMillis() + 1000;
        // Nothing on screen changes, so it waits a fixed second and then checks that sku 11,
        // picked before the switch, was not added.
        waitFor(() -> System.currentTimeMillis() > end); // the stand-in answers "请选择规格"
        assertNull(cartLine("11"));
        assertFalse(sku.isFinishing());
    }

    /** Buys 2 × 128.00 at once and picks the coupon at the index; answers the confirm screen. */
    private Activity confirmWithCoupon(int index) throws Exception {
        // Empties the coupons table so only the two below exist: 10 off from 100 and 50 off from
        // 500.
        JsonArray coupons = server.table("coupons");
        while (coupons.size() > 0) {
            coupons.remove(0);
        }
        coupons.add(coupon("91", "10", "100"));
        coupons.add(coupon("92", "50", "500"));
        Activity sku = sheet(R.id.gotopay, "黄色", "大号");
        type(sku, R.id.shopping_number, "2");
        click(sku, R.id.tv_verify);
        Intent confirm = started(OrderSureActivity.class);
        // Buying at once sends netType "1" to the confirm screen.
        assertEquals("1", confirm.getStringExtra("netType"));
        Activity sure = open(confirm);
        View root = sure.getWindow().getDecorView();
        // 2 × 128.00 = 256.00, which meets only the 100 condition, hence one usable coupon.
        shows(root, "1张可用");
        assertEquals("￥256.0", text(root, R.id.text_total_price));
        ListView list = (ListView) sure.findViewById(R.id.list_order_sure);
        // Clicking the first order row opens the coupon picker.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity picker = open(started(UseableCouponActivity.class));
        settle();
        ListView couponList = (ListView) picker.findViewById(R.id.recycler_coupon);
        couponList.performItemClick(couponList.getChildAt(index), index, index);
        assertTrue(picker.isFinishing());
        // Hands the picker's result code and intent to the confirm screen as its activity result;
        // the coupon then applies or is refused there.
        shadowOf(sure).receiveResult(new Intent(sure, UseableCouponActivity.class), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return sure;
    }

    private JsonObject lastOrder() {
        JsonArray orders = server.table("orders");
        // Null when no order exists yet; otherwise the last row appended.
        return orders.size() == 0 ? null : orders.get(orders.size() - 1).getAsJsonObject();
    }

    @Test
    public void buyNowWithACoupon() throws Exception {
        Activity sure = confirmWithCoupon(0);
        View root = sure.getWindow().getDecorView();
        shows(root, "满100可用");
        // 256.0 − 10 = 246.0 with coupon 91.
        assertEquals("￥246.0", text(root, R.id.text_total_price));
        click(sure, R.id.text_at_once_pay);
        Intent pay = started(PayMoneyActivity.class);
        JsonObject order = lastOrder();
        assertEquals(order.get("order_no").getAsString(), pay.getStringExtra("order_no"));
        assertEquals("246.00", pay.getStringExtra("total_fee"));
        assertEquals("jisi", order.get("kind").getAsString());
        assertEquals("91", order.get("coupon_id").getAsString());
        assertEquals("2", order.getAsJsonArray("data").get(0).getAsJsonObject().get("goods_nums").getAsString());
        // Coupon 91, the first row, changes status from "1" to "2" once the order uses it.
        assertEquals("2", server.table("coupons").get(0).getAsJsonObject().get("status").getAsString());
        Activity list = Robolectric.buildActivity(F5JiSiDingDanActivity.class).setup().get();
        // The new order is listed in F5JiSiDingDanActivity by its order number.
        shows(list.getWindow().getDecorView(), "订单号：" + order.get("order_no").getAsString());
    }

    @Test
    public void aCouponAboveTheTotalIsRefused() throws Exception {
        Activity sure = confirmWithCoupon(1);
        // Coupon 92 needs 500, above the 256 total, so it is refused and the total stays.
        toast("不满足此优惠券使用条件");
        assertEquals("￥256.0", text(sure.getWindow().getDecorView(), R.id.text_total_price));
        click(sure, R.id.text_at_once_pay);
        // the order is made without the refused coupon
        assertEquals("256.00", started(PayMoneyActivity.class).getStringExtra("total_fee"));
        assertEquals("", lastOrder().get("coupon_id").getAsString());
        // The refused coupon keeps status "1".
        assertEquals("1", server.table("coupons").get(1).getAsJsonObject().get("status").getAsString());
    }

    @Test
    public void theOrderShowsWhenTheCouponsFailToLoadAndItsListIsLetGoOnLeaving() throws Exception {
        Activity sku = sheet(R.id.gotopay, "黄色", "大号");
        click(sku, R.id.tv_verify);
        Intent confirm = started(OrderSureActivity.class);
        // Points later requests at a port where nothing listens, so the confirm screen built next
        // cannot load its coupons while the goods from the intent still show.
        System.setProperty("lingsan.host", "http://127.0.0.1:1"); // nothing answers there
        ActivityController<OrderSureActivity> sure = Robolectric.buildActivity(OrderSureActivity.class, confirm).setup();
        shows(sure.get().getWindow().getDecorView(), "￥128.0");
        Object list = ((ListView) sure.get().findViewById(R.id.list_order_sure)).getAdapter();
        sure.pause().stop().destroy();
        // The order list's adapter must be unregistered from EventBus once the screen is
        // destroyed.
        assertFalse(EventBus.getDefault().isRegistered(list));
    }
}
