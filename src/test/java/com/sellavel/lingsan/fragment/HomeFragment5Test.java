/*
 * Robolectric tests of the me page on tab 5, run against the server that ServerTest provides.
 * openMePage logs in the sample customer, opens the tab, finds the HomeFragment5 view and waits
 * for the profile name, so later checks see loaded data. The first test works out the unread count
 * from the server's messages table, then follows the hotline panel and every entry through the
 * intent each click starts. The second test logs out and checks that the token is cleared and a
 * later screen still loads.
 */
package com.sellavel.lingsan.fragment;

import android.support.v4.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sellavel.lingsan.MainActivity;
import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.ServerTest;
import com.sellavel.lingsan.activity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.sellavel.lingsan.activity.MyOrderActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The me page (tab 5) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragment5Test extends ServerTest {

    /**
     * Set by openMePage and used to read the intents that page clicks start.
     */
    private MainActivity main;

    /** Starts the app, opens tab 5 and answers the me page's view. */
    private View openMePage() throws Exception {
        loginCustomer();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab5));
        View page = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                page = child instanceof HomeFragment5 ? child.getView() : page;
            }
            page = f instanceof HomeFragment5 ? f.getView() : page;
        }
        TextView name = (TextView) page.findViewById(R.id.name);
        // The profile arrives by request, so the test waits for the name before using the page.
        waitFor(() -> "张三".equals(name.getText().toString()));
        return page;
    }

    @Test
    public void showsProfileUnreadCountHotlinesAndOpensEachEntry() throws Exception {
        View page = openMePage();
        // Counts messages for user "1" on side "1" with islooked "0"; for example three such rows
        // mean the badge must read "3".
        int unread = 0;
        for (JsonElement e : server.table("messages")) {
            JsonObject m = e.getAsJsonObject();
            if ("1".equals(m.get("side").getAsString()) && "1".equals(m.get("user_id").getAsString())
                    && "0".equals(m.get("islooked").getAsString())) {
                unread++;
            }
        }
        TextView count = (TextView) page.findViewById(R.id.tv_message_num);
        // Makes sure the data holds at least one unread message, so the badge checks below test
        // something.
        assertTrue(unread > 0);
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals(String.valueOf(unread), count.getText().toString());
        // the sample customer is no salesperson: no switch entry
        assertEquals(View.INVISIBLE, page.findViewById(R.id.goto_two).getVisibility());

        // The hotline panel opens with the first number in hujiao, and cancel hides it again with
        // GONE.
        click(page.findViewById(R.id.tv_phone));
        assertEquals(View.VISIBLE, page.findViewById(R.id.service).getVisibility());
        assertEquals("400-800-1234", ((TextView) page.findViewById(R.id.hujiao)).getText().toString());
        click(page.findViewById(R.id.cancel));
        assertEquals(View.GONE, page.findViewById(R.id.service).getVisibility());
        // The complaint entry reuses the same panel, so tapping hujiao afterwards must dial the
        // second number.
        click(page.findViewById(R.id.tv_tousuphone));
        click(page.findViewById(R.id.hujiao));
        Intent dial = shadowOf(main).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-5678", dial.getDataString());

        // Each pair is a clickable view id and the activity it must start; tv_train and ll_peixun
        // both lead to WenDangListActivity.
        Object[][] entries = {{R.id.tv_order, MyOrderActivity.class}, {R.id.tv_orderB, F5XuNiDingDanActivity.class},
                {R.id.tv_orderD, F5JiSiDingDanActivity.class}, {R.id.tv_orderC, ZhuanYeFuWuActivity.class},
                {R.id.tv_orderE, MyYuYueActivity.class}, {R.id.tv_collect, CommonActivity.class},
                {R.id.tv_vip, EquitiesActivity.class}, {R.id.tv_money, BalanceActivity.class},
                {R.id.tv_coupon, CouponListActivity.class}, {R.id.tv_integral, IntegralActivity.class},
                {R.id.tv_train, WenDangListActivity.class}, {R.id.ll_peixun, WenDangListActivity.class},
                {R.id.tv_message, MyMessageActivity.class}, {R.id.setting, SettingActivity.class},
                {R.id.tv_we, AboutActivity.class}, {R.id.goto_two, CutActivity.class}};
        // Each getNextStartedActivity call takes one intent off the queue, so every assertion
        // checks its own click; an entry that starts nothing yields null and fails with an
        // exception.
        for (Object[] entry : entries) {
            click(page.findViewById((Integer) entry[0]));
            assertEquals(((Class<?>) entry[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void logOutForgetsTheCustomerAndOpensLogin() throws Exception {
        View page = openMePage();
        click(page.findViewById(R.id.finish_login));
        // Logging out clears the token in the application's shared user data.
        assertNull(MyApplication.getInstance().userBean.getToken());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        // the app reopened in the same process: a screen that sends the token still opens
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView version = (TextView) about.findViewById(R.id.version);
        // Waits for the version view to hold text with an empty line in it, a sign that the screen
        // got its content with no token set.
        waitFor(() -> version.getText().toString().contains("\n\n"));
    }
}
