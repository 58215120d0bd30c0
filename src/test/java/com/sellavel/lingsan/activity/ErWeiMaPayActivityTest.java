/*
 * Tests paying by QR code against the stub server. Checkout from the cart leads to the pay-money
 * screen, which starts ErWeiMaPayActivity with a LeiXing extra. That screen shows the amount and a
 * QR image, and asks for confirmation before checking the order. Paid state is driven by editing
 * rows of server.table("orders") in place; the server's later answers follow those edits. Plot
 * orders, which pay a deposit and then a balance, and account top-up are covered too.
 */
package com.sellavel.lingsan.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static com.sellavel.lingsan.ShopSteps.click;
import static com.sellavel.lingsan.Steps.open;
import static com.sellavel.lingsan.Steps.settle;
import static com.sellavel.lingsan.ShopSteps.shows;
import static com.sellavel.lingsan.Steps.started;
import static com.sellavel.lingsan.Steps.text;
import static com.sellavel.lingsan.Steps.toast;
import static com.sellavel.lingsan.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying an order by QR code; the billing stand-in answers unpaid unless a test marks it paid. */
@RunWith(RobolectricTestRunner.class)
public class ErWeiMaPayActivityTest extends ServerTest {

    /**
     * Every test here acts as the sample customer.
     */
    @Before
    public void login() {
        loginCustomer();
    }

    /** Answers "是否确认完成付款？" with OK. */
    private static void confirmPaid(Activity qr) throws Exception {
        // ShopSteps.click clears the xUtils last-click time, so confirming twice within 300 ms is
        // not dropped.
        click(qr, R.id.left_re);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否确认完成付款？", text(dialog.getWindow().getDecorView(), R.id.tv_content));
        dialog.findViewById(R.id.tv_ok).performClick();
    }

    private static String pay(Activity qr) {
        return text(qr.getWindow().getDecorView(), R.id.tv_pay);
    }

    @Test
    public void sacrificeOrderUnpaidThenPaidLeadsToTheOrderList() throws Exception {
        Activity cart = Robolectric.buildActivity(ShopCartActivity.class).setup().get();
        shows(cart.getWindow().getDecorView(), "香烛套装");
        Intent payIntent = ShopCartActivityTest.checkout(cart, "香烛套装");
        Activity payMoney = open(payIntent);
        assertEquals("需付款：¥72.00", text(payMoney.getWindow().getDecorView(), R.id.tv_money));
        click(payMoney, R.id.verify);
        Intent qrIntent = started(ErWeiMaPayActivity.class);
        assertEquals("3", qrIntent.getStringExtra("LeiXing"));
        Activity qr = open(qrIntent);
        // The amount is loaded from the server, so the test waits for 72.00 before choosing a
        // payment.
        waitFor(() -> "需付款：¥72.00".equals(pay(qr)));
        click(qr, R.id.ll_zhifubao);
        // The QR view turns visible first; its image is set later, so both are awaited.
        waitFor(() -> qr.findViewById(R.id.iv_erweima).getVisibility() == View.VISIBLE);
        waitFor(() -> ((ImageView) qr.findViewById(R.id.iv_erweima)).getDrawable() != null);

        // The new order is still unpaid, so confirming toasts a failure and the QR screen stays
        // open.
        confirmPaid(qr);
        toast("付款失败");
        assertFalse(qr.isFinishing());
        // The last orders row is the one this checkout created. Setting status "1" on it makes the
        // next check report it paid.
        JsonObject order = server.table("orders").get(server.table("orders").size() - 1).getAsJsonObject();
        order.addProperty("status", "1");
        confirmPaid(qr);
        toast("付款完成");
        assertTrue(qr.isFinishing());

        // Robolectric does not return the result, so it is fed by hand. Even with RESULT_CANCELED,
        // a paid order makes the pay-money screen start the success page and finish; in
        // leavingUnpaidStaysUnpaid the same result leaves it open.
        shadowOf(payMoney).receiveResult(qrIntent, Activity.RESULT_CANCELED, null);
        Intent success = started(PaySuccessActivity.class);
        assertEquals(order.get("order_no").getAsString(), success.getStringExtra("str_number"));
        assertEquals("72.00", success.getStringExtra("str_price"));
        assertTrue(payMoney.isFinishing());
        Activity done = open(success);
        assertEquals("¥ 72.00", text(done.getWindow().getDecorView(), R.id.tv_pay_price));
        // After its countdown, inside four seconds, the success page opens the order list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        started(F5JiSiDingDanActivity.class);
    }

