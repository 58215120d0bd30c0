/*
 * Robolectric tests of tab 4 of MainActivity, run against the server that ServerTest provides.
 * Each test logs in the sample customer first. openTab sets the shared main and tab fields, next
 * follows the intent the last click started into a live activity, and page reads the HTML the tree
 * screen hands to its WebView. The tests check what the screens show and, after creating a tree
 * and its members, what the server's zupu and zuren tables hold.
 */
package com.sellavel.lingsan.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sellavel.lingsan.MainActivity;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.ServerTest;
import com.sellavel.lingsan.activity.F3H5ZuPuActivity;
import com.sellavel.lingsan.activity.F4AddFuBeiActivity;
import com.sellavel.lingsan.activity.F4ChuangJianJiaPuActivity;
import com.sellavel.lingsan.activity.F4ChuangjianJianJieActivity;
import com.sellavel.lingsan.activity.F4JianPuSouSuoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.sellavel.lingsan.fragment.HomeFragment3Test.pickPhoto;
import static com.sellavel.lingsan.fragment.HomeFragment3Test.settle;
import static com.sellavel.lingsan.fragment.HomeFragment3Test.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tab 4, the family trees: the list, the search, a tree's page, creating a tree and adding its
 * members.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragment4Test extends ServerTest {
    /**
     * Gives each test a fresh folder for the photo files it picks, so names such as m0.png never
     * clash between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Set by openTab; tests that build their own activities leave it null.
     */
    private MainActivity main;
    /**
     * Root view of the HomeFragment4 found by openTab, and the view later tab-4 clicks act on, so
     * openTab must run before any use of it.
     */
    private View tab;

    /**
     * Builds MainActivity through setup so it is resumed, switches to tab 4, then waits for the
     * tree list before returning it.
     */
    private RecyclerView openTab() throws Exception {
        loginCustomer();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab4).performClick();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The ternary keeps the earlier value for fragments that are not HomeFragment4, so the
            // last match wins; with no match tab stays null and the next line throws.
            tab = f instanceof HomeFragment4 ? f.getView() : tab;
        }
        RecyclerView trees = (RecyclerView) tab.findViewById(R.id.recycler);
        // Requiring position 2 to be laid out means rows 0 to 2 exist, so the tests can read
        // position 1 without a further wait.
        waitFor(() -> trees.getAdapter() != null && trees.getLayoutManager().findViewByPosition(2) != null);
        settle();
        return trees;
    }

    /** Starts the activity the last click asked for. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Waits until the screen has called loadDataWithBaseURL on its WebView and returns the data of
     * the last such call.
     */
    private static String page(F3H5ZuPuActivity tree) throws Exception {
        WebView web = (WebView) tree.findViewById(R.id.webView);
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void listsOthersTreesSearchesAndOpensATree() throws Exception {
        RecyclerView trees = openTab();
        // The customer has no tree of their own yet, so the own-tree row stays hidden; the
        // creation test expects it shown afterwards.
        assertEquals(View.GONE, tab.findViewById(R.id.rl_myjiapu).getVisibility());
        assertEquals("李氏宗谱", text(trees.getLayoutManager().findViewByPosition(1), R.id.tv_title));
        trees.getLayoutManager().findViewByPosition(1).performClick();
        String html = page(next(main, F3H5ZuPuActivity.class));
        // Passing html as the message prints the whole page when the check fails; the second part
        // pins the exact markup of the first 同辈 list entry.
        assertTrue(html, html.contains("李氏宗谱") && html.contains("同辈</h4><ul><li>李长青 1948-01-20</li>"));

        // The left header button opens the search screen.
        tap(tab.findViewById(R.id.btn_main_left));
        F4JianPuSouSuoActivity search = next(main, F4JianPuSouSuoActivity.class);
        RecyclerView found = (RecyclerView) search.findViewById(R.id.recycler);
        ((TextView) search.findViewById(R.id.et_sousuo)).setText("ZP10003");
        tap(search.findViewById(R.id.iv_sousuo));
        waitFor(() -> found.getLayoutManager().findViewByPosition(0) != null);
        // Searching by a tree number must match exactly one tree.
        assertEquals(1, found.getAdapter().getItemCount());
        assertEquals("陈氏族谱", text(found.getLayoutManager().findViewByPosition(0), R.id.tv_title));
        found.getLayoutManager().findViewByPosition(0).performClick();
        assertTrue(page(next(search, F3H5ZuPuActivity.class)).contains("陈氏族谱"));
    }

    @Test
    public void searchFiltersByNameAndRefusesABlankEnter() throws Exception {
        loginCustomer();
        F4JianPuSouSuoActivity search = Robolectric.setupActivity(F4JianPuSouSuoActivity.class);
        RecyclerView found = (RecyclerView) search.findViewById(R.id.recycler);
        TextView box = (TextView) search.findViewById(R.id.et_sousuo);
        box.setText("  ");
        // Only an ACTION_DOWN Enter is sent, and it must start the search by itself.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Two spaces count as empty input, so the text is trimmed before the check.
        assertEquals("请输入", ShadowToast.getTextOfLatestToast());
        box.setText("李");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == 1);
        box.setText("张氏");
        tap(search.findViewById(R.id.iv_sousuo));
        // The test expects a search for 张氏 to end with the result list hidden.
        waitFor(() -> found.getVisibility() == View.GONE);
    }

    @Test
    public void createsATreeAndAddsEachGenerationThatShowInTheTree() throws Exception {
        openTab();
        tap(tab.findViewById(R.id.submit));
        F4ChuangJianJiaPuActivity fan = next(main, F4ChuangJianJiaPuActivity.class);
        // iv1 must start no activity; otherwise next would read its intent first and the class
        // check would fail.
        fan.findViewById(R.id.iv1).performClick();
        fan.findViewById(R.id.iv2).performClick();
        F4ChuangjianJianJieActivity intro = next(fan, F4ChuangjianJianJieActivity.class);
        ((TextView) intro.findViewById(R.id.et_mingchenmg)).setText("张氏家谱");
        ((TextView) intro.findViewById(R.id.et_jianjie)).setText("张氏一族，祖籍山东。");
        intro.findViewById(R.id.submit).performClick();
        // Saving goes through the server, so the test waits for the screen to close itself.
        waitFor(intro::isFinishing);

        // Icons and names pair by index: iv6 gives beifen "0", iv5 "1", iv4 "2" and iv3 "3", which
        // the assertion below checks for each pass.
        int[] icons = {R.id.iv6, R.id.iv5, R.id.iv4, R.id.iv3};
        String[] names = {"张德海", "王丽", "张伟", "张小宝"};
        for (int i = 0; i < 4; i++) {
            fan.findViewById(icons[i]).performClick();
            F4AddFuBeiActivity member = next(fan, F4AddFuBeiActivity.class);
            assertEquals(String.valueOf(i), member.getIntent().getStringExtra("beifen"));
            pickPhoto(member, tmp.newFile("m" + i + ".png"));
            ((TextView) member.findViewById(R.id.et_name)).setText(names[i]);
            member.findViewById(R.id.submit).performClick();
            waitFor(member::isFinishing);
        }
        // The last test expects four zuren rows when no member got stored, so here indexes 4 to 7
        // are the four new members and index 7 is the last one, added with beifen "3".
        JsonObject child = server.table("zuren").get(7).getAsJsonObject();
        // Worked case: a member added with beifen "3" is stored with type "5" and keeps its
        // photo's file name.
        assertEquals("5", child.get("type").getAsString());
        assertEquals("m3.png", child.get("img").getAsString());

        // Clicking the tab again reloads it, so the new tree appears in the own-tree row.
        main.findViewById(R.id.tab4).performClick();
        waitFor(() -> "张氏家谱".equals(text(tab, R.id.tv_mytitle)));
        assertTrue(tab.findViewById(R.id.rl_myjiapu).isShown());
        // The new tree gets the number after ZP10003, the one the first test searches for.
        assertEquals("家谱编号：ZP10004", text(tab, R.id.tv_mybianhao));
        tap(tab.findViewById(R.id.rl_myjiapu));
        String html = page(next(main, F3H5ZuPuActivity.class));
        // The four names must land under 父辈, 妻子, 同辈 and 子辈 in the order they were added.
        assertTrue(html, html.contains("父辈</h4><ul><li>张德海") && html.contains("妻子</h4><ul><li>王丽")
                && html.contains("同辈</h4><ul><li>张伟") && html.contains("子辈</h4><ul><li>张小宝"));
    }

    @Test
    public void refusesMembersBeforeATreeTreesWithoutNameASecondTreeAndNamelessMembers() throws Exception {
        loginCustomer();
        F4AddFuBeiActivity member = Robolectric.buildActivity(F4AddFuBeiActivity.class,
                new Intent().putExtra("beifen", "3")).setup().get();
        pickPhoto(member, tmp.newFile("a.png"));
        ((TextView) member.findViewById(R.id.et_name)).setText("张小宝");
        member.findViewById(R.id.submit).performClick();
        // The toast may come only after a server answer, hence waitFor rather than a direct
        // assert.
        waitFor(() -> "请先创建家谱".equals(ShadowToast.getTextOfLatestToast()));

        F4ChuangjianJianJieActivity intro = Robolectric.setupActivity(F4ChuangjianJianJieActivity.class);
        intro.findViewById(R.id.submit).performClick();
        waitFor(() -> "请输入家族名称".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) intro.findViewById(R.id.et_mingchenmg)).setText("张氏家谱");
        intro.findViewById(R.id.submit).performClick();
        waitFor(intro::isFinishing);
        // A second introduction screen for the same customer must be refused.
        F4ChuangjianJianJieActivity second = Robolectric.setupActivity(F4ChuangjianJianJieActivity.class);
        ((TextView) second.findViewById(R.id.et_mingchenmg)).setText("张氏二房");
        second.findViewById(R.id.submit).performClick();
        waitFor(() -> "您已创建过家谱".equals(ShadowToast.getTextOfLatestToast()));

        ((TextView) member.findViewById(R.id.et_name)).setText(" ");
        member.findViewById(R.id.submit).performClick();
        waitFor(() -> "请输入姓名".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(member.isFinishing());
        // Only the first introduction was stored. The zuren count stays at its starting four
        // because neither member attempt was saved.
        assertEquals(4, server.table("zupu").size());
        assertEquals(4, server.table("zuren").size());
    }
}
