/*
 * Robolectric tests of the customer's personal screens against the test server. They cover three
 * reservation tabs, favourites, balance with top-up and bank-card flows, coupons, points, and
 * training documents with search, video playback and download. Most tests log in, set up a screen,
 * wait for its server data, then assert on rows. Data comes through the MyOrderActivityTest
 * helpers or Robolectric shadows. page finds a reservation tab's fragment view, and next reads the
 * class of the screen a click started.
 */
package com.sellavel.lingsan.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.ServerTest;
import com.sellavel.lingsan.Steps;
import com.sellavel.lingsan.fragment.home5order.MyYuYueOrderFragment1;
import com.sellavel.lingsan.fragment.home5order.MyYuYueOrderFragment2;
import com.sellavel.lingsan.fragment.home5order.MyYuYueOrderFragment3;
import com.sellavel.lingsan.video.VideoDetailActivity;
import com.sellavel.lingsan.video.VideoDetailInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static com.sellavel.lingsan.activity.MyOrderActivityTest.click;
import static com.sellavel.lingsan.activity.MyOrderActivityTest.row;
import static com.sellavel.lingsan.activity.MyOrderActivityTest.text;
import static com.sellavel.lingsan.activity.MyOrderActivityTest.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reservations, favourites, balance and cards, coupons, points, training documents. */
@RunWith(RobolectricTestRunner.class)
public class MeScreensTest extends ServerTest {

