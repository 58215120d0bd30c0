/*
 * Robolectric tests of a customer buying a burial plot seat: the hall's plot list
 * (F2XuanZheXueWeiActivity), its search screen, the order form (F2ShoppingXinXiActivity) and the
 * deposit payment screen, all run against the server that ServerTest exposes as server. The
 * helpers build on each other. hall opens the list, pick taps a level cell, form fills the buyer's
 * fields and order submits them, so later tests can start from a placed order. lastOrder reads
 * back what the screens wrote to the "orders" table. Tests share seat state through that table:
 * once sku 1002 is ordered it reads as sold until the order is cancelled.
 */
package com.sellavel.lingsan.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.ServerTest;
import com.sellavel.lingsan.StaffSteps;
import com.sellavel.lingsan.Steps;
import com.sellavel.lingsan.dialog.XiaokongDialog2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.sellavel.lingsan.ShopSteps.byText;
import static com.sellavel.lingsan.ShopSteps.click;
import static com.sellavel.lingsan.Steps.open;
import static com.sellavel.lingsan.Steps.settle;
import static com.sellavel.lingsan.ShopSteps.shows;
import static com.sellavel.lingsan.Steps.started;
import static com.sellavel.lingsan.Steps.text;
import static com.sellavel.lingsan.Steps.toast;
import static com.sellavel.lingsan.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A hall's burial plots, their search, the order form and the plot's payment screen. */
@RunWith(RobolectricTestRunner.class)
public class F2XuanZheXueWeiActivityTest extends ServerTest {

    @Before
    public void login() {
        // Every test here starts as the logged-in customer;
        // aPlotBoughtInTheAppShowsItsBuyerInTheSalesControl switches to staff with loginStaff
        // later on.
        loginCustomer();
    }

    /** Opens the hall's plots as the shop tab does. */
    static Activity hall(String id) throws Exception {
        // The "id" extra picks the hall whose plots the screen loads; every caller in this class
        // passes "1".
        Activity a = open(new Intent(RuntimeEnvironment.getApplication(), F2XuanZheXueWeiActivity.class).putExtra("id", id));
        // The screen is checked for a 一层 label before it is handed back, so a hall whose rows
        // never show levels fails here rather than inside pick.
        shows(a.getWindow().getDecorView(), "一层");
        return a;
    }

    /** Taps the level (一层, 二层) within the plot's row. */
    static void pick(View root, String plot, String level) {
        // Starts from the plot's label and climbs until the ancestor also contains the level
        // label. That ancestor is the plot's row, so a level text repeated in every row resolves
        // only to this plot's cell.
        View row = byText(root, plot);
        while (byText(row, level) == null) {
            row = (View) row.getParent();
        }
        // The label may not take clicks itself, so the second climb stops at the nearest ancestor
        // that has a click listener, which is the cell the screen wired up.
        View cell = byText(row, level);
        while (!cell.hasOnClickListeners()) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        // Lets the selection's work finish before the caller presses verify.
        settle();
    }

