/*
 * Covers booking appointments. OrderComeActivity holds two fragment tabs, FeteFragment and
 * InsertFragment, whose fields are filled directly, while OrderComeToActivity is a single form
 * filled through Steps.type. After a booking the newest rows of the server's yuyue table are read
 * back, and one test opens MainActivity to find the booking in the home tab list. Refused forms
 * must leave the table size unchanged, and a recreated activity must show each tab once.
 */
package com.sellavel.lingsan.activity;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sellavel.lingsan.MainActivity;
import com.sellavel.lingsan.MainActivityTest;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.ServerTest;
import com.sellavel.lingsan.Steps;
import com.sellavel.lingsan.fragment.home1user.FeteFragment;
import com.sellavel.lingsan.fragment.home1user.InsertFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.sellavel.lingsan.Steps.click;
import static com.sellavel.lingsan.Steps.text;
import static com.sellavel.lingsan.Steps.toast;
import static com.sellavel.lingsan.Steps.type;
import static com.sellavel.lingsan.Steps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrderComeActivityTest extends ServerTest {

    @Test
    public void aSacrificeVisitAndALampPositionAreBookedAndShowOnTheHomeTab() throws Exception {
        loginCustomer();
        OrderComeActivity come = Robolectric.setupActivity(OrderComeActivity.class);
        View fete = tab(come, FeteFragment.class);
        fill(fete, R.id.nums, "A-0201");
        fill(fete, R.id.time, "2026-12-28");
        fill(fete, R.id.phone, "13800000001");
        fill(fete, R.id.person, "4");
        tap(fete.findViewById(R.id.verify));
        toast("预约成功");
        // A successful booking closes the screen, so the second booking below needs a fresh
        // activity.
        assertTrue(come.isFinishing());

        come = Robolectric.setupActivity(OrderComeActivity.class);
        // ll_title2 switches to the InsertFragment tab before its view is looked up.
        click(come, R.id.ll_title2);
        View lamp = tab(come, InsertFragment.class);
        fill(lamp, R.id.nums, "D-0008");
        fill(lamp, R.id.name, "张三");
        fill(lamp, R.id.time, "2026-12-29");
        fill(lamp, R.id.phone, "13800000001");
        fill(lamp, R.id.user_name, "张老太");
        fill(lamp, R.id.beizhu, "靠近东门");
        tap(lamp.findViewById(R.id.verify));
        toast("预约成功");

        JsonArray yuyue = server.table("yuyue");
        // The two bookings are the last two rows in the order they were made: the visit second to
        // last, the lamp last.
        JsonObject visit = yuyue.get(yuyue.size() - 2).getAsJsonObject();
        JsonObject lampBooking = yuyue.get(yuyue.size() - 1).getAsJsonObject();
        // Joining the fields with a bar checks several values in one assertion; the visit is
        // stored as type 2 with its people count and number.
        assertEquals("2|4|A-0201", visit.get("type").getAsString() + "|" + visit.get("people").getAsString() + "|" + visit.get("number").getAsString());
        // The lamp booking is stored as type 3, with the user name and the note merged into the
        // problem field.
        assertEquals("3|使用者：张老太 备注：靠近东门", lampBooking.get("type").getAsString() + "|" + lampBooking.get("problem").getAsString());

        // A fresh MainActivity's home tab must now list four appointments, and the row at index 3
        // must show the service type text.
        RecyclerView appointments = (RecyclerView) MainActivityTest.homeTab(
                Robolectric.buildActivity(MainActivity.class).setup().get()).getView().findViewById(R.id.recycler);
        waitFor(() -> appointments.getAdapter().getItemCount() == 4);
        Steps.settle();
        assertEquals("服务类型：服务预约", text(Steps.listRow(appointments, 3), R.id.tv_leixing));
    }

    @Test
    public void aVisitIsBookedFromOrderComeToActivity() throws Exception {
        loginCustomer();
        OrderComeToActivity visit = Robolectric.setupActivity(OrderComeToActivity.class);
        type(visit, R.id.name, "张三");
        type(visit, R.id.time, "2026-12-30");
        type(visit, R.id.phone, "13800000001");
        type(visit, R.id.beizhu, "咨询墓位");
        click(visit, R.id.verify);
        toast("预约成功");
        JsonArray yuyue = server.table("yuyue");
        JsonObject booking = yuyue.get(yuyue.size() - 1).getAsJsonObject();
        // The plain visit form stores type 1, the note as problem and the chosen date as
        // request_time.
        assertEquals("1|咨询墓位|2026-12-30", booking.get("type").getAsString() + "|" + booking.get("problem").getAsString()
                + "|" + booking.get("request_time").getAsString());
    }

    @Test
    public void missingFieldsAndAShortPhoneAreRefusedAndNothingIsStored() throws Exception {
        loginCustomer();
        // The size taken before any attempt lets the last assertion prove that no refused
        // submission stored a row.
        int before = server.table("yuyue").size();
        OrderComeActivity come = Robolectric.setupActivity(OrderComeActivity.class);
        View fete = tab(come, FeteFragment.class);
        // Checks follow field order: an empty form is refused for its number first, and with a
        // number set, for its date.
        tap(fete.findViewById(R.id.verify));
        toast("请填写编号");
        fill(fete, R.id.nums, "A-0201");
        tap(fete.findViewById(R.id.verify));
        toast("请选择日期");

        View lamp = tab(come, InsertFragment.class);
        fill(lamp, R.id.nums, "D-0008");
        tap(lamp.findViewById(R.id.verify));
        toast("请填写购买者姓名");
        fill(lamp, R.id.name, "张三");
        fill(lamp, R.id.time, "2026-12-29");
        // A ten-digit phone is refused with the same toast the test expects for a missing one.
        fill(lamp, R.id.phone, "1380000000");
        tap(lamp.findViewById(R.id.verify));
        toast("请填写联系电话");

        OrderComeToActivity visit = Robolectric.setupActivity(OrderComeToActivity.class);
        click(visit, R.id.verify);
        toast("请填写姓名");
        assertEquals(before, server.table("yuyue").size());
    }

    @Test
    public void afterARotationEachTabShowsOnce() throws Exception {
        loginCustomer();
        // recreate rebuilds the activity as after a rotation, and the test expects exactly one
        // FeteFragment shown afterwards, not a restored copy plus a new one.
        OrderComeActivity come = Robolectric.buildActivity(OrderComeActivity.class).setup().recreate().get();
        assertEquals(1, Steps.shownCount(come, FeteFragment.class));
        click(come, R.id.ll_title2);
        Steps.settle();
        // After the tab switch the first tab must be hidden and only the second shown.
        assertEquals(0, Steps.shownCount(come, FeteFragment.class));
        assertEquals(1, Steps.shownCount(come, InsertFragment.class));
    }

    /**
     * Returns the view of the first attached fragment of the given class, and fails the test
     * instead of returning null when there is none.
     */
    private static View tab(OrderComeActivity come, Class<? extends Fragment> kind) {
        for (Fragment f : come.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + kind);
    }

    /**
     * Sets the text straight on the field found in the tab's view; the id must name a TextView
     * there.
     */
    private static void fill(View tab, int id, String text) {
        ((TextView) tab.findViewById(id)).setText(text);
    }
}
