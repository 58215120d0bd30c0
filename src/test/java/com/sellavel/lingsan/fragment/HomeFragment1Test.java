/*
 * Checks the home tab of the customer side: each shortcut starts its own screen, and the
 * facilities page opens from it and closes on back. home logs in as the customer, builds
 * MainActivity and takes the home fragment's view through MainActivityTest.homeTab.
 */
package com.sellavel.lingsan.fragment;

import android.app.Activity;
import android.view.View;

import com.sellavel.lingsan.MainActivity;
import com.sellavel.lingsan.MainActivityTest;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.ServerTest;
import com.sellavel.lingsan.activity.FacilityActivity;
import com.sellavel.lingsan.activity.MyMessageActivity;
import com.sellavel.lingsan.activity.OrderComeActivity;
import com.sellavel.lingsan.activity.OrderComeToActivity;
import com.sellavel.lingsan.activity.OrderUserActivity;
import com.sellavel.lingsan.activity.ServiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.sellavel.lingsan.Steps.click;
import static com.sellavel.lingsan.Steps.open;
import static com.sellavel.lingsan.Steps.started;
import static com.sellavel.lingsan.Steps.text;
import static com.sellavel.lingsan.Steps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeFragment1Test extends ServerTest {

    private View home() {
        loginCustomer();
        return MainActivityTest.homeTab(Robolectric.buildActivity(MainActivity.class).setup().get()).getView();
    }

    @Test
    public void eachShortcutOfTheHomeTabOpensItsScreen() throws Exception {
        View home = home();
        // Buttons and screens are paired by index, so both arrays must keep the same length and
        // order.
        int[] buttons = {R.id.user, R.id.come, R.id.home_btn1, R.id.home_btn2, R.id.home_btn3, R.id.view_main_right_image};
        Class<?>[] screens = {OrderComeActivity.class, OrderComeToActivity.class, FacilityActivity.class,
                OrderUserActivity.class, ServiceActivity.class, MyMessageActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            tap(home.findViewById(buttons[i]));
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) screens[i];
            // Only the message shortcut (index 5) puts "from" = "1" on its intent; the rest carry
            // no "from".
            assertEquals(i == 5 ? "1" : null, started(screen).getStringExtra("from"));
        }
    }

    @Test
    public void theFacilitiesPageOpensFromHomeAndGoesBack() throws Exception {
        tap(home().findViewById(R.id.home_btn1));
        FacilityActivity facility = open(started(FacilityActivity.class));
        assertEquals("便民设施", text(facility.getWindow().getDecorView(), R.id.title));
        // The title bar's left_re finishes the facilities page.
        click(facility, R.id.left_re);
        assertTrue(facility.isFinishing());
    }
}
