/*
 * Drives the message list under Robolectric. Each test logs in, opens MyMessageActivity with a
 * "from" extra, and waits for the ListView to hold an exact row count. It then acts on rows and
 * checks both the screen and the server's messages table. The count and unread helpers read that
 * table by its side field, so an action on screen can be compared with what was stored. The tests
 * pass "1" after loginCustomer and "2" after loginStaff, and those are the side values counted.
 */
package com.sellavel.lingsan.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.ServerTest;
import com.sellavel.lingsan.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.sellavel.lingsan.Steps.click;
import static com.sellavel.lingsan.Steps.open;
import static com.sellavel.lingsan.Steps.started;
import static com.sellavel.lingsan.Steps.text;
import static com.sellavel.lingsan.Steps.toast;
import static com.sellavel.lingsan.Steps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyMessageActivityTest extends ServerTest {

    /**
     * Waits until the adapter reports exactly rows items, then lets pending UI work run through
     * Steps.settle, so the caller can use getChildAt on the returned list right away.
     */
    private ListView inbox(MyMessageActivity messages, int rows) throws Exception {
        ListView list = (ListView) messages.findViewById(R.id.rl_banklist);
        waitFor(() -> list.getAdapter().getCount() == rows);
        Steps.settle();
        return list;
    }

    /**
     * The from extra chooses whose messages the list loads; open receives the whole Intent, so any
     * other extra would also have to be added here.
     */
    private MyMessageActivity messages(String from) throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), MyMessageActivity.class).putExtra("from", from));
    }

    @Test
    public void openingAMessageShowsItAndMarksItRead() throws Exception {
        loginCustomer();
        MyMessageActivity messages = messages("1");
        ListView list = inbox(messages, 3);
        // Two of the three side-1 messages start unread; opening the first row must bring that to
        // one, so only the clicked message is marked looked.
        assertEquals(2, unread("1"));
        list.performItemClick(list.getChildAt(0), 0, 0);
        // started returns the Intent the row click is expected to have fired, and open builds the
        // detail screen from it.
        MessageDetailActivity detail = open(started(MessageDetailActivity.class));
        // The detail text arrives after a request, so the test waits for it before reading the
        // sender field.
        waitFor(() -> text(detail.getWindow().getDecorView(), R.id.message_tv).equals("预约提醒"));
        assertEquals("灵山纪念园", text(detail.getWindow().getDecorView(), R.id.from_message_tv));
        assertEquals(1, unread("1"));
    }

    @Test
    public void oneIsDeletedFromItsSwipeMenuAndTheRestBySelectingAll() throws Exception {
        loginCustomer();
        MyMessageActivity messages = messages("1");
        ListView list = inbox(messages, 3);
        // The row item's second child holds the swipe menu buttons and the first of those is
        // tapped; changing that row layout changes which action fires.
        tap(((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(1)).getChildAt(0)); // the row's 删除
        inbox(messages, 2);

        // tv_right switches the list into selection mode, and deleting with nothing checked must
        // only raise the toast checked next.
        click(messages, R.id.tv_right);
        click(messages, R.id.btn_delete);
        toast("请选择要删除的消息");
        ((CheckBox) messages.findViewById(R.id.cb_all_check)).setChecked(true);
        // Settling after the check lets the select-all listener mark every row before delete reads
        // the selection.
        Steps.settle();
        click(messages, R.id.btn_delete);
        inbox(messages, 0);
        // Emptying the side-1 inbox must leave the two side-2 messages in the table.
        assertEquals(0, count("1"));
        assertEquals(2, count("2"));
    }

    @Test
    public void selectingAllHoldsWhenTheRowsAreDrawnAgain() throws Exception {
        loginCustomer();
        MyMessageActivity messages = messages("1");
        ListView list = inbox(messages, 3);
        click(messages, R.id.tv_right);
        ((CheckBox) messages.findViewById(R.id.cb_all_check)).setChecked(true);
        // Measuring and laying out the list again makes it rebuild its row views, so the third
        // row's checkbox must still be ticked from the select-all state after being drawn anew.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertTrue(((CheckBox) list.getChildAt(2).findViewById(R.id.cb_check)).isChecked());
        click(messages, R.id.btn_delete);
        inbox(messages, 0);
    }

    @Test
    public void comingBackToTheListReloadsIt() throws Exception {
        loginCustomer();
        // An ActivityController is used instead of open so the test can drive pause and resume
        // itself.
        ActivityController<MyMessageActivity> back = Robolectric.buildActivity(MyMessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyMessageActivity.class).putExtra("from", "1")).setup();
        ListView list = inbox(back.get(), 3);
        synchronized (server) { // the stand-in's answer waits: the list lays out before it comes
            back.pause().resume();
            // Inside the block the reload asked for on resume cannot be answered yet; once the
            // block is left, the list must settle at the same three rows, neither emptied nor
            // doubled.
            list.onTouchModeChanged(true); // the user touches the screen, as the window tells the list
        }
        inbox(back.get(), 3);
    }

    @Test
    public void theSalespersonSeesOnlyTheirOwnMessages() throws Exception {
        loginCustomer();
        loginStaff();
        // The staff account's list shows only its two side-2 messages, with the expected title on
        // the first.
        ListView list = inbox(messages("2"), 2);
        assertEquals("本月任务", text(list.getChildAt(0), R.id.tv_title));
    }

    /**
     * Counts messages whose side string equals the argument; each row must carry a side field,
     * since Gson's get returns null for a missing key and getAsString would then throw.
     */
    private int count(String side) {
        int n = 0;
        for (JsonElement e : server.table("messages")) {
            n += side.equals(e.getAsJsonObject().get("side").getAsString()) ? 1 : 0;
        }
        return n;
    }

    /**
     * Same walk as count, but a row counts only when it also has islooked equal to the string "0",
     * the value the tests read as unread.
     */
    private int unread(String side) {
        int n = 0;
        for (JsonElement e : server.table("messages")) {
            n += side.equals(e.getAsJsonObject().get("side").getAsString())
                    && "0".equals(e.getAsJsonObject().get("islooked").getAsString()) ? 1 : 0;
        }
        return n;
    }
}
