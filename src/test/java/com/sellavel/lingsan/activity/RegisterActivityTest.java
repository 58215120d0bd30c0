/*
 * Drives the sign-up and third-party binding flows across several screens against the server set
 * up by ServerTest. Each flow clicks a button, takes the activity that screen started through
 * started, opens it, then types into fields and checks the toast. So every step depends on the
 * previous screen having launched the next one. Results are checked in the UI and in the server's
 * tables: the users row created by registration, its openid after binding, and the empty sms table
 * when no code may be sent.
 */
package com.sellavel.lingsan.activity;

import com.sellavel.lingsan.MainActivity;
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
import static com.sellavel.lingsan.Steps.text;
import static com.sellavel.lingsan.Steps.toast;
import static com.sellavel.lingsan.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends ServerTest {

    @Test
    public void aNewCustomerRegistersWithTheSmsCodeCompletesTheProfileAndLogsIn() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        click(login, R.id.register);
        RegisterActivity register = open(started(RegisterActivity.class));
        assertEquals("账号注册", text(register.getWindow().getDecorView(), R.id.title));
        type(register, R.id.account, "13800000009");
        click(register, R.id.get_recode);
        // The code is read back from what the server recorded for this phone, so the test does not
        // depend on how codes are made.
        String code = smsCode(server, "13800000009");
        // Picks a code that surely differs from the real one: 222222 if the sent code is 111111,
        // otherwise 111111, so the wrong-code toast is always reached.
        type(register, R.id.record, code.equals("111111") ? "222222" : "111111");
        click(register, R.id.verify);
        toast("验证码错误");
        type(register, R.id.record, code);
        click(register, R.id.verify);

        InputPassActivity pass = open(started(InputPassActivity.class));
        type(pass, R.id.password, "abc12");
        type(pass, R.id.repass, "abc12");
        click(pass, R.id.verify);
        toast("密码至少6位数");
        type(pass, R.id.password, "abc123");
        type(pass, R.id.repass, "abc124");
        click(pass, R.id.verify);
        toast("两次密码不相同");
        type(pass, R.id.repass, "abc123");
        click(pass, R.id.verify);

        CompleteInfoActivity info = open(started(CompleteInfoActivity.class));
        click(info, R.id.verify);
        toast("请输入昵称");
        type(info, R.id.nickname, "王五");
        click(info, R.id.verify);
        started(MainActivity.class);
        assertEquals("王五", row(server, "users", "13800000009").get("nickname").getAsString());

        // A fresh login screen shows what registration left behind: the phone is prefilled, but no
        // password is kept in the login preferences.
        LoginActivity again = Robolectric.setupActivity(LoginActivity.class);
        assertEquals("13800000009", text(again.getWindow().getDecorView(), R.id.account));
        assertFalse(again.getSharedPreferences("login", 0).contains("password"));
        type(again, R.id.password, "abc123");
        click(again, R.id.verify);
        toast("登录成功");
    }

    @Test
    public void aRegisteredOrShortPhoneGetsNoCode() throws Exception {
        // Built directly with a leixing extra of 1 rather than reached from login; both a
        // registered phone and a short one are refused, and no sms row may be written.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                new android.content.Intent().putExtra("leixing", "1")).setup().get();
        type(register, R.id.account, "13800000001");
        click(register, R.id.get_recode);
        toast("该手机号已注册");
        type(register, R.id.account, "1380000");
        click(register, R.id.get_recode);
        toast("请输入正确手机号");
        assertEquals(0, server.table("sms").size());
    }

    @Test
    public void theThirdPartySignInBindsANewPhoneOnceAndThenLogsStraightIn() throws Exception {
        InputPassActivity pass = open(afterBinding("13800000007", InputPassActivity.class));
        type(pass, R.id.password, "abc123");
        type(pass, R.id.repass, "abc123");
        click(pass, R.id.verify);
        started(MainActivity.class);
        // The openid and the default nickname are joined into one string, so a single assertion
        // checks the new users row.
        assertEquals("sf-openid-0001|访客", row(server, "users", "13800000007").get("openid").getAsString()
                + "|" + row(server, "users", "13800000007").get("nickname").getAsString());

        // A second third-party sign-in finds the bound phone and goes straight to the main screen,
        // with no binding form.
        click(Robolectric.setupActivity(LoginActivity.class), R.id.sanfang);
        started(MainActivity.class);
        toast("登录成功");
    }

    @Test
    public void bindingTheThirdPartySignInToAKnownPhoneLogsThatCustomerIn() throws Exception {
        // For a phone already in users, binding leads directly to the main screen and writes the
        // openid onto that existing row.
        afterBinding("13800000001", MainActivity.class);
        assertEquals("sf-openid-0001", row(server, "users", "13800000001").get("openid").getAsString());
    }

    /** Signs in through LoginActivity's third-party sign-in, binds the phone with its code, takes the next screen. */
    private android.content.Intent afterBinding(String phone, Class<? extends android.app.Activity> next) throws Exception {
        click(Robolectric.setupActivity(LoginActivity.class), R.id.sanfang);
        RegisterActivity bind = open(started(RegisterActivity.class));
        assertEquals("绑定手机", text(bind.getWindow().getDecorView(), R.id.title));
        type(bind, R.id.account, phone);
        click(bind, R.id.get_recode);
        type(bind, R.id.record, smsCode(server, phone));
        click(bind, R.id.verify);
        // Returns the intent of the screen started after binding without opening it, so each
        // caller decides whether to open it.
        return started(next);
    }
}
