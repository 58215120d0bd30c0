/*
 * Exercises the cart screen for a logged-in customer. It adds goods 3 twice through its detail and
 * spec sheet, reads the merged line count, deletes a line and checks out into PayMoneyActivity,
 * then checks the refusal when no line is selected. row climbs from a text view up to the
 * recycler's direct child so ids inside one line can be found, and checkout uses that to tick a
 * line before paying. Both tests rely on the customer's cart starting with a "香烛套装" line.
 */
package com.sellavel.lingsan.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.sellavel.lingsan.ShopSteps.byText;
import static com.sellavel.lingsan.ShopSteps.click;
import static com.sellavel.lingsan.Steps.open;
import static com.sellavel.lingsan.Steps.settle;
import static com.sellavel.lingsan.ShopSteps.shows;
import static com.sellavel.lingsan.Steps.started;
import static com.sellavel.lingsan.Steps.text;
import static com.sellavel.lingsan.Steps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The cart: its lines, counts, deleting a line and checking out. */
@RunWith(RobolectricTestRunner.class)
public class ShopCartActivityTest extends ServerTest {

    @Before
    public void login() {
        loginCustomer();
    }

    /** Puts goods 3 (no specs) into the cart from its detail. */
    private void addGiftBox() throws Exception {
        // detail waits until the goods name is filled, so the cart button is only clicked on a
        // loaded screen.
        Activity d = ShopDetailsActivityTest.detail("3");
        click(d, R.id.gotocart);
        Activity sku = open(started(ShopSkuActivity.class));
        click(sku, R.id.tv_verify);
        toast("加入购物车成功");
    }

    /** The row of the cart list that shows the goods name. */
    private static View row(View root, String name) {
        View v = byText(root, name);
        // Climbs parent by parent until the current view is a direct child of the recycler, which
        // is the whole line holding the name.
        while (!(v.getParent() instanceof ViewGroup && v.getParent() == root.findViewById(R.id.recycler))) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * Package-visible so other tests can select one line by goods name and pay; returns the
     * PayMoneyActivity intent for its extras.
     */
    static Intent checkout(Activity cart, String name) throws Exception {
        View root = cart.getWindow().getDecorView();
        // Clicking iv_img in the line selects it; without a selection verify is refused, as the
        // second test shows.
        row(root, name).findViewById(R.id.iv_img).performClick();
        click(cart, R.id.verify);
        return started(PayMoneyActivity.class);
    }

    @Test
    public void linesCountDeleteAndCheckOut() throws Exception {
        addGiftBox();
        // Adding the same goods twice merges into one cart line, which the "x2" check below relies
        // on.
        addGiftBox();
        Activity cart = Robolectric.buildActivity(ShopCartActivity.class).setup().get();
        View root = cart.getWindow().getDecorView();
        assertEquals("x2", ((android.widget.TextView) row(shows(root, "清明祭品礼盒").getRootView(), "清明祭品礼盒").findViewById(R.id.tv_num)).getText().toString());
        shows(root, "香烛套装");
        byText(row(root, "香烛套装"), "删除").performClick();
        toast("删除成功");
        // settle inside the wait lets the list reload and redraw on each round until the deleted
        // line is gone.
        waitFor(() -> {
            settle();
            return byText(root, "香烛套装") == null;
        });
        Intent pay = checkout(cart, "清明祭品礼盒");
        // Two gift boxes at 168.00 each give 336.00.
        assertEquals("336.00", pay.getStringExtra("total_fee"));
        JsonArray orders = server.table("orders");
        JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
        assertEquals(order.get("order_no").getAsString(), pay.getStringExtra("order_no"));
        // The order counts both boxes as one line, and the loop below checks that no cart row of
        // user "1" survives checkout.
        assertEquals("2", order.get("shop_num").getAsString());
        for (JsonElement e : server.table("cart")) {
            assertEquals("not the customer's", false, "1".equals(e.getAsJsonObject().get("user_id").getAsString()));
        }
    }

    @Test
    public void nothingSelectedIsRefusedAndAnEmptyCartSaysSo() throws Exception {
        Activity cart = Robolectric.buildActivity(ShopCartActivity.class).setup().get();
        View root = cart.getWindow().getDecorView();
        shows(root, "香烛套装");
        click(cart, R.id.verify);
        toast("请至少选择一个商品");
        // Selecting all takes in only the remaining "香烛套装" line, totalling ￥72.00.
        click(cart, R.id.all_select);
        assertEquals("￥72.00", text(root, R.id.price));
        settle();
        byText(row(root, "香烛套装"), "删除").performClick();
        // the reload's toast may follow the delete's within one wait: both are looked for among those shown
        waitFor(() -> ShadowToast.showedToast("购物车还是空的"));
        assertTrue(ShadowToast.showedToast("删除成功"));
        settle();
        assertNull(byText(root, "香烛套装"));
    }
}
