/*
 * Exercises the order list screen and the screens it opens. Each test logs in, builds
 * MyOrderActivity and waits for its RecyclerView to reach a row count. It then clicks tabs and row
 * buttons and follows the next started Intent into the details, payment and contract activities.
 * The static helpers row, click, text and waitForRows are also imported by OrderListsTest.
 * Assertions read both the views and the server's orders table, whose entries the tests also
 * change in place to mark a payment done.
 */
package com.sellavel.lingsan.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.sellavel.lingsan.R;
import com.sellavel.lingsan.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The plot orders: tabs, cancel, details, paying the deposit and the balance, the contract. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest extends ServerTest {

    /** The row at the position, laid out. */
    static View row(RecyclerView recycler, int position) {
        // An exact height of 8000 pixels lets every row of these short lists be laid out at once;
        // a position past the laid-out children makes getChildAt return null.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 8000);
        return recycler.getChildAt(position);
    }

    /** Clicks like a user: xUtils drops a click that follows another within 300 ms. */
    public static void click(View view) throws InterruptedException {
        // Sleeping 310 ms keeps 10 ms of margin above the drop window, so two clicks in a row from
        // a test are both delivered.
        Thread.sleep(310);
        view.performClick();
    }

    /**
     * The id must resolve to a TextView inside the given view: a missing id gives a
     * NullPointerException and another widget type a ClassCastException.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static void waitForRows(RecyclerView recycler, int rows) throws Exception {
        // The null check lets the condition be polled before the adapter is attached, without
        // throwing.
        waitFor(() -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() == rows);
    }


    @Test
    public void tabsFilterByStatusCancelAndDetails() throws Exception {
        loginCustomer();
        MyOrderActivity activity = Robolectric.setupActivity(MyOrderActivity.class);
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        waitForRows(recycler, 2);
        assertEquals("订单号：LS20260302002", text(row(recycler, 0), R.id.tv_dingdanhao));

        // Tab ll_2 leaves the one unpaid order, whose total text is checked before its details are
        // opened.
        click(activity.findViewById(R.id.ll_2));
        waitForRows(recycler, 1);
        View unpaid = row(recycler, 0);
        assertEquals("共1件商品 合计：￥40100", text(unpaid, R.id.tv_heji));
        click(unpaid.findViewById(R.id.tv_look_xq));
        // Building the details screen from getNextStartedActivity carries over the extras the row
        // put into the Intent.
        F5XueWeiXXLookActivity details = Robolectric.buildActivity(F5XueWeiXXLookActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        waitFor(() -> "张三".equals(((TextView) details.findViewById(R.id.et_name_1)).getText().toString()));
        assertEquals("层数：一层", ((TextView) details.findViewById(R.id.tv_conyeng)).getText().toString());
        assertEquals("母子", ((TextView) details.findViewById(R.id.et_guanxi_3)).getText().toString());
        assertEquals(View.GONE, details.findViewById(R.id.ll_daibiao).getVisibility());

        // Cancelling the only unpaid order empties that tab; back on ll_1 the recycler must be
        // visible again with one row, and the first stored order must now hold status "-1".
        click(unpaid.findViewById(R.id.quxiao));
        waitForRows(recycler, 0);
        click(activity.findViewById(R.id.ll_1));
        waitFor(() -> recycler.getVisibility() == View.VISIBLE);
        waitForRows(recycler, 1);
        assertEquals("-1", server.table("orders").get(0).getAsJsonObject().get("status").getAsString());
    }

    @Test
    public void aTabThatCannotBeLoadedShowsNoOrdersOfTheTabBefore() throws Exception {
        loginCustomer();
        MyOrderActivity activity = Robolectric.setupActivity(MyOrderActivity.class);
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        waitForRows(recycler, 2);
        server.stop(); // the network is gone
        // The tab's request cannot be answered, and the recycler must then be hidden rather than
        // keep the two rows of the previous tab.
        click(activity.findViewById(R.id.ll_4));
        waitFor(() -> recycler.getVisibility() == View.GONE);
    }

    @Test
    public void payDepositPayBalanceAndViewContract() throws Exception {
        loginCustomer();
        MyOrderActivity activity = Robolectric.setupActivity(MyOrderActivity.class);
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        waitForRows(recycler, 2);
        // Row 1's pay button opens the payment choice, which must show the deposit amount.
        click(row(recycler, 1).findViewById(R.id.tv_fukuan));
        F2XuanZhePayActivity pay = Robolectric.buildActivity(F2XuanZhePayActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("定金：¥5000", ((TextView) pay.findViewById(R.id.tv_dingjin_fee)).getText().toString());

        // Tab ll_4 keeps the one order with its deposit paid, and its pingjia button is relabelled
        // for paying the balance.
        click(activity.findViewById(R.id.ll_4));
        waitForRows(recycler, 1);
        View deposit = row(recycler, 0);
        assertEquals("付尾款", text(deposit, R.id.pingjia));
        click(deposit.findViewById(R.id.pingjia));
        Intent balance = shadowOf(activity).getNextStartedActivity();
        // The balance is paid under the deposit order's number followed by W.
        assertEquals("LS20260302002W", balance.getStringExtra("order_no"));
        F5XueWeiPayActivitty payBalance = Robolectric.buildActivity(F5XueWeiPayActivitty.class, balance).setup().get();
        assertEquals("总价：¥29600", ((TextView) payBalance.findViewById(R.id.tv_total_price)).getText().toString());
        click(payBalance.findViewById(R.id.verify));
        Intent qr = shadowOf(payBalance).getNextStartedActivity();
        server.table("orders").get(1).getAsJsonObject().addProperty("status", "2"); // the balance was paid
        // The QR screen returns RESULT_CANCELED, yet the test expects the success page, because
        // the stored order status already reads as paid.
        shadowOf(payBalance).receiveResult(qr, android.app.Activity.RESULT_CANCELED, null);
        // the success page shows what this payment asked for: the total less the deposit
        assertEquals("26600", com.sellavel.lingsan.Steps.started(PaySuccessActivity.class).getStringExtra("str_price"));

        // The contract screen loads its HTML through loadDataWithBaseURL, so the test waits for
        // that call and checks that the plot and the buyer's name appear in it.
        click(deposit.findViewById(R.id.hetong));
        F2YuLanHeTongActivity contract = Robolectric.buildActivity(F2YuLanHeTongActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        WebView web = (WebView) contract.findViewById(R.id.webView);
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("福寿园B区一排") && html.contains("张三"));
    }
}
