/*
 * Robolectric tests for the second tab of MainActivity, run after loginCustomer. Before each test,
 * openTab2 builds the activity, taps R.id.tab2 and checks that two names appear. Each test then
 * acts on the tab's views and checks the Intent a tap started, the text shown or a toast. search
 * types a keyword into R.id.search and sends an ENTER key-down to start the search. Where a
 * started Intent matters, the test opens it as an activity and reads that activity's views,
 * waiting first where the content arrives later.
 */
package com.sellavel.lingsan.fragment.home2;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.sellavel.lingsan.MainActivity;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.ServerTest;
import com.sellavel.lingsan.activity.F2MoreShoppingActivity;
import com.sellavel.lingsan.activity.F2XuanZheXueWeiActivity;
import com.sellavel.lingsan.activity.F2ZiZunXiangQingActivity;
import com.sellavel.lingsan.activity.ShopDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.sellavel.lingsan.ShopSteps.byText;
import static com.sellavel.lingsan.ShopSteps.clickRow;
import static com.sellavel.lingsan.ShopSteps.shows;
import static com.sellavel.lingsan.ShopSteps.click;
import static com.sellavel.lingsan.Steps.open;
import static com.sellavel.lingsan.Steps.settle;
import static com.sellavel.lingsan.Steps.started;
import static com.sellavel.lingsan.Steps.text;
import static com.sellavel.lingsan.Steps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Tab 2 of the customer's home: the shop, the news and more goods. */
@RunWith(RobolectricTestRunner.class)
public class ShopFragmentTest extends ServerTest {
    /**
     * Built fresh in openTab2 for every test; each lookup by id goes through it.
     */
    private Activity main;
    /**
     * The root of the window that holds R.id.remai, so text lookups cover the whole tab and not
     * only that view.
     */
    private View shop;

    @Before
    public void openTab2() throws Exception {
        loginCustomer();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tab2);
        shop = main.findViewById(R.id.remai).getRootView();
        // Both names must show before any test starts, and the tests below read the tab's content
        // without waiting again.
        shows(shop, "祭祀鲜花篮");
        shows(shop, "松柏园");
    }

    private void search(String keyword) {
        EditText search = (EditText) main.findViewById(R.id.search);
        search.setText(keyword);
        // Only ACTION_DOWN of ENTER is sent, with no ACTION_UP, so these tests need the search to
        // start on the key-down.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void hallsGoodsAndSearch() throws Exception {
        assertNotNull(byText(shop, "福寿园"));
        assertNotNull(byText(shop, "￥168.00"));
        clickRow(main.findViewById(R.id.remai), "松柏园");
        assertEquals("2", started(F2XuanZheXueWeiActivity.class).getStringExtra("id"));
        search("香烛");
        // R.id.yugou2 turning VISIBLE is taken as the sign that the search answer is shown; settle
        // then runs before its rows are read.
        waitFor(() -> main.findViewById(R.id.yugou2).getVisibility() == View.VISIBLE);
        settle();
        View found = main.findViewById(R.id.yugou2);
        assertNotNull(byText(found, "香烛套装"));
        assertNotNull(byText(found, "销量：120件"));
        // The flower basket shown on the tab must be absent from the results for 香烛, so yugou2
        // holds only the matches and not the tab's default goods.
        assertNull(byText(found, "祭祀鲜花篮"));
        clickRow(found, "香烛套装");
        assertEquals("2", started(ShopDetailsActivity.class).getStringExtra("shopId"));
    }

    @Test
    public void searchRefusesEmptyAndReportsNothingFound() throws Exception {
        // A lone space must already count as empty and raise the 请输入 toast.
        search(" ");
        toast("请输入");
        search("墓碑");
        toast("没有找到相关商品");
        assertEquals(View.VISIBLE, main.findViewById(R.id.top).getVisibility());
    }

    @Test
    public void newsAndOneArticle() throws Exception {
        click(main, R.id.ll2);
        settle();
        View news = main.findViewById(R.id.ll2).getRootView();
        shows(news, "文明祭祀倡议书");
        clickRow(news, "文明祭祀倡议书");
        Intent intent = started(F2ZiZunXiangQingActivity.class);
        assertEquals("2", intent.getStringExtra("new_id"));
        // open is needed because Robolectric only records a started Intent and does not launch it.
        Activity article = open(intent);
        // The wait is on tv_time having any text; the title and time asserted below are read from
        // the same decor view after it.
        waitFor(() -> text(article.getWindow().getDecorView(), R.id.tv_time).length() > 0);
        assertEquals("文明祭祀倡议书", text(article.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("2026-03-25 10:30", text(article.getWindow().getDecorView(), R.id.tv_time));
    }

    @Test
    public void moreGoods() throws Exception {
        click(main, R.id.tv_more);
        // The started Intent is opened, so names and sales figures are read from
        // F2MoreShoppingActivity's decor view rather than from the tab.
        Activity more = open(started(F2MoreShoppingActivity.class));
        View root = more.getWindow().getDecorView();
        shows(root, "祭祀鲜花篮");
        assertNotNull(byText(root, "销量：36件"));
        clickRow(root, "香烛套装");
        // A row in this list leads to the same ShopDetailsActivity and shopId "2" as the search
        // result row above.
        assertEquals("2", started(ShopDetailsActivity.class).getStringExtra("shopId"));
    }
}
