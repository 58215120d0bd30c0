/*
 * Tests the sacrifice, virtual and professional service order lists, plus the review screen
 * reached from a used sacrifice order, reusing the MyOrderActivityTest helpers. Orders are found
 * in the server's orders table by their one-based id. Some tests change a status there before
 * clicking, so the screen acts on data that changed after it loaded. Failure cases point
 * lingsan.host at an address that does not answer and expect lists to empty or hide. The review
 * tests open FaEvaluateActivity through openReview, add photos with pickPhoto, and then check the
 * stored comment and the goods review screen.
 */
package com.sellavel.lingsan.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.ServerTest;
import com.sellavel.lingsan.StaffSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static com.sellavel.lingsan.activity.MyOrderActivityTest.click;
import static com.sellavel.lingsan.activity.MyOrderActivityTest.row;
import static com.sellavel.lingsan.activity.MyOrderActivityTest.text;
import static com.sellavel.lingsan.activity.MyOrderActivityTest.waitForRows;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Virtual, sacrifice (with a review) and professional service orders. */
@RunWith(RobolectricTestRunner.class)
public class OrderListsTest extends ServerTest {

    /**
     * Maps an id to a row by position, id n being element n-1, so "6" reads index 5; this holds
     * only while the table lists orders by id from 1 without gaps.
     */
    private JsonObject order(String id) {
        return server.table("orders").get(Integer.parseInt(id) - 1).getAsJsonObject();
    }

