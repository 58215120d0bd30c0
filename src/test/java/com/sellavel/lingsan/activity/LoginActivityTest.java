/*
 * Tests of the customer login screen against the test server. A wrong password keeps the screen
 * open, and the right one starts MainActivity and saves the session token. Empty or short input is
 * refused with a toast, and a MainActivity holding a rejected token sends the user back to
 * LoginActivity.
 */
package com.sellavel.lingsan.activity;

import com.sellavel.lingsan.MainActivity;
import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.sellavel.lingsan.Steps.click;
import static com.sellavel.lingsan.Steps.started;
import static com.sellavel.lingsan.Steps.toast;
import static com.sellavel.lingsan.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends ServerTest {

    @Test
    public void loginWithAWrongPasswordIsRefusedAndWithTheRightOneOpensTheApp() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.account, "13800000001");
        type(login, R.id.password, "654321");
        click(login, R.id.verify);
        toast("账号或密码错误");
        // The refused login leaves the screen open.
        assertFalse(login.isFinishing());

        type(login, R.id.password, "123456");
        click(login, R.id.verify);
        started(MainActivity.class);
        String token = MyApplication.getInstance().userBean.getToken();
        // The token held by the application must equal the one saved in the "user" preferences
        // under "token". With the "" default and the isEmpty check, a save that never happened
        // fails either way.
        assertEquals(token, login.getSharedPreferences("user", 0).getString("token", ""));
        assertFalse(token.isEmpty());
    }

    @Test
    public void emptyFieldsAndAShortPasswordAreRefusedBeforeAsking() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        click(login, R.id.verify);
        // The checks come in this order: phone, then password, then length. "12345" is five
        // characters, one short of the six required.
        toast("请输入手机号");
        type(login, R.id.account, "13800000001");
        click(login, R.id.verify);
        toast("请输入密码");
        type(login, R.id.password, "12345");
        click(login, R.id.verify);
        toast("密码至少6位数");
    }

    @Test
    public void aScreenAnsweredMinusOneLeadsToTheLoginScreen() throws Exception {
        // With its token replaced by "expired", MainActivity's setup must end in starting
        // LoginActivity.
        MyApplication.getInstance().userBean.setToken("expired");
        Robolectric.buildActivity(MainActivity.class).setup();
        started(LoginActivity.class);
    }
}