    @Test
    public void theSuccessPageLeftBeforeItsCountdownEndsOpensNothing() throws Exception {
        // Built straight from its extras, the success page is left and destroyed before four
        // seconds pass. Nothing may start afterwards, so the countdown must not fire.
        ActivityController<PaySuccessActivity> done = Robolectric.buildActivity(PaySuccessActivity.class,
                new Intent().putExtra("str_number", "LS1").putExtra("str_price", "72.00")).setup();
        done.get().onBackPressed();
        done.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void leavingUnpaidStaysUnpaid() throws Exception {
        Activity cart = Robolectric.buildActivity(ShopCartActivity.class).setup().get();
        shows(cart.getWindow().getDecorView(), "香烛套装");
        Activity payMoney = open(ShopCartActivityTest.checkout(cart, "香烛套装"));
        click(payMoney, R.id.verify);
        Intent qrIntent = started(ErWeiMaPayActivity.class);
        Activity qr = open(qrIntent);
        click(qr, R.id.left_re);
        // Cancelling the confirm dialog closes the QR screen without a payment check.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(qr.isFinishing());
        shadowOf(payMoney).receiveResult(qrIntent, Activity.RESULT_CANCELED, null);
        settle();
        assertFalse(payMoney.isFinishing());
    }

    /**
     * Adds an unpaid plot order: order_no pays the 5000 deposit and order_no1 the balance. The
     * balance is 40100.00 − 5000 = 35100.00, as checked in plotDepositThenBalance.
     */
    private JsonObject plotOrder() {
        JsonObject o = new JsonObject();
        String[][] fields = {{"id", "90"}, {"order_no", "XW90"}, {"order_no1", "XW90W"}, {"user_id", "1"}, {"kind", "xuewei"},
                {"status", "0"}, {"total_fee", "40100.00"}, {"dingjin_fee", "5000"}};
        for (String[] f : fields) {
            o.addProperty(f[0], f[1]);
        }
        server.table("orders").add(o);
        return o;
    }

    /**
     * Opens the QR screen directly, as the pay-money screen would; the tests use LeiXing "1" for
     * the deposit and "6" for the balance.
     */
    private static Activity qr(String leiXing, String orderNo) throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), ErWeiMaPayActivity.class)
                .putExtra("LeiXing", leiXing).putExtra("order_no", orderNo).putExtra("pay_type", "1"));
    }

    @Test
    public void plotDepositThenBalance() throws Exception {
        JsonObject order = plotOrder();
        Activity deposit = qr("1", "XW90");
        waitFor(() -> "需付款：¥5000".equals(pay(deposit)));
        // With status "0", the balance screen refuses until the deposit is paid. Status "1" then
        // marks the deposit paid, and status "2" the balance.
        qr("6", "XW90W");
        toast("请先支付定金");
        order.addProperty("status", "1");
        qr("1", "XW90");
        toast("订单已支付");
        Activity balance = qr("6", "XW90W");
        waitFor(() -> "需付款：¥35100.00".equals(pay(balance)));
        confirmPaid(balance);
        toast("付款失败");
        order.addProperty("status", "2");
        confirmPaid(balance);
        toast("付款完成");
    }

    @Test
    public void topUpQrCode() throws Exception {
        // Top-up checks the amount before any request: empty and "0" each toast, and only "200"
        // produces a QR image.
        Activity charge = Robolectric.buildActivity(ChargeActivity.class).setup().get();
        click(charge, R.id.verify);
        toast("请输入充值金额");
        type(charge, R.id.money, "0");
        click(charge, R.id.verify);
        toast("请输入正确的充值金额");
        type(charge, R.id.money, "200");
        click(charge, R.id.verify);
        waitFor(() -> charge.findViewById(R.id.iv_erweima).getVisibility() == View.VISIBLE);
        waitFor(() -> ((ImageView) charge.findViewById(R.id.iv_erweima)).getDrawable() != null);
    }
}