    @Test
    public void virtualOrdersTabsPayAndCancel() throws Exception {
        loginCustomer();
        F5XuNiDingDanActivity activity = Robolectric.setupActivity(F5XuNiDingDanActivity.class);
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        waitForRows(recycler, 2);
        // Tab ll_4 holds one virtual order.
        click(activity.findViewById(R.id.ll_4));
        waitForRows(recycler, 1);
        click(activity.findViewById(R.id.ll_2));
        // The ll_2 tab is awaited by its first row's order number instead of a count, since a
        // count could already match before that tab loads; the null check covers the moment with
        // no row laid out.
        waitFor(() -> row(recycler, 0) != null && text(row(recycler, 0), R.id.tv_dingdanhao).endsWith("006"));
        click(row(recycler, 0).findViewById(R.id.tv_fukuan));
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayMoneyActivity.class.getName(), pay.getComponent().getClassName());
        // Paying a virtual order goes to PayMoneyActivity with zhifu set to "2".
        assertEquals("2", pay.getStringExtra("zhifu"));
        click(row(recycler, 0).findViewById(R.id.quxiao));
        waitForRows(recycler, 0);
        assertEquals("-1", order("6").get("status").getAsString());
    }

    @Test
    public void professionalServiceOrdersTabsAndCancel() throws Exception {
        loginCustomer();
        ZhuanYeFuWuActivity activity = Robolectric.setupActivity(ZhuanYeFuWuActivity.class);
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        waitForRows(recycler, 2);
        click(activity.findViewById(R.id.ll_2));
        waitForRows(recycler, 1);
        // Each service order row holds a nested RecyclerView of services, and the first one's
        // title is read.
        assertEquals("代客祭扫", text(((RecyclerView) row(recycler, 0).findViewById(R.id.recycler_item)).getChildAt(0), R.id.tv_title));
        click(row(recycler, 0).findViewById(R.id.quxiao));
        waitForRows(recycler, 0);
        assertEquals("-1", order("8").get("status").getAsString());
        // Tab ll_5 has no orders in this data, so the list must be hidden and the empty toast
        // shown.
        click(activity.findViewById(R.id.ll_5));
        waitFor(() -> "暂无订单".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, recycler.getVisibility());
    }

    @Test
    public void aUsedProfessionalServiceOrderOffersNoPayOrCancel() throws Exception {
        loginCustomer();
        // Setting order 9 to status "2" before the activity loads puts it in tab ll_5, where both
        // button groups, status1 and status2, must be hidden.
        order("9").addProperty("status", "2");
        ZhuanYeFuWuActivity activity = Robolectric.setupActivity(ZhuanYeFuWuActivity.class);
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        waitForRows(recycler, 2);
        click(activity.findViewById(R.id.ll_5));
        waitForRows(recycler, 1);
        assertEquals(View.GONE, row(recycler, 0).findViewById(R.id.status1).getVisibility());
        assertEquals(View.GONE, row(recycler, 0).findViewById(R.id.status2).getVisibility());
    }

    @Test
    public void aTabThatFailsToLoadShowsNoOrdersOfTheTabBefore() throws Exception {
        loginCustomer();
        F5JiSiDingDanActivity sacrifice = Robolectric.setupActivity(F5JiSiDingDanActivity.class);
        RecyclerView sacrificeList = (RecyclerView) sacrifice.findViewById(R.id.recycler);
        ZhuanYeFuWuActivity service = Robolectric.setupActivity(ZhuanYeFuWuActivity.class);
        RecyclerView serviceList = (RecyclerView) service.findViewById(R.id.recycler);
        F5XuNiDingDanActivity virtual = Robolectric.setupActivity(F5XuNiDingDanActivity.class);
        RecyclerView virtualList = (RecyclerView) virtual.findViewById(R.id.recycler);
        waitForRows(sacrificeList, 3);
        waitForRows(serviceList, 2);
        waitForRows(virtualList, 2);
        // The deadline is half a second from here, and waitFor polls until it has passed.
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end); // every first load is back
        System.setProperty("lingsan.host", "http://127.0.0.1:1"); // nothing answers there
        // Each tab switch now asks the unreachable host.
        click(sacrifice.findViewById(R.id.ll_2));
        // The sacrifice and service lists must drop to zero rows, while the virtual list is
        // expected to hide instead.
        waitForRows(sacrificeList, 0);
        click(service.findViewById(R.id.ll_2));
        waitForRows(serviceList, 0);
        click(virtual.findViewById(R.id.ll_2));
        waitFor(() -> virtualList.getVisibility() == View.GONE);
    }

    @Test
    public void anOrderPaidMeanwhileIsNotCancelled() throws Exception {
        loginCustomer();
        F5JiSiDingDanActivity activity = Robolectric.setupActivity(F5JiSiDingDanActivity.class);
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        waitForRows(recycler, 3);
        click(activity.findViewById(R.id.ll_2));
        waitForRows(recycler, 1);
        // Order 3 becomes paid on the server after the list loaded, so the row still offers
        // cancel; the refusal must keep both the row and the stored status "1".
        order("3").addProperty("status", "1");
        click(row(recycler, 0).findViewById(R.id.quxiao));
        waitFor(() -> "该订单不能取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, recycler.getAdapter().getItemCount());
        assertEquals("1", order("3").get("status").getAsString());
    }

    /** Opens the review of the used sacrifice order (tab 已完成) from the order list. */
    private FaEvaluateActivity openReview() throws Exception {
        loginCustomer();
        F5JiSiDingDanActivity list = Robolectric.setupActivity(F5JiSiDingDanActivity.class);
        RecyclerView recycler = (RecyclerView) list.findViewById(R.id.recycler);
        waitForRows(recycler, 3);
        click(list.findViewById(R.id.ll_5));
        waitForRows(recycler, 1);
        // The used order's pingjia button starts FaEvaluateActivity, which is built from that
        // Intent so it gets the order's extras.
        click(row(recycler, 0).findViewById(R.id.pingjia));
        return Robolectric.buildActivity(FaEvaluateActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    /** Picks one photo through the add cell and the image selector. */
    private void pickPhoto(FaEvaluateActivity activity, String name) throws Exception {
        // A real 8x8 PNG is written so the activity has a decodable image to compress.
        File photo = new File(System.getProperty("java.io.tmpdir"), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.publish_task_recyclerView);
        // The add cell is the grid's last item, so the grid is laid out and that cell clicked; the
        // click must start the image selector.
        row(grid, grid.getAdapter().getItemCount() - 1).findViewById(R.id.item_publishTask_image).performClick();
        Intent selector = shadowOf(activity).getNextStartedActivity();
        assertEquals(MultiImageSelectorActivity.class.getName(), selector.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getAbsolutePath());
        // Without the pause, two picks in the same millisecond would give their compressed copies
        // the same name.
        Thread.sleep(5); // the compressed copy is named by the time in ms
        // The selector's result is fed back directly, with the picked path under EXTRA_RESULT.
        shadowOf(activity).receiveResult(selector, Activity.RESULT_OK, new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, picked));
    }

    @Test
    public void sacrificeOrderReviewWithStarsTextAndPhotosShowsInTheGoodsReviews() throws Exception {
        FaEvaluateActivity activity = openReview();
        pickPhoto(activity, "a.png");
        pickPhoto(activity, "b.png");
        pickPhoto(activity, "c.png");
        // long-press the first cell (the last photo picked) and confirm: it is not uploaded
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.publish_task_recyclerView);
        // The long-press opens a confirm dialog; its positive button removes the photo, and idling
        // the main looper lets the grid update before the review is filled in.
        row(grid, 0).findViewById(R.id.item_publishTask_image).performLongClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        ((android.view.ViewGroup) activity.findViewById(R.id.lowerRatingBar1)).getChildAt(1).performClick();
        ((EditText) activity.findViewById(R.id.et_content)).setText("鲜花很新鲜");
        // Submitting is paced by the shared click helper, and the screen is expected to finish
        // once the post succeeds.
        click(activity.findViewById(R.id.submit));
        waitFor(activity::isFinishing);

        // Submitting must mark order 5 as status "3" and append a comment for goods 3 with level 3
        // and the two photos left after the removal.
        assertEquals("3", order("5").get("status").getAsString());
        JsonArray comments = server.table("comments");
        JsonObject review = comments.get(comments.size() - 1).getAsJsonObject();
        assertEquals("3", review.get("goods_id").getAsString());
        assertEquals("3", review.get("level").getAsString());
        assertEquals(2, review.getAsJsonArray("imgs").size());
        // the compressed copies are named by time: the photos a and b go up, not c
        String[] copies = new File(Environment.getExternalStorageDirectory(), "WorksComing/Compress").list();
        // Sorting the names orders the copies by their timestamps, so the copies of a, b and c are
        // the last three and the uploads must be the first two of those.
        java.util.Arrays.sort(copies);
        assertEquals(copies[copies.length - 3], review.getAsJsonArray("imgs").get(0).getAsString());
        assertEquals(copies[copies.length - 2], review.getAsJsonArray("imgs").get(1).getAsString());

        Activity reviews = Robolectric.buildActivity(EvaluateMoreActivity.class,
                new Intent().putExtra("goodsId", "3")).setup().get();
        RecyclerView recycler = (RecyclerView) reviews.findViewById(R.id.recycler);
        // The wait also needs the last row's content bound, so the loop below reads rows whose
        // text is already set.
        waitFor(() -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() > 0
                && text(row(recycler, recycler.getAdapter().getItemCount() - 1), R.id.tv_content).length() > 0);
        // The new review may sit in any row, so the loop only requires that one row shows its
        // text.
        boolean shown = false;
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            shown |= "鲜花很新鲜".equals(text(row(recycler, i), R.id.tv_content));
        }
        assertTrue(shown);
    }

    @Test
    public void aReviewNeedsAPhotoAndTextAndAnUntouchedRatingCountsAmongAllReviewsOnly() throws Exception {
        FaEvaluateActivity activity = openReview();
        // With no photo the first refusal asks for an image.
        click(activity.findViewById(R.id.submit));
        assertEquals("请添加图片", ShadowToast.getTextOfLatestToast());
        pickPhoto(activity, "d.png");
        // Clearing the recorded dialogs makes the null check below see only what this submit
        // opens.
        ShadowDialog.reset();
        click(activity.findViewById(R.id.submit));
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        // nothing is posted: the loading dialog of a request never shows
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.et_content)).setText("很好");
        // Now the review goes through although no star was touched.
        click(activity.findViewById(R.id.submit));
        waitFor(activity::isFinishing);
        Activity reviews = Robolectric.buildActivity(EvaluateMoreActivity.class,
                new Intent().putExtra("goodsId", "3")).setup().get();
        // The untouched rating must count in the total only, leaving every rating tab at zero.
        waitFor(() -> "全部(1)".equals(text(reviews.getWindow().getDecorView(), R.id.all)));
        assertEquals("好评(0)", text(reviews.getWindow().getDecorView(), R.id.haoping));
        assertEquals("中评(0)", text(reviews.getWindow().getDecorView(), R.id.zhongping));
        assertEquals("差评(0)", text(reviews.getWindow().getDecorView(), R.id.chaping));
        // The review text must finally show up in the list itself.
        waitFor(() -> StaffSteps.shows(reviews.findViewById(R.id.recycler), "很好"));
    }
}
