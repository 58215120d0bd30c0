/*
 * Exercises service booking by a logged-in customer, through the service list's form dialog and
 * through the quick booking screen. Both paths submit forms that are first rejected with a
 * validation toast, then corrected until an order is created. Orders are checked through
 * zhuanyeOrders: each test notes the count before booking and reads the new order at that index.
 */
package com.sellavel.lingsan.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.ServerTest;
import com.sellavel.lingsan.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import static com.sellavel.lingsan.Steps.click;
import static com.sellavel.lingsan.Steps.open;
import static com.sellavel.lingsan.Steps.started;
import static com.sellavel.lingsan.Steps.toast;
import static com.sellavel.lingsan.Steps.type;
import static com.sellavel.lingsan.Steps.tap;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ServiceActivityTest extends ServerTest {

    @Test
    public void aBookedServiceIsConfirmedAndGoesToPaymentAsOneUnpaidOrder() throws Exception {
        loginCustomer();
        // The count before booking is the index at which the new order is read afterwards.
        int before = zhuanyeOrders().size();
        ServiceActivity service = Robolectric.setupActivity(ServiceActivity.class);
        RecyclerView list = (RecyclerView) service.findViewById(R.id.recycler);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        Steps.settle();
        // Each service row holds a nested spec list; tapping the second spec's image selects it
        // before the book button opens the form dialog.
        RecyclerView specs = (RecyclerView) list.getChildAt(0).findViewById(R.id.recycler);
        tap(specs.getChildAt(1).findViewById(R.id.dayin_img1));
        Steps.settle();
        tap(list.getChildAt(0).findViewById(R.id.tv_tiajio));
        View form = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        fill(form, R.id.et_name, "张三");
        fill(form, R.id.et_phone, "13800000001");
        // Thirty days ahead falls outside the fifteen-day window. The later attempts use three
        // days ahead and break one field at a time, month 0 and then day 0, resetting the date
        // before each.
        date(form, 30);
        tap(form.findViewById(R.id.yv_tijiao));
        toast("来访日期必须是从当前日期起十五日内");
        date(form, 3);
        fill(form, R.id.et_time_moth, "0");
        tap(form.findViewById(R.id.yv_tijiao));
        toast("请输入正确的月份");
        date(form, 3);
        fill(form, R.id.et_time_day, "0");
        tap(form.findViewById(R.id.yv_tijiao));
        toast("请输入正确的日期");
        date(form, 3);
        tap(form.findViewById(R.id.yv_tijiao));

        Intent confirm = started(OrderSureActivity.class);
        // The confirm screen receives netType 2 and the total 1800.00 for the chosen spec; paying
        // passes on the same order_no with zhifu 4.
        assertEquals("2", confirm.getStringExtra("netType"));
        assertEquals("1800.00", confirm.getStringExtra("total_fee"));
        click(open(confirm), R.id.text_at_once_pay);
        Intent pay = started(PayMoneyActivity.class);
        assertEquals(confirm.getStringExtra("order_no"), pay.getStringExtra("order_no"));
        assertEquals("4", pay.getStringExtra("zhifu"));
        // Exactly one new zhuanye order exists; it is unpaid with status 0, and its first item
        // names the chosen service and spec.
        List<JsonObject> bookings = zhuanyeOrders();
        assertEquals(before + 1, bookings.size());
        JsonObject booking = bookings.get(before);
        assertEquals(pay.getStringExtra("order_no"), booking.get("order_no").getAsString());
        assertEquals("0", booking.get("status").getAsString());
        assertEquals("告别仪式 - 隆重型", booking.getAsJsonArray("data").get(0).getAsJsonObject().get("goods_name").getAsString());
    }

    @Test
    public void theQuickBookingRefusesNoSpecNoDateAndNoName() throws Exception {
        loginCustomer();
        int before = zhuanyeOrders().size();
        click(Robolectric.setupActivity(ServiceActivity.class), R.id.goto_yuyue);
        ServiceSelectActivity select = open(started(ServiceSelectActivity.class));
        RecyclerView specs = (RecyclerView) select.findViewById(R.id.recycler);
        // Verifying before the specs load hits the spec check first; the list is then awaited with
        // five specs and the third row picked.
        click(select, R.id.verify);
        toast("请选择商品规格");
        waitFor(() -> specs.getAdapter() != null && specs.getAdapter().getItemCount() == 5);
        Steps.settle();
        tap(Steps.listRow(specs, 2).findViewById(R.id.tv_name));
        click(select, R.id.verify);
        toast("请输入正确的日期");
        // Today's date in yyyy-MM-dd passes the date check, so the name becomes the next missing
        // field.
        type(select, R.id.time, new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime()));
        click(select, R.id.verify);
        toast("请填写姓名");
        type(select, R.id.name, "张三");
        type(select, R.id.phone, "13800000001");
        click(select, R.id.verify);
        started(PayMoneyActivity.class);
        // The third spec books at 120.00, read from the new order's total_fee.
        assertEquals("120.00", zhuanyeOrders().get(before).get("total_fee").getAsString());
    }

    /**
     * Sets text directly on a view inside the dialog, because these fields belong to the dialog's
     * window, not to an activity that type could reach.
     */
    private static void fill(View form, int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
    }

    /** Types the date in days from today as a user would, without leading zeros. */
    private static void date(View form, int days) {
        // Calendar months count from 0, so the month field gets MONTH plus one. add rolls over the
        // ends of months and years, so three days after a month's last day gives day 3 of the next
        // month.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, days);
        fill(form, R.id.et_time_year, String.valueOf(day.get(Calendar.YEAR)));
        fill(form, R.id.et_time_moth, String.valueOf(day.get(Calendar.MONTH) + 1));
        fill(form, R.id.et_time_day, String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
    }

    private List<JsonObject> zhuanyeOrders() {
        // Keeps the orders of kind zhuanye in table order; the tests rely on a new booking being
        // the element at the previous count.
        return StreamSupport.stream(server.table("orders").spliterator(), false).map(JsonElement::getAsJsonObject)
                .filter(o -> "zhuanye".equals(o.get("kind").getAsString())).collect(Collectors.toList());
    }
}
