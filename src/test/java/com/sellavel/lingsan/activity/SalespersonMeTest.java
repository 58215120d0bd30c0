/*
 * Covers the salesperson's me tab and the screens reached from it, with each test logging staff in
 * and driving activities against the server's in-memory tables. Tests read and change server rows
 * directly, through the local row helper or table, to set rights such as exam_access or cengji
 * before a screen loads. The same access checks what a tap wrote. Screens are reached in two ways:
 * by tapping a me-page entry, where started yields the launched intent and open creates the
 * activity, or through start, which opens one directly. Most steps wait with waitFor for data
 * loaded asynchronously and settle before tapping rows.
 */
package com.sellavel.lingsan.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.ServerTest;
import com.sellavel.lingsan.dialog.XiaokongDialog;
import com.sellavel.lingsan.dialog.XiaokongDialog2;
import com.sellavel.lingsan.fragment.HomeFragment15;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static com.sellavel.lingsan.StaffSteps.*;
import static com.sellavel.lingsan.Steps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The salesperson's me page and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp") // tall enough for every row of the lists
public class SalespersonMeTest extends ServerTest {

    /**
     * Scans the table for the first row whose field, read as a string, equals value, and returns
     * null when none matches. Callers that chain get on the result therefore need the row to
     * exist.
     */
    private JsonObject row(String table, String field, String value) {
        for (JsonElement e : server.table(table)) {
            if (value.equals(e.getAsJsonObject().get(field).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The app started on the me page (the tab it opens on), the profile loaded. */
    private FragmentActivity mePage() throws Exception {
        loginStaff();
        MyApplication.getInstance().userBeanB.setImg(""); // as CutActivity sets it
        FragmentActivity main = tab(R.id.tab5);
        View page = view(main, HomeFragment15.class);
        // The page counts as loaded only once the profile name appears, so callers can read any
        // profile field after this returns.
        waitFor(() -> "李经理".equals(text(page, R.id.tv_name)));
        return main;
    }

    private View me(FragmentActivity main, int id) {
        // Looks the entry up inside the HomeFragment15 view rather than the whole activity.
        return view(main, HomeFragment15.class).findViewById(id);
    }

    private static <T extends android.app.Activity> T start(Class<T> screen) throws Exception {
        // Opens a screen directly from an explicit intent, without going through the me page.
        return open(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    @Test
    public void mePageShowsTheProfileTheHotlineAndOpensEachEntry() throws Exception {
        // Seeds one message matching the unread filter below before the page loads, so the badge
        // has at least one to count.
        server.table("messages").add(com.google.gson.JsonParser.parseString(
                "{\"id\":\"90\",\"side\":\"2\",\"user_id\":\"1\",\"title\":\"通知\",\"msg\":\"月度例会\",\"islooked\":\"0\"}"));
        FragmentActivity main = mePage();
        View page = view(main, HomeFragment15.class);
        assertEquals("FX2026120001", text(page, R.id.tv_bianhao));
        // The expected badge is recomputed from the table: a message counts only when side is 2,
        // user_id is 1 and islooked is 0.
        int unread = 0;
        for (JsonElement e : server.table("messages")) {
            JsonObject m = e.getAsJsonObject();
            unread += "2".equals(m.get("side").getAsString()) && "1".equals(m.get("user_id").getAsString())
                    && "0".equals(m.get("islooked").getAsString()) ? 1 : 0;
        }
        assertEquals(String.valueOf(unread), text(page, R.id.tv_message_num));
        assertEquals(View.VISIBLE, me(main, R.id.tv_discount).getVisibility());

        // Tapping the phone row only reveals the service panel; the dial intent comes from the
        // hujiao button inside it.
        tap(me(main, R.id.tv_phone));
        assertEquals(View.VISIBLE, me(main, R.id.service).getVisibility());
        tap(me(main, R.id.hujiao));
        assertEquals("tel:400-000-0000", startedAction(Intent.ACTION_DIAL).getDataString());

        // Each pair maps a me-page entry id to the activity its tap must start; the loop taps them
        // in order on the same page.
        Object[][] entries = {{R.id.tv_discount, YouHuiHTShenHeActivity.class}, {R.id.tv_message, MyMessageActivity.class},
                {R.id.tv_train, WenDangListActivity.class}, {R.id.tv_record, SalesRecordActivity.class},
                {R.id.tv_task, SalesTaskActivity.class}, {R.id.tv_tongji, F15TongJiActivity.class},
                {R.id.xiaokong, F15XiaokongActivity.class}, {R.id.setting, SettingActivity.class}};
        for (Object[] entry : entries) {
            tap(me(main, (Integer) entry[0]));
            started((Class<? extends android.app.Activity>) entry[1]);
        }
    }

    @Test
    public void discountReviewApprovesOneRefusesAnotherAndListsTheReviewed() throws Exception {
        loginStaff();
        YouHuiHTShenHeActivity review = start(YouHuiHTShenHeActivity.class);
        View list = review.findViewById(R.id.my_ht_recycle);
        // Contract numbers are read from the seeded contracts, so the test follows whatever
        // numbers the data holds: id 3 is approved and id 2 refused.
        String approve = row("contracts", "id", "3").get("contract_no").getAsString();
        String refuse = row("contracts", "id", "2").get("contract_no").getAsString();
        waitFor(() -> shows(list, approve) && shows(list, refuse));
        settle();
        tap(inRow(list, approve, R.id.tv_fukuan));
        toast("已通过审核");
        // Approval sets is_discount to 2 on the contract's discount row; refusal is expected to
        // set 3, and the no-right test expects it to stay at 1.
        assertEquals("2", row("discounts", "contract_id", "3").get("is_discount").getAsString());
        waitFor(() -> !shows(list, approve));
        settle();
        tap(inRow(list, refuse, R.id.hetong_lastpay));
        // The refusal is awaited on the server row rather than a toast, because the toast that
        // follows reports the now empty pending list.
        waitFor(() -> "3".equals(row("discounts", "contract_id", "2").get("is_discount").getAsString()));
        toast("暂无优惠申请"); // nothing pending is left
        assertFalse(shows(list, refuse));

        // status2 switches to the reviewed list, which holds the approved contract and its status
        // text but not the refused one.
        click(review, R.id.status2);
        waitFor(() -> shows(list, approve));
        assertFalse(shows(list, refuse));
        assertTrue(shows(list, "已通过审核"));
    }

    @Test
    public void discountReviewShowsTheDiscountedPriceAndOpensARowsContractAndOrder() throws Exception {
        loginStaff();
        YouHuiHTShenHeActivity review = start(YouHuiHTShenHeActivity.class);
        View list = review.findViewById(R.id.my_ht_recycle);
        String pending = row("contracts", "id", "2").get("contract_no").getAsString();
        waitFor(() -> shows(list, pending));
        settle();
        // 吴静's 28000 less the 1000 applied for
        assertTrue(((TextView) inRow(list, pending, R.id.tv_user_money)).getText().toString().endsWith("¥27000"));
        tap(inRow(list, pending, R.id.look_hetong));
        Intent contract = started(F2YuLanHeTongActivity.class);
        assertEquals(pending, contract.getStringExtra("order_no"));
        // The preview gets the contract number as order_no and loads its HTML through
        // loadDataWithBaseURL, so the shadow's last loaded data must contain the customer's name.
        android.webkit.WebView web = (android.webkit.WebView) open(contract).findViewById(R.id.webView);
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("吴静"));

        click(review, R.id.status2);
        String reviewed = row("contracts", "id", "1").get("contract_no").getAsString();
        waitFor(() -> shows(list, reviewed));
        settle();
        // A reviewed row opens the order details when the row itself is tapped, not a button
        // inside it.
        tap(clickable(list, reviewed));
        View order = open(started(F5XueWeiXXLookActivity.class)).getWindow().getDecorView();
        waitFor(() -> "周明".equals(text(order, R.id.et_name_1)));
        assertEquals("福寿园A区二排二层", text(order, R.id.tv_title));
    }

    @Test
    public void aSalespersonWithoutReviewRightIsRefused() throws Exception {
        loginStaff();
        // Removing exam_access from team row 1 after login but before the screen loads makes the
        // approve tap refuse, so is_discount stays at 1.
        row("team", "id", "1").addProperty("exam_access", "0");
        YouHuiHTShenHeActivity review = start(YouHuiHTShenHeActivity.class);
        View list = review.findViewById(R.id.my_ht_recycle);
        String no = row("contracts", "id", "3").get("contract_no").getAsString();
        waitFor(() -> shows(list, no));
        settle();
        tap(inRow(list, no, R.id.tv_fukuan));
        toast("无审核权限");
        assertEquals("1", row("discounts", "contract_id", "3").get("is_discount").getAsString());
    }

    @Test
    public void aSalespersonWithoutTheStatisticsRightHasNoStatisticsEntryButKeepsTheTasks() throws Exception {
        // Logs in a second staff account that lacks the statistics right; the test waits for the
        // entry to become hidden, since the page changes it only after loading.
        loginStaff("13900000002");
        FragmentActivity main = tab(R.id.tab5);
        View page = view(main, HomeFragment15.class);
        waitFor(() -> page.findViewById(R.id.tv_tongji).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_task).getVisibility());
    }

    @Test
    public void aSessionThatRanOutLeadsToTheLoginFromTheTeamAndTheDiscountReview() throws Exception {
        loginStaff();
        // A token the server does not accept sends each screen's request on to the login screen.
        MyApplication.getInstance().userBeanB.setTokenB("ran-out");
        GroupActivity group = start(GroupActivity.class);
        started(LoginActivity.class);
        click(group, R.id.ll_noe); // the superior's row: no chat without a salesperson
        start(YouHuiHTShenHeActivity.class);
        started(LoginActivity.class);
    }

    @Test
    public void myQrCardCarriesTheCardNumber() throws Exception {
        FragmentActivity main = mePage();
        tap(me(main, R.id.tv_erweima));
        Intent card = started(ErweimaActivity.class);
        assertEquals("FX2026120001".substring(5), card.getStringExtra("id"));
        ErweimaActivity qr = open(card);
        assertEquals("编号：" + "FX2026120001".substring(5), text(qr.getWindow().getDecorView(), R.id.tv_bianhao));
        assertTrue(((ImageView) qr.findViewById(R.id.iv_erweima)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void salesRecordsByDayAndANewTaskShowsInTheList() throws Exception {
        loginStaff();
        SalesRecordActivity records = start(SalesRecordActivity.class);
        View days = records.getWindow().getDecorView();
        // Records load asynchronously, so the test waits for both the day header and a customer
        // from that day.
        waitFor(() -> shows(days, "2026-12-16") && shows(days, "刘芳"));
        assertFalse(shows(days, "郑伟")); // another salesperson's order

        // Built with a controller so that, after a task is added, the list can be paused and
        // resumed and then show the new task.
        ActivityController<SalesTaskActivity> back =
                Robolectric.buildActivity(SalesTaskActivity.class).setup();
        SalesTaskActivity tasks = back.get();
        View list = tasks.getWindow().getDecorView();
        waitFor(() -> shows(list, "回访未购客户"));
        click(tasks, R.id.submit);
        AddTaskActivity add = open(started(AddTaskActivity.class));
        settle();
        click(add, R.id.verify);
        toast("请输入任务主题");
        type(add, R.id.et_zhuti, "清明节前回访");
        click(add, R.id.tv_begintime);
        // Each picker opens a dialog, and tapping its confirm button takes the default choice; for
        // the salesperson picker that is the member checked below.
        tap(containing(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        click(add, R.id.tv_endtime);
        tap(containing(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        click(add, R.id.tv_fenxiaoyuan);
        tap(containing(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertEquals("王晓明", text(add.getWindow().getDecorView(), R.id.tv_fenxiaoyuan));
        click(add, R.id.verify);
        toast("任务已指派");
        // After the assignment toast the add screen finishes itself, and the new task row on the
        // server carries saleper_id 2.
        assertTrue(add.isFinishing());
        assertEquals("2", row("tasks", "task_title", "清明节前回访").get("saleper_id").getAsString());
        back.pause().resume();
        waitFor(() -> shows(list, "清明节前回访"));
    }

    @Test
    public void aTaskNeedsASalespersonOfTheTeamAndDatesInOrder() throws Exception {
        loginStaff();
        // Moving every team row led by 1 to leader 9 leaves the logged-in leader without
        // salespeople, so both the picker and submit refuse.
        for (JsonElement e : server.table("team")) {
            if ("1".equals(e.getAsJsonObject().get("leader_id").getAsString())) {
                e.getAsJsonObject().addProperty("leader_id", "9");
            }
        }
        AddTaskActivity add = start(AddTaskActivity.class);
        settle();
        click(add, R.id.tv_fenxiaoyuan);
        toast("没有查找到分销员");
        click(add, R.id.verify);
        toast("没有分销员");

        // Puts the second team row back under this leader, so the next form gets past the
        // salesperson check and reaches the date-order check.
        server.table("team").get(1).getAsJsonObject().addProperty("leader_id", "1");
        AddTaskActivity again = start(AddTaskActivity.class);
        settle();
        type(again, R.id.et_zhuti, "回访");
        // Dates are typed straight into the fields in the pickers' format, with the end five days
        // before the start.
        type(again, R.id.tv_begintime, "2027年01月10日");
        type(again, R.id.tv_endtime, "2027年01月05日");
        click(again, R.id.verify);
        toast("结束日期不能早于开始日期");
    }

    @Test
    public void myTeamForALeaderAndTheLeadersTeamForAMemberWithChat() throws Exception {
        FragmentActivity main = mePage();
        tap(me(main, R.id.tv_group));
        GroupActivity group = open(started(GroupActivity.class));
        View root = group.getWindow().getDecorView();
        waitFor(() -> "李经理".equals(text(root, R.id.tv_userName)));
        // The header shows the team size, while the list holds only the leader's direct members.
        assertEquals("3人", text(root, R.id.tv_tuandui));
        waitFor(() -> shows(root, "张丽"));
        assertFalse(shows(root, "赵强")); // a member's member is not in the leader's own list
        settle();
        tap(inRow(root, "王晓明", R.id.ll_liaotian));
        toast("聊天功能暂不可用：王晓明");

        // the chat keeps the salesperson as its own user
        java.lang.reflect.Field current = io.rong.imkit.RongIM.class.getDeclaredField("currentUserInfo");
        java.lang.reflect.Field id = io.rong.imlib.model.UserInfo.class.getDeclaredField("userId");
        // Both fields are private, so reflection reads RongIM's current user and its userId to
        // compare them with the logged-in card id.
        current.setAccessible(true);
        id.setAccessible(true);
        assertEquals(MyApplication.getInstance().userBeanB.getCardId(), id.get(current.get(io.rong.imkit.RongIM.getInstance())));

        // Setting cengji to 0 on team row 1 makes the same entry open the member-list screen
        // instead of the team screen.
        row("team", "id", "1").addProperty("cengji", "0");
        tap(me(main, R.id.tv_group));
        TuanDuiChengJiActivity members = open(started(TuanDuiChengJiActivity.class));
        View list = members.getWindow().getDecorView();
        waitFor(() -> shows(list, "王晓明") && shows(list, "张丽"));
        settle();
        // each row opens and closes on its own
        tap(inRow(list, "王晓明", R.id.ll_zhanshi));
        settle();
        // Expanding a member shows that member's own members in a nested list; collapsing the row
        // hides them again while another row stays open.
        assertTrue(shows(list, "赵强"));
        tap(inRow(list, "张丽", R.id.ll_zhanshi));
        assertEquals(View.VISIBLE, inRow(list, "张丽", R.id.recycler_view).getVisibility());
        tap(inRow(list, "王晓明", R.id.ll_zhanshi));
        assertFalse(shows(list, "赵强"));
    }

    @Test
    public void aDownloadedDocumentIsKeptWhenItsDownloadIsTappedAgain() throws Exception {
        loginStaff();
        ActivityController<WenDangListActivity> screen =
                Robolectric.buildActivity(WenDangListActivity.class).setup();
        View list = screen.get().findViewById(R.id.wen_dang_recycle);
        settle();
        waitFor(() -> shows(list, "墓位产品介绍"));
        settle();
        tap(inRow(list, "墓位产品介绍", R.id.btn_download));
        positive("确定"); // on a mobile network it asks first
        // The dialogs come in this order: the network prompt, the download prompt, then the
        // completion prompt, whose button opens the file with ACTION_VIEW.
        positive("下载");
        positive("打开"); // 下载完成
        startedAction(Intent.ACTION_VIEW);
        // The file is saved under lingshan in external storage; a second tap on download keeps it
        // and reports it as already downloaded.
        File file = new File(Environment.getExternalStorageDirectory(), "lingshan/chanpin.txt");
        assertTrue(file.exists());
        tap(inRow(list, "墓位产品介绍", R.id.btn_download));
        positive("确定");
        toast("本文件已下载，点击立即查看");
        assertTrue(file.exists());
        screen.destroy(); // stops listening to downloads
    }

    /** Waits for an alert dialog whose positive button says text, and taps it. */
    private static void positive(String text) throws Exception {
        // Polls until the latest alert dialog is showing with a positive button labelled text; a
        // dialog with any other label keeps the wait going.
        waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && d.getButton(DialogInterface.BUTTON_POSITIVE) != null
                    && text.equals(d.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        });
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void salesStatisticsLeadToTheCompanies() throws Exception {
        FragmentActivity main = mePage();
        tap(me(main, R.id.tv_tongji));
        F15TongJiActivity stats = open(started(F15TongJiActivity.class));
        View root = stats.getWindow().getDecorView();
        waitFor(() -> shows(root, "定金统计"));
        settle();
        tap(containing(root, "定金统计"));
        // The deposit statistics entry passes index_id 2 to the team statistics screen.
        assertEquals("2", started(F26TongJiTuanDuiActivity.class).getStringExtra("index_id"));
    }

    @Test
    public void salesControlShowsAHallsSeatsAndTheirDetails() throws Exception {
        FragmentActivity main = mePage();
        tap(me(main, R.id.xiaokong));
        F15XiaokongActivity halls = open(started(F15XiaokongActivity.class));
        View root = halls.getWindow().getDecorView();
        waitFor(() -> shows(root, "福寿园"));
        settle();
        tap(inRow(root, "福寿园", R.id.rl_max));
        Intent hall = started(FushouweiTingActivity.class);
        // The hall row passes its cate_id of 1 on to the seats screen.
        assertEquals("1", hall.getStringExtra("cate_id"));
        FushouweiTingActivity seats = open(hall);
        View grid = seats.getWindow().getDecorView();
        waitFor(() -> shows(grid, "福寿园A区一排"));
        assertEquals("福寿园", text(grid, R.id.title));
        settle();
        // 1004 is sold (a contract holds it), 1003 is free
        View row = inRow(grid, "福寿园A区二排", R.id.listViw);
        // Each hall row holds a ListView of seats, and the background resource each seat's text
        // was given shows its state.
        android.widget.ListView seatsList = (android.widget.ListView) row;
        TextView first = (TextView) seatsList.getChildAt(0).findViewById(R.id.ItemText);
        TextView second = (TextView) seatsList.getChildAt(1).findViewById(R.id.ItemText);
        assertEquals(R.drawable.b9_xiaokong_white_bg, shadowOf(first.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.b9_xiaokong_bg, shadowOf(second.getBackground()).getCreatedFromResId());

        // The two seats open different dialog classes: the first shows a price and the second a
        // customer's name.
        tap(first);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof XiaokongDialog);
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "35000"));
        tap(second);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof XiaokongDialog2);
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "周明"));
    }
}
