/*
 * Tests of password recovery by SMS code for customers (from LoginActivity) and salespeople (from
 * CutActivity), run against the test server. resetPassword drives FindPassActivity and then
 * InputPassActivity, reading the sent code back from the server; each test then checks the stored
 * password and logs in with it. The third test checks that an unregistered phone gets a toast
 * instead of a code. It also checks that InputPassActivity, opened without a verified phone,
 * leaves the stored password unchanged.
 */
package com.sellavel.lingsan.activity;

import android.content.Intent;

import com.sellavel.lingsan.MainActivity;
import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.sellavel.lingsan.Steps.click;
import static com.sellavel.lingsan.Steps.open;
import static com.sellavel.lingsan.Steps.row;
import static com.sellavel.lingsan.Steps.smsCode;
import static com.sellavel.lingsan.Steps.started;
import static com.sellavel.lingsan.Steps.toast;
import static com.sellavel.lingsan.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class FindPassActivityTest extends ServerTest {

    @Test
    public void aCustomerSetsANewPasswordWithTheSmsCodeAndLogsInWithIt() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        click(login, R.id.text_forgetPassword);
        // The reset ends by starting MainActivity, so recovering the password also logs the user
        // in.
        resetPassword(open(started(FindPassActivity.class)), "13800000001", "newpass1");
        started(MainActivity.class);
        // The users table keeps the password as it was typed, so it is compared directly.
        assertEquals("newpass1", row(server, "users", "13800000001").get("password").getAsString());

        LoginActivity again = Robolectric.setupActivity(LoginActivity.class);
        // Only the password is typed, so this relies on the fresh login screen already holding the
        // account.
        type(again, R.id.password, "newpass1");
        click(again, R.id.verify);
        toast("登录成功");
    }

    @Test
    public void aSalespersonSetsANewPasswordFromCutActivityAndLogsInWithIt() throws Exception {
        CutActivity cut = Robolectric.setupActivity(CutActivity.class);
        click(cut, R.id.text_forgetPassword);
        resetPassword(open(started(FindPassActivity.class)), "13900000001", "staff888");
        started(MainActivity.class);
        // Salesperson passwords are kept in the "staff" table, not in "users".
        assertEquals("staff888", row(server, "staff", "13900000001").get("password").getAsString());

        type(cut, R.id.et_gonghao, "13900000001");
        type(cut, R.id.et_mima, "staff888");
        click(cut, R.id.issure);
        started(MainActivity.class);
        // The salesperson login must set userBeanB on the application.
        assertNotNull(MyApplication.getInstance().userBeanB);
    }

    @Test
    public void anUnknownPhoneGetsNoCodeAndAnUnverifiedPhoneNoNewPassword() throws Exception {
        FindPassActivity find = Robolectric.buildActivity(FindPassActivity.class,
                new Intent().putExtra("changepwd", 2)).setup().get();
        type(find, R.id.account, "13800000002");
        click(find, R.id.get_recode);
        // An unregistered number is answered with this toast instead of a code.
        toast("该手机号未注册");

        // InputPassActivity is opened with the account's extras, skipping the code step. It must
        // refuse, and the stored password must stay "123456".
        InputPassActivity pass = Robolectric.buildActivity(InputPassActivity.class, new Intent()
                .putExtra("isRegis", 0).putExtra("leixing", "1").putExtra("account", "13800000001")
                .putExtra("changepwd", 2)).setup().get();
        type(pass, R.id.password, "hacked1");
        type(pass, R.id.repass, "hacked1");
        click(pass, R.id.verify);
        toast("请先验证手机号");
        assertEquals("123456", row(server, "users", "13800000001").get("password").getAsString());
    }

    private void resetPassword(FindPassActivity find, String phone, String password) throws Exception {
        type(find, R.id.account, phone);
        click(find, R.id.get_recode);
        // smsCode reads the code the server recorded for this phone.
        type(find, R.id.record, smsCode(server, phone));
        click(find, R.id.verify);
        // InputPassActivity is opened from the intent that FindPassActivity started after a
        // correct code.
        InputPassActivity pass = open(started(InputPassActivity.class));
        type(pass, R.id.password, password);
        type(pass, R.id.repass, password);
        click(pass, R.id.verify);
    }
}
