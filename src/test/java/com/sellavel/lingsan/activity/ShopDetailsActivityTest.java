/*
 * Checks the goods detail screen against the server: its name, the favourite count and toggle, the
 * review list by type, and a review photo. detail opens a goods by shopId and waits for its name
 * to fill. The cart and spec-sheet tests reuse it. Favourites are checked both on screen and by
 * counting rows in the server's collections table, and the detail is reopened to read the stored
 * count. The last two tests cover goods with no reviews and an id that fails to load.
 */
package com.sellavel.lingsan.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.ServerTest;
import com.sellavel.lingsan.view.ShowImageDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.sellavel.lingsan.ShopSteps.byText;
import static com.sellavel.lingsan.ShopSteps.shows;
import static com.sellavel.lingsan.ShopSteps.click;
import static com.sellavel.lingsan.Steps.open;
import static com.sellavel.lingsan.Steps.settle;
import static com.sellavel.lingsan.Steps.started;
import static com.sellavel.lingsan.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A goods' detail, its favourite, all its reviews by type and a review photo. */
@RunWith(RobolectricTestRunner.class)
public class ShopDetailsActivityTest extends ServerTest {

    /**
     * Shared with the cart and spec-sheet tests; the detail loads asynchronously, so it waits for
     * a non-empty goods name before returning.
     */
    static Activity detail(String shopId) throws Exception {
        Activity d = open(new Intent(RuntimeEnvironment.getApplication(), ShopDetailsActivity.class).putExtra("shopId", shopId));
        waitFor(() -> text(d.getWindow().getDecorView(), R.id.goods_name).length() > 0);
        return d;
    }

    private int favourites(String goodsId) {
        int n = 0;
        for (JsonElement e : server.table("collections")) {
            JsonObject c = e.getAsJsonObject();
            // Counts only rows of user "1" for this goods, so a duplicate favourite would show up
            // as 2 and fail the assertion that expects 1.
            n += "1".equals(c.get("user_id").getAsString()) && goodsId.equals(c.get("goods_id").getAsString()) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void detailFavouriteReviewsAndPhoto() throws Exception {
        loginCustomer();
        Activity d = detail("1");
        View root = d.getWindow().getDecorView();
        assertEquals("祭祀鲜花篮", text(root, R.id.goods_name));
        assertEquals("收藏：0", text(root, R.id.collect_nums));
        assertEquals("王五", text(root, R.id.tv_name));
        click(d, R.id.llcollect);
        waitFor(() -> "已收藏".equals(text(root, R.id.collect)));
        assertEquals(1, favourites("1"));
        // A freshly opened detail reads "收藏：1", so the count comes from the server rather than
        // from the open screen's label.
        assertEquals("收藏：1", text(detail("1").getWindow().getDecorView(), R.id.collect_nums));
        // The favourites list (CommonActivity) must now show the goods.
        shows(Robolectric.buildActivity(CommonActivity.class).setup().get().getWindow().getDecorView(), "祭祀鲜花篮");
        // A second click on the same button removes the favourite again, which is checked both by
        // its label and by the row count.
        click(d, R.id.llcollect);
        waitFor(() -> "收藏".equals(text(root, R.id.collect)));
        assertEquals(0, favourites("1"));

        click(d, R.id.more);
        Intent all = started(EvaluateMoreActivity.class);
        assertEquals("1", all.getStringExtra("goodsId"));
        Activity reviews = open(all);
        View list = reviews.getWindow().getDecorView();
        // The all tab waits for 3, which matches 2 good, 0 middle and 1 bad review below.
        waitFor(() -> "全部(3)".equals(text(list, R.id.all)));
        assertEquals("好评(2)", text(list, R.id.haoping));
        assertEquals("中评(0)", text(list, R.id.zhongping));
        assertEquals("差评(1)", text(list, R.id.chaping));
        shows(list, "送货及时");
        click(reviews, R.id.chaping);
        // Switching to bad reviews reloads the list, and settle runs each round until the good
        // review "送货及时" has gone.
        waitFor(() -> {
            settle();
            return byText(list, "送货及时") == null;
        });
        shows(list, "花有些蔫了");
        // The photo of the remaining bad review opens the viewer with exactly one path.
        list.findViewById(R.id.img).performClick();
        Intent photo = started(ShowImageDetail.class);
        assertEquals(1, photo.getStringArrayListExtra("paths").size());
        open(photo);
    }

    @Test
    public void goodsWithoutReviewsShowsTheEmptyNote() throws Exception {
        loginCustomer();
        View root = detail("4").getWindow().getDecorView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_comment).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.ll_comment).getVisibility());
    }

    @Test
    public void goodsThatFailToLoadShowNothingAndOpenNoSpecSheet() throws Exception {
        loginCustomer();
        Activity d = open(new Intent(RuntimeEnvironment.getApplication(), ShopDetailsActivity.class).putExtra("shopId", "99"));
        long end = System.currentTimeMillis() + 1000;
        // No view changes to wait on here, so it waits a fixed second for the reply to goods 99.
        waitFor(() -> System.currentTimeMillis() > end); // the stand-in answers "商品不存在"
        // A failed load leaves the price empty instead of filling it from missing fields.
        assertEquals("", text(d.getWindow().getDecorView(), R.id.price)); // not "￥null"
        click(d, R.id.gotocart);
        settle();
        // After the failed load the cart button starts nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }
}