    /**
     * Rows are appended as orders are created, so the newest is last; on an empty table get(-1)
     * throws. Gson's get returns the stored element itself, so edits such as addProperty on the
     * result change the row the server holds.
     */
    private JsonObject lastOrder() {
        JsonArray orders = server.table("orders");
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    @Test
    public void choosePlotFillFormAndPay() throws Exception {
        Activity a = hall("1");
        View root = a.getWindow().getDecorView();
        assertEquals("福寿园-选择福寿位", text(root, R.id.view_main_middle_title));
        shows(root, "福寿园A区一排");

        // The sample data already holds 一层 of row one, so verify answers with the 该商品已售完 toast.
        pick(root, "福寿园A区一排", "一层"); // ordered by the sample's first plot order
        click(a, R.id.verify);
        toast("该商品已售完");
        pick(root, "福寿园A区一排", "二层");
        click(a, R.id.verify);
        // Choosing 二层 instead passes the seat on. item_id 101 is the plot and sku_id 1002 is the
        // seat, and later tests reuse these ids to reach the same seat.
        Intent form = started(F2ShoppingXinXiActivity.class);
        assertEquals("101", form.getStringExtra("item_id"));
        assertEquals("1002", form.getStringExtra("sku_id"));

        Activity f = open(form);
        View page = f.getWindow().getDecorView();
        // The form loads the plot from the server by item_id, so the title stays empty until that
        // answer lands; waiting on a non-empty title keeps the asserts from reading too early.
        waitFor(() -> text(page, R.id.tv_title).length() > 0);
        assertEquals("福寿园A区一排", text(page, R.id.tv_title));
        assertEquals("¥36000", text(page, R.id.tv_price));
        click(f, R.id.verify);
        // With every buyer field empty, the first complaint is the buyer's name (乙方姓名).
        toast("请填写乙方姓名");
        type(f, R.id.et_name_1, "张三");
        type(f, R.id.et_zhengjian_1, "110101195001011234");
        type(f, R.id.et_dizhi_1, "北京市东城区");
        type(f, R.id.et_phone_1, "13800000001");
        click(f, R.id.verify);
        Intent payIntent = started(F2XuanZhePayActivity.class);
        // The verify with all four buyer fields writes the order row. It records kind xuewei, the
        // buyer's name and total_fee 38100.00, which is not the ¥36000 shown on the form.
        JsonObject order = lastOrder();
        assertEquals("xuewei", order.get("kind").getAsString());
        assertEquals("38100.00", order.get("total_fee").getAsString());
        assertEquals("张三", order.get("name").getAsString());
        // A freshly built order list must already show the new order's number.
        Activity mine = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        shows(mine.getWindow().getDecorView(), "订单号：" + order.get("order_no").getAsString());

        Activity pay = open(payIntent);
        View p = pay.getWindow().getDecorView();
        assertEquals("福寿园A区一排 二层", text(p, R.id.tv_shopping_name));
        assertEquals("定金：¥5000", text(p, R.id.tv_dingjin_fee));
        // The staff number typed here reaches the QR screen as the gonghao extra.
        type(pay, R.id.et_gonghao, "S001");
        click(pay, R.id.verify);
        Intent qr = started(ErWeiMaPayActivity.class);
        assertEquals("1", qr.getStringExtra("LeiXing"));
        assertEquals(order.get("order_no").getAsString(), qr.getStringExtra("order_no"));
        assertEquals("S001", qr.getStringExtra("gonghao"));
        order.addProperty("status", "1"); // the deposit was paid
        // The shared row is marked paid and the QR screen then returns RESULT_CANCELED. The test
        // expects PaySuccessActivity with the 5000 deposit anyway, so the outcome follows the
        // order's status on the server, not the result code.
        shadowOf(pay).receiveResult(qr, Activity.RESULT_CANCELED, null);
        assertEquals("5000", started(PaySuccessActivity.class).getStringExtra("str_price"));
    }

    @Test
    public void anOrderedPlotIsSoldToTheNextCustomer() throws Exception {
        // Runs the whole purchase first, so seat 1002 already holds a paid order before the second
        // attempt.
        choosePlotFillFormAndPay();
        // The count is taken now so the end can show that nothing new was written.
        int orders = server.table("orders").size();
        Activity again = hall("1");
        View root = again.getWindow().getDecorView();
        pick(root, "福寿园A区一排", "二层");
        click(again, R.id.verify);
        toast("该商品已售完");
        // Opening the form directly with the sold seat's ids goes around the hall's check. The
        // form must then show no title, and its verify must not create an order.
        Activity f = open(new Intent(RuntimeEnvironment.getApplication(), F2ShoppingXinXiActivity.class)
                .putExtra("item_id", "101").putExtra("sku_id", "1002"));
        settle();
        assertEquals("", text(f.getWindow().getDecorView(), R.id.tv_title));
        click(f, R.id.verify);
        settle();
        assertEquals(orders, server.table("orders").size());
    }

    /** Orders the plot's seat through the order form; returns the new, unpaid order. */
    private JsonObject order(String plot, String sku) throws Exception {
        Activity f = form(plot, sku);
        click(f, R.id.verify);
        started(F2XuanZhePayActivity.class);
        return lastOrder();
    }

    /** Opens the order form of the plot's seat and fills the buyer's fields. */
    private Activity form(String plot, String sku) throws Exception {
        // The form opens by ids alone; the hall list is not involved.
        Activity f = open(new Intent(RuntimeEnvironment.getApplication(), F2ShoppingXinXiActivity.class)
                .putExtra("item_id", plot).putExtra("sku_id", sku));
        // The fields are typed only after the plot has loaded, the same condition verify is
        // pressed under in choosePlotFillFormAndPay.
        waitFor(() -> text(f.getWindow().getDecorView(), R.id.tv_title).length() > 0);
        type(f, R.id.et_name_1, "张三");
        type(f, R.id.et_zhengjian_1, "110101195001011234");
        type(f, R.id.et_dizhi_1, "北京市东城区");
        type(f, R.id.et_phone_1, "13800000001");
        return f;
    }

    @Test
    public void theSecondUserAndTheRepresentativeOpenApartAndTheRoleIsSent() throws Exception {
        Activity f = form("101", "1002");
        // tv_qiehuan switches the buyer's role. After one tap the label reads 乙方授权代表, and the
        // order below goes out with class_type "2".
        click(f, R.id.tv_qiehuan);
        assertEquals("乙方授权代表", text(f.getWindow().getDecorView(), R.id.tv_shenfen));
        // ll_add opens the second user's section, whose name field is et_name_4.
        click(f, R.id.ll_add);
        type(f, R.id.et_name_4, "李四");
        // Filling only et_name_4 is enough here.
        click(f, R.id.verify); // the representative's section stays closed: none of its fields is asked for
        started(F2XuanZhePayActivity.class);
        JsonObject order = lastOrder();
        assertEquals("2", order.get("class_type").getAsString());
        // The second user's name is sent as user_name1. The representative section was never
        // opened, so no authorize_name key is sent at all.
        assertEquals("李四", order.get("user_name1").getAsString());
        assertNull(order.get("authorize_name"));

        // Item 102 with sku 1003 is another seat, because the first half already ordered 1002.
        Activity g = form("102", "1003");
        click(g, R.id.ll_add);
        // ll_add1 opens the representative's section. Once it is open its fields are required, so
        // the first verify asks for the representative's name.
        click(g, R.id.ll_add1);
        assertEquals(View.VISIBLE, g.findViewById(R.id.ll_daibiao).getVisibility());
        assertEquals(View.VISIBLE, g.findViewById(R.id.ll_shiyong2).getVisibility());
        type(g, R.id.et_name_4, "王五");
        click(g, R.id.verify);
        toast("请填写乙方授权代表姓名");
        type(g, R.id.et_name_2, "赵六");
        type(g, R.id.et_zhengjian_2, "110101196001011234");
        type(g, R.id.et_dizhi_2, "北京市西城区");
        type(g, R.id.et_phone_2, "13800000003");
        click(g, R.id.verify);
        started(F2XuanZhePayActivity.class);
        order = lastOrder();
        // The role left at its default goes out as class_type "1".
        assertEquals("1", order.get("class_type").getAsString());
        assertEquals("赵六", order.get("authorize_name").getAsString());
        assertEquals("王五", order.get("user_name1").getAsString());
    }

    @Test
    public void aPlotBoughtInTheAppShowsItsBuyerInTheSalesControl() throws Exception {
        JsonObject order = order("101", "1002");
        // The sales-control screen is reached as staff, after the customer placed the order.
        loginStaff();
        Activity seats = open(new Intent(RuntimeEnvironment.getApplication(), FushouweiTingActivity.class).putExtra("cate_id", "1"));
        View grid = seats.getWindow().getDecorView();
        shows(grid, "福寿园A区一排");
        settle();
        // inRow finds the seat list inside the plot's row; child 1 of that list is the cell
        // tapped, and its dialog must name this order's buyer.
        android.widget.ListView row = (android.widget.ListView) StaffSteps.inRow(grid, "福寿园A区一排", R.id.listViw);
        Steps.tap(row.getChildAt(1).findViewById(R.id.ItemText));
        // The dialog is waited for by type, not read at once, so an older dialog cannot be
        // mistaken for it.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof XiaokongDialog2);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("购买人姓名：张三", text(dialog, R.id.txt_name));
        assertEquals("联系方式：13800000001", text(dialog, R.id.txt_phone));
        // The purchase date must be the order's add_time exactly as stored.
        assertEquals("购买日期：" + order.get("add_time").getAsString(), text(dialog, R.id.txt_time));
    }

    @Test
    public void aCancelledPlotOrderPutsTheSeatOnSaleAgain() throws Exception {
        String orderNo = order("101", "1002").get("order_no").getAsString();
        MyOrderActivity mine = Robolectric.setupActivity(MyOrderActivity.class);
        android.support.v7.widget.RecyclerView recycler = (android.support.v7.widget.RecyclerView) mine.findViewById(R.id.recycler);
        // The new order must be among three listed rows; tapping ll_2 narrows the list to two,
        // which still include the new unpaid order.
        MyOrderActivityTest.waitForRows(recycler, 3);
        click(mine, R.id.ll_2);
        MyOrderActivityTest.waitForRows(recycler, 2);
        View row = shows(mine.getWindow().getDecorView(), "订单号：" + orderNo);
        // Climbs from the order-number label to the row that holds the cancel button.
        while (row.findViewById(R.id.quxiao) == null) {
            row = (View) row.getParent();
        }
        Steps.tap(row.findViewById(R.id.quxiao));
        // Cancelling sets the order's status to "-1" on the server. Waiting for that keeps the
        // hall from being reopened before the seat is released.
        waitFor(() -> "-1".equals(lastOrder().get("status").getAsString()));
        Activity a = hall("1");
        pick(a.getWindow().getDecorView(), "福寿园A区一排", "二层");
        click(a, R.id.verify);
        // Seat 1002 now passes verify again and reaches the form, where before it got the sold-out
        // toast.
        assertEquals("1002", started(F2ShoppingXinXiActivity.class).getStringExtra("sku_id"));
    }

    @Test
    public void searchPlotsKeepsHistory() throws Exception {
        Activity a = hall("1");
        click(a, R.id.ll_search);
        Intent intent = started(F2SearchXueWeiActivity.class);
        // The search screen receives the hall's id as xuewei_id.
        assertEquals("1", intent.getStringExtra("xuewei_id"));
        Activity s = open(intent);
        View root = s.getWindow().getDecorView();
        shows(root, "一排");
        click(s, R.id.iv_search);
        // An empty search is refused with a toast.
        toast("请输入搜索信息");
        type(s, R.id.search, "二排");
        click(s, R.id.iv_search);
        shows(root, "福寿园A区二排");
        // Results replace the list, so row one's plot is gone.
        assertNull(byText(root, "福寿园A区一排"));
        pick(root, "福寿园A区二排", "二层"); // sold: 周明's contract holds it
        click(s, R.id.verify);
        // A sold seat does not count as a choice, so verify asks for one.
        toast("请选择商品");
        pick(root, "福寿园A区二排", "一层");
        click(s, R.id.verify);
        // 一层 of row two is sku 1003, the seat
        // theSecondUserAndTheRepresentativeOpenApartAndTheRoleIsSent also orders.
        assertEquals("1003", started(F2ShoppingXinXiActivity.class).getStringExtra("sku_id"));
        click(s, R.id.tv_lishi);
        shows(root, "二排");
        int mine = 0;
        // Counts the stored keyword rows equal to 二排. Exactly one is expected after one search
        // followed by opening the history tab.
        for (JsonElement e : server.table("keywords")) {
            mine += "二排".equals(e.getAsJsonObject().get("keyword").getAsString()) ? 1 : 0;
        }
        assertEquals(1, mine);
    }
}
