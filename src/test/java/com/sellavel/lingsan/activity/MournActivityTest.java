/*
 * Robolectric tests of a hall's mourn screen (MournActivity), reached as a customer through the
 * first hall on MainActivity's third tab. The tests leave messages with an offering, then watch
 * the barrage, the counter, the holdings and the stored rows. barrage records each BarrageView
 * added to the content view. nothingWaits runs virtual time ahead and reports whether any timed
 * task is still queued, which shows a barrage has fully ended or been cancelled. The controller
 * field lets tests pause, stop and destroy the screen around an offering. The last test buys an
 * offering and, after marking the order paid, sees the holding grow.
 */
package com.sellavel.lingsan.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sellavel.lingsan.MainActivity;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.ServerTest;
import com.sellavel.lingsan.fragment.HomeFragment3;
import com.sellavel.lingsan.view.BarrageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mourn screen of a hall: messages with an offering, the barrage, the list of all messages,
 * and buying offerings.
 */
@RunWith(RobolectricTestRunner.class)
public class MournActivityTest extends ServerTest {
    /**
     * Controller of the latest MournActivity. openFirstHall replaces it, and tests use it to drive
     * that screen's lifecycle.
     */
    private ActivityController<MournActivity> controller;

    /** Opens the first of "my halls" on tab 3, as the customer would, and waits for its offerings. */
    private MournActivity openFirstHall() throws Exception {
        loginCustomer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab3).performClick();
        View tab = null;
        // Keeps the view of the HomeFragment3 among the attached fragments; tab stays null when
        // none is attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            tab = f instanceof HomeFragment3 ? f.getView() : tab;
        }
        final RecyclerView halls = (RecyclerView) tab.findViewById(R.id.recycler);
        // The first hall's row is awaited until it is laid out, since clicking needs the view.
        waitFor(() -> halls.getLayoutManager().findViewByPosition(0) != null);
        halls.getLayoutManager().findViewByPosition(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        controller = Robolectric.buildActivity(MournActivity.class, intent).setup();
        MournActivity mourn = controller.get();
        // Waiting for position 3 means at least four offerings are laid out before tests use
        // positions 0 and 2.
        waitFor(() -> offering(mourn, 3) != null);
        return mourn;
    }

    private static View offering(MournActivity mourn, int position) {
        // findViewByPosition gives null until that item is laid out, which the waits rely on.
        return ((RecyclerView) mourn.findViewById(R.id.recycler_shop)).getLayoutManager().findViewByPosition(position);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void leavesAMessageWithAnOfferingThatShowsInTheBarrageAndTheList() throws Exception {
        MournActivity mourn = openFirstHall();
        assertEquals("总悼念数3次", text(mourn.getWindow().getDecorView(), R.id.tv_daonian));
        assertEquals("拥有：3", text(offering(mourn, 0), R.id.tv_yongyou));

        // Recording starts before the offering, so every barrage line it adds is caught.
        List<String> barrage = barrage(mourn);
        offering(mourn, 0).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.queren).performClick();
        // An empty message is refused with a toast.
        assertEquals("请输入寄语", ShadowToast.getTextOfLatestToast());
        ((TextView) dialog.findViewById(R.id.et_input)).setText("爷爷，冬至到了，给您献花。");
        dialog.findViewById(R.id.queren).performClick();
        // The counter goes from 3 to 4 once the server has answered.
        waitFor(() -> "总悼念数4次".equals(text(mourn.getWindow().getDecorView(), R.id.tv_daonian)));
        // Sending the message uses one offering, so the holding drops from 3 to 2.
        assertEquals("拥有：2", text(offering(mourn, 0), R.id.tv_yongyou));
        // The row at index 4 is expected to be the new message, tied to memorial_id "1" and
        // productid "1".
        JsonObject stored = server.table("mourn").get(4).getAsJsonObject();
        assertEquals("1", stored.get("memorial_id").getAsString());
        assertEquals("1", stored.get("productid").getAsString());
        RecyclerView lines = (RecyclerView) mourn.findViewById(R.id.daonian_recy);
        // The inline message list holds three lines after the new one.
        assertEquals(3, lines.getAdapter().getItemCount());

        // Seven seconds of looper time let the barrage add its lines, newest first: the new
        // message, then the two older ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals("[张三：爷爷，冬至到了，给您献花。, 张三：爷爷，清明又至，孙儿想念您。, 李四：张爷爷，您的教诲我们永记心间。]", barrage.toString());

        mourn.findViewById(R.id.tv_more).performClick();
        Intent more = shadowOf(mourn).getNextStartedActivity();
        MournJiYuList list = Robolectric.buildActivity(MournJiYuList.class, more).setup().get();
        RecyclerView records = (RecyclerView) list.findViewById(R.id.recycler);
        // The full list opened from tv_more shows the new message first.
        waitFor(() -> records.getAdapter().getItemCount() == 3 && records.getLayoutManager().findViewByPosition(0) != null);
        assertEquals("寄语：爷爷，冬至到了，给您献花。", text(records.getLayoutManager().findViewByPosition(0), R.id.tv_message));
    }

    /** Leaves the message with the first offering. */
    private static void offer(MournActivity mourn, String message) {
        offering(mourn, 0).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) dialog.findViewById(R.id.et_input)).setText(message);
        dialog.findViewById(R.id.queren).performClick();
    }

    /** The lines the barrage adds from now on. */
    private static List<String> barrage(MournActivity mourn) {
        final List<String> barrage = new ArrayList<>();
        ((ViewGroup) mourn.findViewById(android.R.id.content)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (child instanceof BarrageView) {
                    barrage.add(((BarrageView) child).getText().toString());
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        return barrage;
    }

    /** Lets every timed task run out; true when none is left waiting. */
    private static boolean nothingWaits() {
        // Thirty seconds of virtual time run every delayed task due by then;
        // getNextScheduledTaskTime is Duration.ZERO when nothing more is queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        return Duration.ZERO.equals(shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void eachOfferingShowsItsWholeBarrageOnceFromTheNewestLine() throws Exception {
        MournActivity mourn = openFirstHall();
        List<String> barrage = barrage(mourn);
        offer(mourn, "爷爷，冬至到了，给您献花。");
        waitFor(() -> "总悼念数4次".equals(text(mourn.getWindow().getDecorView(), R.id.tv_daonian)));
        assertTrue(nothingWaits());
        // After the first offering, with all timed tasks run, three lines were added.
        assertEquals(3, barrage.size());
        // Cleared so that only the second offering's lines are counted.
        barrage.clear();
        offer(mourn, "爷爷，新年好。");
        waitFor(() -> "总悼念数5次".equals(text(mourn.getWindow().getDecorView(), R.id.tv_daonian)));
        assertTrue(nothingWaits());
        // The second offering plays the whole barrage once, newest first: four lines, the new
        // message followed by the three before it.
        assertEquals("[张三：爷爷，新年好。, 张三：爷爷，冬至到了，给您献花。, 张三：爷爷，清明又至，孙儿想念您。, 李四：张爷爷，您的教诲我们永记心间。]", barrage.toString());
    }

    @Test
    public void noBarrageRunsOnAfterTheScreenIsLeft() throws Exception {
        MournActivity left = openFirstHall();
        offer(left, "爷爷，冬至到了，给您献花。");
        left.finish(); // back, before the answer comes
        // The screen is destroyed before the reply arrives, and it must leave no queued task
        // behind.
        controller.pause().stop().destroy();
        assertTrue(nothingWaits());

        // The first screen's message still reached the server, so this screen counts 5 after its
        // own offering.
        MournActivity mourn = openFirstHall();
        List<String> barrage = barrage(mourn);
        // The screen is paused before the offering, so its barrage has not played when the reply
        // comes.
        controller.pause();
        offer(mourn, "爷爷，新年好。");
        waitFor(() -> "总悼念数5次".equals(text(mourn.getWindow().getDecorView(), R.id.tv_daonian)));
        controller.stop().destroy(); // gone while its barrage waits, as when the screen is made anew
        assertTrue(nothingWaits());
        // No barrage line was added at any point.
        assertEquals(0, barrage.size());
    }

    @Test
    public void buysAnOfferingNotHeldAndAPaidOrderAddsToTheHolding() throws Exception {
        MournActivity mourn = openFirstHall();
        // Offering 2 starts with a holding of 0, and clicking it opens the buy dialog.
        assertEquals("拥有：0", text(offering(mourn, 2), R.id.tv_yongyou));
        offering(mourn, 2).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView nums = (TextView) dialog.findViewById(R.id.et_num);
        // A count of 0 is refused with a toast.
        nums.setText("0");
        dialog.findViewById(R.id.isture).performClick();
        waitFor(() -> "请输入正确的数量".equals(ShadowToast.getTextOfLatestToast()));
        nums.setText("2");
        dialog.findViewById(R.id.isture).performClick();
        // peekNextStartedActivity leaves the intent in place, so the following
        // getNextStartedActivity reads it.
        waitFor(() -> shadowOf(mourn).peekNextStartedActivity() != null);

        Intent pay = shadowOf(mourn).getNextStartedActivity();
        assertEquals(PayMoneyActivity.class.getName(), pay.getComponent().getClassName());
        // The newest order row is the one this purchase created.
        JsonObject order = server.table("orders").get(server.table("orders").size() - 1).getAsJsonObject();
        assertEquals("xuni", order.get("kind").getAsString());
        assertEquals(order.get("order_no").getAsString(), pay.getStringExtra("order_no"));
        // Two offerings make total_fee 4.00, and the pay intent carries integral "40".
        assertEquals("4.00", order.get("total_fee").getAsString());
        assertEquals("40", pay.getStringExtra("integral"));

        // The server's row is marked paid, so reopening the hall reads the new holding.
        order.addProperty("status", "1");
        MournActivity again = openFirstHall();
        // The paid order adds both offerings, taking the holding from 0 to 2.
        assertEquals("拥有：2", text(offering(again, 2), R.id.tv_yongyou));
    }
}