    /**
     * Returns the view of the first attached support fragment of the given class, or null when
     * none is attached.
     */
    private static View page(MyYuYueActivity activity, Class<?> fragment) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    private static String next(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call checks exactly one
        // start; with nothing started the intent is null and getComponent throws.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void reservationsThreeTabsByType() throws Exception {
        loginCustomer();
        MyYuYueActivity activity = Robolectric.setupActivity(MyYuYueActivity.class);
        // Each reservation type has its own fragment and list, reached through page.
        RecyclerView first = (RecyclerView) page(activity, MyYuYueOrderFragment1.class).findViewById(R.id.recycler);
        waitForRows(first, 1);
        assertEquals("咨询家族墓位", text(row(first, 0), R.id.content));
        assertEquals("已处理", text(row(first, 0), R.id.status));
        // ll_title1 switches to the second type's page.
        click(activity.findViewById(R.id.ll_title1));
        RecyclerView second = (RecyclerView) page(activity, MyYuYueOrderFragment2.class).findViewById(R.id.recycler);
        waitForRows(second, 1);
        assertEquals("A-0102号", text(row(second, 0), R.id.num));
        assertEquals("待处理", text(row(second, 0), R.id.status));
        click(activity.findViewById(R.id.ll_title2));
        // Idles the main looper so the switch to the third page completes before its fragment view
        // is looked up.
        shadowOf(getMainLooper()).idle();
        View third = page(activity, MyYuYueOrderFragment3.class);
        // ll_data is the view shown when a page loads with no rows; the third type has none in the
        // sample data.
        waitFor(() -> third.findViewById(R.id.ll_data).getVisibility() == View.VISIBLE);
        // a swipe back to the first page highlights its tab
        ((android.support.v4.view.ViewPager) activity.findViewById(R.id.vp_main)).setCurrentItem(0);
        // Page one's tab title takes main_color and the second tab's falls back to the text
        // colour.
        assertEquals(activity.getResources().getColor(R.color.main_color), ((TextView) activity.findViewById(R.id.shop_title)).getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.text), ((TextView) activity.findViewById(R.id.shop_title2)).getCurrentTextColor());
    }

    @Test
    public void reservationsBookedWhileAwayShowOnReturnEachWithItsPeople() throws Exception {
        loginCustomer();
        JsonArray yuyue = server.table("yuyue");
        // The first two rows are removed so that all three pages open empty; the removed rows are
        // kept as templates.
        JsonObject visit = yuyue.remove(0).getAsJsonObject();
        JsonObject meet = yuyue.remove(0).getAsJsonObject();
        ActivityController<MyYuYueActivity> screen = Robolectric.buildActivity(MyYuYueActivity.class).setup();
        View[] pages = {page(screen.get(), MyYuYueOrderFragment1.class), page(screen.get(), MyYuYueOrderFragment2.class),
                page(screen.get(), MyYuYueOrderFragment3.class)};
        for (View p : pages) {
            waitFor(() -> p.findViewById(R.id.ll_data).getVisibility() == View.VISIBLE);
        }
        // meet goes back once and visit is copied twelve times, people "" on the first and "1" to
        // "11" on the rest. One more copy with type "3" then gives the third page data too.
        yuyue.add(meet);
        for (int i = 0; i < 12; i++) {
            JsonObject v = visit.deepCopy();
            v.addProperty("people", i == 0 ? "" : String.valueOf(i));
            yuyue.add(v);
        }
        JsonObject lamp = visit.deepCopy();
        lamp.addProperty("type", "3");
        yuyue.add(lamp);
        // Pausing and resuming makes the screen load again; every page must switch from its empty
        // view to its list.
        screen.pause().resume();
        for (View p : pages) {
            waitFor(() -> p.findViewById(R.id.recycler).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, p.findViewById(R.id.ll_data).getVisibility());
        }
        click(screen.get().findViewById(R.id.ll_title1));
        RecyclerView second = (RecyclerView) pages[1].findViewById(R.id.recycler);
        // The twelve rows on page two are the twelve visit copies.
        waitForRows(second, 12);
        // rows scrolled in reuse the row of the visit without people
        for (int i = 1; i < 12; i++) {
            assertEquals(View.VISIBLE, Steps.listRow(second, i).findViewById(R.id.ll_people).getVisibility());
        }
    }

    @Test
    public void favouritesListAndRemove() throws Exception {
        loginCustomer();
        CommonActivity activity = Robolectric.setupActivity(CommonActivity.class);
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        waitForRows(recycler, 1);
        assertEquals("清明祭品礼盒", text(row(recycler, 0), R.id.tv_title));
        assertEquals("价格：￥168.00", text(row(recycler, 0), R.id.tv_price));
        // Cancelling the only favourite empties the list.
        click(row(recycler, 0).findViewById(R.id.tv_cancle));
        waitForRows(recycler, 0);
        // No collection row with user_id "1" may remain on the server.
        for (JsonElement e : server.table("collections")) {
            assertNotEquals("1", e.getAsJsonObject().get("user_id").getAsString());
        }
    }

    @Test
    public void balanceTopUpRecordsAndBankCards() throws Exception {
        loginCustomer();
        BalanceActivity balance = Robolectric.setupActivity(BalanceActivity.class);
        TextView money = (TextView) balance.findViewById(R.id.money);
        // The balance is loaded from the server, so the text is awaited.
        waitFor(() -> "￥520.00".equals(money.getText().toString()));
        click(balance.findViewById(R.id.verify));
        assertEquals(ChargeActivity.class.getName(), next(balance));
        ChargeActivity charge = Robolectric.setupActivity(ChargeActivity.class);
        // ChargeActivity is set up on its own, and verify with no amount entered is refused.
        click(charge.findViewById(R.id.verify));
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        click(balance.findViewById(R.id.record));
        assertEquals(TopUpRecordActivity.class.getName(), next(balance));
        // Both record and submit lead to TopUpRecordActivity.
        click(balance.findViewById(R.id.submit));
        assertEquals(TopUpRecordActivity.class.getName(), next(balance));
        // Setting the records screen up only checks that it opens.
        Robolectric.setupActivity(TopUpRecordActivity.class);

        click(balance.findViewById(R.id.card_manager));
        assertEquals(CardManagerActivity.class.getName(), next(balance));
        CardManagerActivity cards = Robolectric.setupActivity(CardManagerActivity.class);
        // The card flow runs CardManagerActivity, AddCardActivity, CardManager2Activity, then
        // CardGetRecordActivity; each click is checked with next before the following screen is
        // built.
        click(cards.findViewById(R.id.adds));
        assertEquals(AddCardActivity.class.getName(), next(cards));
        AddCardActivity add = Robolectric.setupActivity(AddCardActivity.class);
        click(add.findViewById(R.id.verify));
        assertEquals(CardManager2Activity.class.getName(), next(add));
        CardManager2Activity add2 = Robolectric.setupActivity(CardManager2Activity.class);
        click(add2.findViewById(R.id.verify));
        assertEquals(CardGetRecordActivity.class.getName(), next(add2));
        CardGetRecordActivity code = Robolectric.setupActivity(CardGetRecordActivity.class);
        TextView getCode = (TextView) code.findViewById(R.id.get_recode);
        String label = getCode.getText().toString();
        click(getCode);
        shadowOf(getMainLooper()).idle();
        // Requesting a code changes the button's label, so it no longer matches the text read
        // before the click.
        assertNotEquals(label, getCode.getText().toString());
        click(code.findViewById(R.id.verify));
        // Verify on the code screen finishes it.
        assertTrue(code.isFinishing());
        click(balance.findViewById(R.id.btn_main_left));
        assertTrue(balance.isFinishing());
    }

    @Test
    public void couponsUsableAndExpired() throws Exception {
        loginCustomer();
        CouponListActivity activity = Robolectric.setupActivity(CouponListActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.all_coupon_list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        // getView with a null convertView builds the row fresh from the adapter's data, without
        // the list laying it out.
        View usable = list.getAdapter().getView(0, null, list);
        assertEquals("满100元可用", text(usable, R.id.text_coupon_usable_condition));
        assertEquals(activity.getResources().getColor(R.color.red),
                ((TextView) usable.findViewById(R.id.text_coupon_after_price)).getCurrentTextColor());
        View expired = list.getAdapter().getView(2, null, list);
        assertEquals("有效期至2025-12-31 23:59:59", text(expired, R.id.text_coupon_valid_till));
        // The expired coupon's price is drawn in #999999 rather than red.
        assertEquals(Color.parseColor("#999999"), ((TextView) expired.findViewById(R.id.text_coupon_after_price)).getCurrentTextColor());
    }

    @Test
    public void points() throws Exception {
        loginCustomer();
        IntegralActivity activity = Robolectric.setupActivity(IntegralActivity.class);
        TextView points = (TextView) activity.findViewById(R.id.tv_integral);
        // The points total is loaded from the server.
        waitFor(() -> "1280".equals(points.getText().toString()));
    }

    @Test
    public void trainingDocumentsListSearchOpenAndPlay() throws Exception {
        loginCustomer();
        ActivityController<WenDangListActivity> screen = Robolectric.buildActivity(WenDangListActivity.class).setup();
        WenDangListActivity activity = screen.get();
        // Advances the main looper by 600 ms of virtual time so delayed work queued during setup
        // runs before rows are awaited.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.wen_dang_recycle);
        waitForRows(recycler, 3);
        assertEquals("销售话术手册", text(row(recycler, 0), R.id.wen_dang_name_tv));
        // a document not downloaded yet offers to download it
        click(row(recycler, 0).findViewById(R.id.rl_item));
        assertEquals("该文件不支持直接查看", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        EditText search = (EditText) activity.findViewById(R.id.et_search);
        search.setText("视频");
        // The search is fired through the keyboard's search action, then 300 ms are idled for it
        // to run.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        waitForRows(recycler, 1);
        click(row(recycler, 0).findViewById(R.id.rl_item));
        Intent play = shadowOf(activity).getNextStartedActivity();
        VideoDetailInfo video = (VideoDetailInfo) play.getSerializableExtra("info");
        // The played path must be the video field of docs row 2.
        assertEquals(server.table("docs").get(2).getAsJsonObject().get("video").getAsString(), video.videoPath);
        Activity player = Robolectric.buildActivity(VideoDetailActivity.class, play).setup().get();
        assertEquals("园区导览培训视频", ((TextView) player.findViewById(R.id.title)).getText().toString());
        // not downloaded: it plays from the stand-in, as every request goes
        assertEquals(System.getProperty("lingsan.host") + video.videoPath.substring(video.videoPath.indexOf('/', 8)),
                shadowOf((android.widget.VideoView) player.findViewById(R.id.video_view)).getVideoPath());
        // Destroying the screen ends the test with the screen gone.
        screen.destroy(); // stops listening to downloads, as leaving the screen does
    }

    /** The latest dialog once it has the title, its positive button clicked. */
    private static void confirm(String title) throws Exception {
        // Waits for a dialog with this title rather than taking the latest at once, since an
        // earlier dialog may still be the latest when this is called.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && title.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void downloadADocumentAndOpenIt() throws Exception {
        loginCustomer();
        ActivityController<WenDangListActivity> screen = Robolectric.buildActivity(WenDangListActivity.class).setup();
        WenDangListActivity activity = screen.get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.wen_dang_recycle);
        waitForRows(recycler, 3);
        // Starts a download of row 0's document.
        click(row(recycler, 0).findViewById(R.id.btn_download));
        // on a mobile network (Robolectric's default) it asks first
        assertEquals("非Wifi状态下是否要下载该文件？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Accepting the mobile-network question leads to a second dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // The next dialog's positive button reads 下载, and clicking it starts the download.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString().equals("下载"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // After the 下载完成 dialog, its positive button opens the file.
        confirm("下载完成");
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The ACTION_VIEW intent points at the saved file; its name and its UTF-8 text must match
        // docs row 0.
        File file = new File(open.getData().getPath());
        assertEquals("huashu.txt", file.getName());
        assertEquals(server.table("docs").get(0).getAsJsonObject().get("content").getAsString(),
                new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8"));
        screen.destroy();
    }
}
