/*
 * Robolectric tests of the salesperson's tabs, run against the server that ServerTest provides,
 * using the shared step helpers. Expected figures are worked out from the server's tables with
 * row, thisWeek and inMonth and compared with the numbers on screen. typeOneAnswersLate swaps the
 * report handler so type 1 answers come late; this lets tests pause, resume or recreate screens
 * while answers are still pending and then check that each page holds its own data. The tall
 * screen qualifier keeps every list row laid out for the checks.
 */
package com.sellavel.lingsan.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sellavel.lingsan.MainActivity;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.ServerTest;
import com.sellavel.lingsan.activity.*;
import com.sellavel.lingsan.fragment.twohome2.ContractFragment1;
import com.sellavel.lingsan.fragment.twohome2.ContractFragment2;
import com.sellavel.lingsan.fragment.twohome3.OrderFragment1;
import com.sellavel.lingsan.fragment.twohome3.OrderFragment2;
import com.sellavel.lingsan.fragment.twohome4.ClientFragment1;
import com.sellavel.lingsan.fragment.twohome4.ClientFragment2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import static com.sellavel.lingsan.StaffSteps.*;
import static com.sellavel.lingsan.Steps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The salesperson's report, statistics, contracts, orders and customers tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp") // tall enough for every row of the lists
public class SalespersonTabsTest extends ServerTest {

