/*
 * Tests CutActivity against the stub server. A salesperson login with the sample's phone and
 * password starts MainActivity on the salesperson side, storing card id "staff1" in userBeanB.
 * Tapping goto_one there clears userBeanB and starts MainActivity again on the customer side. A
 * wrong password only toasts and logs no one in. The about link opens AboutActivity filled with
 * the server's text. Started activities are not run by Robolectric, so each is taken with
 * started() and built with open().
 */
package com.sellavel.lingsan.activity;

import com.sellavel.lingsan.MainActivity;
import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.ServerTest;
import com.sellavel.lingsan.fragment.HomeMainAFragment;
import com.sellavel.lingsan.fragment.HomeMainBFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.sellavel.lingsan.Steps.click;
import static com.sellavel.lingsan.Steps.open;
import static com.sellavel.lingsan.Steps.started;
import static com.sellavel.lingsan.Steps.text;
import static com.sellavel.lingsan.Steps.toast;
import static com.sellavel.lingsan.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CutActivityTest extends ServerTest {

    @Test
    public void theSalespersonLoginSwitchesToTheSalespersonSideAndGotoOneSwitchesBack() throws Exception {
        CutActivity cut = Robolectric.setupActivity(CutActivity.class);
        type(cut, R.id.et_gonghao, "13900000001");
        type(cut, R.id.et_mima, "123456");
        click(cut, R.id.issure);
        // started() waits for the intent and consumes it, so the later started() call sees the
        // second MainActivity, not this one.
        MainActivity staffSide = open(started(MainActivity.class));
        assertEquals("staff1", MyApplication.getInstance().userBeanB.getCardId());
        assertTrue(staffSide.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof HomeMainBFragment);

        click(staffSide, R.id.goto_one);
        // The salesperson login is already gone right after the tap, before the new screen is
        // opened.
        assertNull(MyApplication.getInstance().userBeanB);
        MainActivity customerSide = open(started(MainActivity.class));
        assertTrue(customerSide.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof HomeMainAFragment);
    }

    @Test
    public void aWrongSalespersonPasswordIsRefused() throws Exception {
        CutActivity cut = Robolectric.setupActivity(CutActivity.class);
        type(cut, R.id.et_gonghao, "13900000001");
        type(cut, R.id.et_mima, "1234567");
        click(cut, R.id.issure);
        toast("账号或密码错误");
        assertNull(MyApplication.getInstance().userBeanB);
    }

    @Test
    public void aboutUsShowsTheParksTextFromTheServer() throws Exception {
        click(Robolectric.setupActivity(CutActivity.class), R.id.guanyu);
        AboutActivity about = open(started(AboutActivity.class));
        // The park text comes from the server later, so the test waits for it. The field also
        // starts with the app's version line, hence the startsWith check.
        waitFor(() -> text(about.getWindow().getDecorView(), R.id.version).contains("灵山纪念园，一座生态园林式纪念园。"));
        assertTrue(text(about.getWindow().getDecorView(), R.id.version).startsWith("当前版本：v2.2.27"));
    }
}