    /**
     * Returns the first row whose field, read as a string, equals value, or null when none does; a
     * row lacking the field throws.
     */
    private JsonObject row(String table, String field, String value) {
        for (JsonElement e : server.table(table)) {
            if (value.equals(e.getAsJsonObject().get(field).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** How many rows of the table have a date field in this week (Monday first). */
    private String thisWeek(String table, String field) throws Exception {
        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        String from = f.format(c.getTime());
        c.add(Calendar.DAY_OF_MONTH, 7);
        String to = f.format(c.getTime());
        int n = 0;
        for (JsonElement e : server.table(table)) {
            String d = e.getAsJsonObject().get(field).getAsString().substring(0, 10);
            n += d.compareTo(from) >= 0 && d.compareTo(to) < 0 ? 1 : 0;
        }
        return String.valueOf(n);
    }

    /** Type 2 answers first: the server lets each type 1 report request wait a second. Counts the answers. */
    private AtomicInteger typeOneAnswersLate() throws Exception {
        AtomicInteger answered = new AtomicInteger();
        // The handler map is private, so reflection reads it and replaces the Report_Tongji entry
        // in place.
        java.lang.reflect.Field field = stubserver.StubServer.class.getDeclaredField("handlers");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        java.util.Map<String, stubserver.StubServer.Handler> handlers = (java.util.Map<String, stubserver.StubServer.Handler>) field.get(server);
        stubserver.StubServer.Handler report = handlers.get("/Api/Api/Report_Tongji");
        // Object.wait releases the server's monitor for up to a second, so other requests are
        // answered meanwhile; it throws unless the handler runs holding that monitor. Every
        // request of any type is counted after any wait and before it is passed to the original
        // handler.
        handlers.put("/Api/Api/Report_Tongji", (p, u) -> {
            if ("1".equals(p.get("type"))) {
                try {
                    server.wait(1000);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            answered.incrementAndGet();
            return report.handle(p, u);
        });
        return answered;
    }

    @Test
    public void reportsTabShowsThisWeeksOrdersAndMembersAndOpensTheLandscapeChart() throws Exception {
        // With type 1 delayed, the orders page's data arrives after the members page's, so a page
        // filled from the wrong answer shows up as a wrong count.
        typeOneAnswersLate();
        loginStaff();
        FragmentActivity main = tab(R.id.tab1);
        // 李经理 may see the reports, not the statistics
        waitFor(() -> main.findViewById(R.id.tab6).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tab1).getVisibility());
        View page = view(main, HomeFragment11.class);
        ViewPager pager = (ViewPager) page.findViewById(R.id.viewpager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        settle();
        // each page at its place: 订单统计 first, then 会员统计
        assertEquals(2, pager.getChildCount());
        assertTrue(pager.getWidth() > 0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View p = pager.getChildAt(i);
            assertEquals(p.getLeft() == 0 ? thisWeek("staff_orders", "order_time") : thisWeek("customers", "add_time"), text(p, R.id.benzhou));
        }
        ViewGroup dots = (ViewGroup) page.findViewById(R.id.indicator_ll);
        assertEquals(2, dots.getChildCount());
        // the first page's dot is the highlighted one, under the first page
        assertEquals(R.drawable.circle_blue, shadowOf(((android.widget.ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());

        // The s2h button must open the landscape chart screen.
        tap(page.findViewById(R.id.s2h));
        open(started(S2HActivity.class));
    }

    @Test
    public void theReportsTabShowsItsTwoPagesAgainAfterTheAppComesBack() throws Exception {
        AtomicInteger answered = typeOneAnswersLate();
        loginStaff();
        ActivityController<MainActivity> app =
                Robolectric.buildActivity(MainActivity.class).setup();
        tap(app.get().findViewById(R.id.tab1));
        View page = view(app.get(), HomeFragment11.class);
        ViewPager pager = (ViewPager) page.findViewById(R.id.viewpager);
        // Two answers means the first load's type 1 and type 2 requests have both come back.
        waitFor(() -> answered.get() == 2 && pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        app.pause().resume().pause().resume(); // back from screens twice, the second time before the answers
        // Each resume asks again for both types: 2 + 2 × 2 = 6 answers after the two resumes.
        waitFor(() -> answered.get() == 6);
        // The sleep and settle let work posted after the last answer reach the views before they
        // are read.
        Thread.sleep(300);
        settle();
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, pager.getChildCount());
        for (int i = 0; i < pager.getChildCount(); i++) {
            View p = pager.getChildAt(i);
            assertEquals(p.getLeft() == 0 ? thisWeek("staff_orders", "order_time") : thisWeek("customers", "add_time"), text(p, R.id.benzhou));
            int days = 0; // each page's bars add up to its own week
            // Bars 0 to 6 are the week's days, and their sum must equal the page's own weekly
            // total.
            for (int d = 0; d < 7; d++) {
                days += Integer.parseInt(text(listRow((RecyclerView) p.findViewById(R.id.recycler_tu), d), R.id.text));
            }
            assertEquals(text(p, R.id.benzhou), String.valueOf(days));
        }
        assertEquals(2, ((ViewGroup) page.findViewById(R.id.indicator_ll)).getChildCount());
        // Paging to the second page after the reloads must not throw.
        pager.setCurrentItem(1);
    }

    /** The pager of the landscape chart's tab on show, once it holds its pages; the pages at their places. */
    private ViewPager chart(Activity s2h, Object before) throws Exception {
        // Takes the last visible child of the container as the tab on show.
        ViewGroup tabs = (ViewGroup) s2h.findViewById(R.id.fragment);
        View shown = null;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            shown = tabs.getChildAt(i).getVisibility() == View.VISIBLE ? tabs.getChildAt(i) : shown;
        }
        ViewPager pager = (ViewPager) shown.findViewById(R.id.viewpager);
        // A non-null before makes the wait last until a new adapter replaces that one, so the
        // check reads data from after a reload; null accepts any adapter.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter() != before);
        settle();
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, ((RecyclerView) shown.findViewById(R.id.recycler)).getAdapter().getItemCount());
        // 已成交 the orders, 已确认 the members, by month: November tells them apart
        String month = Calendar.getInstance().get(Calendar.YEAR) + "-11";
        for (int i = 0; i < pager.getChildCount(); i++) {
            View p = pager.getChildAt(i);
            // Row 10 counts from January at 0, so it is November of the current year.
            View november = listRow((RecyclerView) p.findViewById(R.id.recycler), 10);
            assertEquals(p.getLeft() == 0 ? inMonth("staff_orders", "order_time", month) : inMonth("customers", "add_time", month),
                    text(november, R.id.text));
        }
        return pager;
    }

    /**
     * Counts rows whose field starts with the given yyyy-MM prefix.
     */
    private String inMonth(String table, String field, String month) {
        int n = 0;
        for (JsonElement e : server.table(table)) {
            n += e.getAsJsonObject().get(field).getAsString().startsWith(month) ? 1 : 0;
        }
        return String.valueOf(n);
    }

    @Test
    public void theLandscapeChartShowsOrdersAndMembersOnTheirPagesAfterAReturnAndARecreation() throws Exception {
        typeOneAnswersLate();
        loginStaff();
        ActivityController<S2HActivity> screen =
                Robolectric.buildActivity(S2HActivity.class).setup();
        ViewPager pager = chart(screen.get(), null);
        screen.pause().resume().pause().resume(); // back from screens twice, the second time before the answers
        // Passing the earlier adapter makes chart wait for the one built after the resumes.
        chart(screen.get(), pager.getAdapter());

        screen.recreate(); // a configuration change
        ViewGroup tabs = (ViewGroup) screen.get().findViewById(R.id.fragment);
        // The container must still hold six tab children after recreation; restored fragments
        // added a second time would raise the count.
        assertEquals(6, tabs.getChildCount());
        chart(screen.get(), null);
    }

    @Test
    public void theContractsTabShowsOneListAfterTheAppIsRecreated() throws Exception {
        loginStaff();
        ActivityController<MainActivity> app =
                Robolectric.buildActivity(MainActivity.class).setup();
        tap(app.get().findViewById(R.id.tab2));
        app.recreate(); // a configuration change
        tap(app.get().findViewById(R.id.tab2));
        settle();
        ViewGroup lists = (ViewGroup) shown(app.get(), HomeFragment12.class).findViewById(R.id.order_fragment);
        // Waiting for a customer name makes sure the lists were loaded before they are counted.
        waitFor(() -> shows(lists, "孙丽"));
        assertEquals(3, lists.getChildCount());
        int visible = 0;
        for (int i = 0; i < lists.getChildCount(); i++) {
            visible += lists.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        // Of the three list views, exactly one may be on show.
        assertEquals(1, visible);
    }

    @Test
    public void statisticsTabLeadsFromAReportToACompanysMonthlyChart() throws Exception {
        // Logs in as a second staff account, the one that sees tab 6.
        loginStaff("13900000002");
        FragmentActivity main = tab(R.id.tab6);
        // 王晓明 sees the statistics instead of the reports
        waitFor(() -> main.findViewById(R.id.tab1).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tab6).getVisibility());
        View page = view(main, HomeFragment16.class);
        waitFor(() -> shows(page, "销售额统计"));
        settle();
        tap(containing(page, "销售额统计"));
        F26TongJiTuanDuiActivity companies = open(started(F26TongJiTuanDuiActivity.class));
        View root = companies.getWindow().getDecorView();
        waitFor(() -> shows(root, "城北门店 赵强"));
        settle();
        tap(containing(root, "城西门店 王晓明"));
        TongJiDayMothActivity ranges = open(started(TongJiDayMothActivity.class));
        tap(ranges.findViewById(R.id.tv_moth));
        Intent chart = started(F16TuXinTongJiActivity.class);
        // Choosing the month range sends tongji "3" to the chart screen.
        assertEquals("3", chart.getStringExtra("tongji"));
        F16TuXinTongJiActivity bars = open(chart);
        // the six months' sums of the salesperson's own orders
        Calendar c = Calendar.getInstance();
        // The current month plus the five before it; from is the yyyy-MM of the earliest. Any
        // order_time in that month starts with from and so compares at least equal, while earlier
        // months compare smaller.
        c.add(Calendar.MONTH, -5);
        String from = new SimpleDateFormat("yyyy-MM").format(c.getTime());
        int sum = 0;
        for (JsonElement e : server.table("staff_orders")) {
            JsonObject o = e.getAsJsonObject();
            // Only orders of user "2" count, with no upper bound, and total_price must parse as a
            // whole number or parseInt throws.
            if ("2".equals(o.get("user_id").getAsString()) && o.get("order_time").getAsString().compareTo(from) >= 0) {
                sum += Integer.parseInt(o.get("total_price").getAsString());
            }
        }
        TextView total = (TextView) bars.findViewById(R.id.benzhou);
        String want = String.valueOf(sum);
        waitFor(() -> want.equals(total.getText().toString()));
        assertTrue(shows(bars.getWindow().getDecorView(), "城北门店 赵强"));
    }

    @Test
    public void contractsTabListsPendingAndReviewedSearchesByPhoneAndOpensAContract() throws Exception {
        loginStaff();
        FragmentActivity main = tab(R.id.tab2);
        View pending = view(main, ContractFragment1.class);
        waitFor(() -> shows(pending, "孙丽") && shows(pending, "吴静"));
        assertFalse(shows(pending, "周明"));
        settle();
        tap(inRow(pending, "孙丽", R.id.look_hetong));
        Intent contract = started(F2YuLanHeTongActivity.class);
        // The expected order number is that of order 6 when contract 3 exists, and null otherwise.
        assertEquals(row("contracts", "id", "3") != null ? row("staff_orders", "order_id", "6").get("order_no").getAsString() : null,
                contract.getStringExtra("order_no"));
        android.webkit.WebView web = (android.webkit.WebView) open(contract).findViewById(R.id.webView);
        waitFor(() -> org.robolectric.Shadows.shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(org.robolectric.Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data.contains("孙丽"));

        // ll2 switches the contracts tab to its reviewed list.
        tap(view(main, HomeFragment12.class).findViewById(R.id.ll2));
        View reviewed = view(main, ContractFragment2.class);
        waitFor(() -> shows(reviewed, "周明"));
        assertFalse(shows(reviewed, "孙丽"));

        tap(view(main, HomeFragment12.class).findViewById(R.id.search_img));
        F12HeTongSouSuoActivity search = open(started(F12HeTongSouSuoActivity.class));
        // Searching by the customer's phone must find that customer's contract and not another.
        type(search, R.id.et_search, "13811110006");
        click(search, R.id.iv_search);
        View found = search.findViewById(R.id.recy_search);
        waitFor(() -> shows(found, "孙丽"));
        assertFalse(shows(found, "周明"));

        tap(view(main, HomeFragment12.class).findViewById(R.id.add));
        open(started(AddOrderActivity.class));
    }

    @Test
    public void ordersTabTurnsAnOrderIntoAContractAndOpensTheFinalPayment() throws Exception {
        loginStaff();
        FragmentActivity main = tab(R.id.tab3);
        View waiting = view(main, OrderFragment1.class);
        waitFor(() -> shows(waiting, "陈建国") && shows(waiting, "郑伟"));
        assertFalse(shows(waiting, "周明"));
        settle();
        // The final-payment button opens ErWeiMaPayActivity2 without changing the order.
        tap(inRow(waiting, "陈建国", R.id.hetong_lastpay));
        open(started(ErWeiMaPayActivity2.class));

        // Turning an order into a contract asks for confirmation in a dialog first.
        tap(inRow(waiting, "陈建国", R.id.quxiao));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        toast("转换成功");
        waitFor(() -> !shows(waiting, "陈建国"));
        // After the turn, order 1 has status "2" and a contract for it exists with status "1".
        assertEquals("2", row("staff_orders", "order_id", "1").get("status").getAsString());
        assertEquals("1", row("contracts", "order_id", "1").get("status").getAsString());

        tap(view(main, HomeFragment13.class).findViewById(R.id.ll2));
        View turned = view(main, OrderFragment2.class);
        waitFor(() -> shows(turned, "陈建国"));
        // The turned order must also appear in the contracts tab's pending list.
        tap(main.findViewById(R.id.tab2));
        tap(view(main, HomeFragment12.class).findViewById(R.id.ll1));
        View pending = view(main, ContractFragment1.class);
        waitFor(() -> shows(pending, "陈建国"));
    }

    @Test
    public void anOrderTurnedOnceIsNotTurnedAgainAndTheOrderSearchFilters() throws Exception {
        loginStaff();
        // Opened by an explicit intent, so the test needs no tab.
        F13DingDanSouSuoActivity search = open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), F13DingDanSouSuoActivity.class));
        type(search, R.id.et_search, "周明");
        click(search, R.id.iv_search);
        View found = search.findViewById(R.id.recy_search);
        waitFor(() -> shows(found, "周明"));
        assertFalse(shows(found, "陈建国"));
        settle();
        tap(inRow(found, "周明", R.id.quxiao));
        // An order already turned into a contract is refused with this toast.
        toast("该订单已转为合同");
    }

    @Test
    public void customersTabAddsACustomerAndAVisitToItsRecord() throws Exception {
        loginStaff();
        FragmentActivity main = tab(R.id.tab4);
        View bought = view(main, ClientFragment1.class);
        waitFor(() -> shows(bought, "周明") && shows(bought, "孙丽"));
        assertFalse(shows(bought, "黄磊"));
        tap(view(main, HomeFragment14.class).findViewById(R.id.ll2));
        View notYet = view(main, ClientFragment2.class);
        waitFor(() -> shows(notYet, "黄磊"));
        assertFalse(shows(notYet, "周明"));

        tap(view(main, HomeFragment14.class).findViewById(R.id.add));
        AddClientActivity add = open(started(AddClientActivity.class));
        // Pressing verify with empty fields must be refused before any request.
        click(add, R.id.verify);
        toast("请输入客户姓名");
        type(add, R.id.et_name, "马超");
        type(add, R.id.et_phone, "13811110008");
        type(add, R.id.et_place, "文一路8号");
        click(add, R.id.verify);
        toast("添加成功");
        assertTrue(add.isFinishing());
        JsonObject stored = row("customers", "telephone", "13811110008");
        // The new customer belongs to user "1", the account the default loginStaff uses.
        assertEquals("1", stored.get("user_id").getAsString());
        tap(view(main, HomeFragment14.class).findViewById(R.id.ll2));
        waitFor(() -> shows(notYet, "马超"));
        settle();

        tap(clickable(notYet, "马超"));
        Intent record = started(F14HuiFangActivity.class);
        assertEquals(stored.get("cus_id").getAsString(), record.getStringExtra("cus_id"));
        F14HuiFangActivity detail = open(record);
        waitFor(() -> "李经理".equals(text(detail.getWindow().getDecorView(), R.id.fenxiaoyuan)));
        // Only the detailed address was typed, so the area line stays empty.
        assertEquals("", text(detail.getWindow().getDecorView(), R.id.tv_address));
        assertEquals("文一路8号", text(detail.getWindow().getDecorView(), R.id.tv_Detailaddress));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_right).getVisibility());
        click(detail, R.id.ll_add);
        AddClientActivity visit = open(started(AddClientActivity.class));
        click(visit, R.id.verify);
        toast("请输入回访内容");
        // A visit is added through the same AddClientActivity, here started from the record
        // screen.
        type(visit, R.id.et_msg, "约好周六到园参观");
        click(visit, R.id.verify);
        toast("回访已记录");
        // stored was read before the visit, so this expects the server to add the visit to that
        // same row object.
        assertEquals(1, stored.getAsJsonArray("vistDetail").size());
    }

    @Test
    public void customerSearchFiltersAndRefusesAnEmptyWordAndADuplicatePhone() throws Exception {
        loginStaff();
        SearchClientActivity search = open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SearchClientActivity.class)
                .putExtra("status", "2"));
        click(search, R.id.iv_search);
        toast("请输入客户姓名或手机号");
        type(search, R.id.et_search, "陈");
        click(search, R.id.iv_search);
        View root = search.getWindow().getDecorView();
        waitFor(() -> shows(root, "陈建国"));
        assertFalse(shows(root, "刘芳"));

        // add "2" opens the add screen; a phone already registered must be refused and the screen
        // must stay open.
        AddClientActivity add = open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AddClientActivity.class).putExtra("add", "2"));
        type(add, R.id.et_name, "陈建国");
        type(add, R.id.et_phone, "13811110001");
        click(add, R.id.verify);
        toast("该客户已登记");
        assertFalse(add.isFinishing());
    }

    /**
     * Taps the view that shows the given text; used for the dialog's confirm button.
     */
    private static void clickText(View root, String text) {
        tap(containing(root, text));
    }
}
