/*
 * Drives the settings screen under Robolectric against the ServerTest server, covering the
 * password change for the customer side ("1") and the salesperson side ("2"), logging out of each
 * side, and binding a phone. Each test logs in and opens SettingActivity with an "app" extra. It
 * then follows each started screen with started/open and finally checks the rows the server kept
 * and the sessions MyApplication holds. The password tests depend on the customer row 13800000001
 * and the staff row 13900000001 both starting with the password "123456".
 */
package com.sellavel.lingsan.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.sellavel.lingsan.MainActivity;
import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.sellavel.lingsan.Steps.click;
import static com.sellavel.lingsan.Steps.open;
import static com.sellavel.lingsan.Steps.row;
import static com.sellavel.lingsan.Steps.started;
import static com.sellavel.lingsan.Steps.toast;
import static com.sellavel.lingsan.Steps.type;
import static com.sellavel.lingsan.Steps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends ServerTest {

    /** SettingActivity as HomeFragment5 (app "1") and HomeFragment15 (app "2") open it. */
    private SettingActivity settings(String app) throws Exception {
        // The "app" extra decides whose account the screen acts on, and open returns the running
        // activity so its ids can be clicked directly.
        return open(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class).putExtra("app", app));
    }

    @Test
    public void theCustomerChangesThePasswordAndIsSentToLogIn() throws Exception {
        loginCustomer();
        // Clicking tv_xiugai has to start XiuGaiMiMaActivity; started fails the test otherwise and
        // returns that intent for open to run.
        click(settings("1"), R.id.tv_xiugai);
        XiuGaiMiMaActivity change = open(started(XiuGaiMiMaActivity.class));
        type(change, R.id.old_password, "000000");
        type(change, R.id.password, "abcdef");
        type(change, R.id.repass, "abcdef");
        // A wrong old password is tried first with valid, matching new ones, so the later success
        // can only come from the corrected old password.
        click(change, R.id.verify);
        toast("原密码错误");
        // Only the old password is retyped; both new-password fields still hold "abcdef" from the
        // first try.
        type(change, R.id.old_password, "123456");
        click(change, R.id.verify);
        started(LoginActivity.class);
        // After LoginActivity starts, the users row for the customer must hold exactly the new
        // text.
        assertEquals("abcdef", row(server, "users", "13800000001").get("password").getAsString());
    }

    @Test
    public void aShortOrMismatchedNewPasswordIsRefused() throws Exception {
        loginCustomer();
        // Opened straight with app "1" rather than through the settings screen, since only the
        // form's checks are under test.
        XiuGaiMiMaActivity change = open(new Intent(RuntimeEnvironment.getApplication(), XiuGaiMiMaActivity.class).putExtra("app", "1"));
        type(change, R.id.old_password, "123456");
        type(change, R.id.password, "abc");
        type(change, R.id.repass, "abc");
        // "abc" is three characters, so it trips the six-character minimum even though both fields
        // match.
        click(change, R.id.verify);
        toast("密码至少6位数");
        type(change, R.id.password, "abcdef");
        // Now the length is fine but the second field differs in its last letter, which triggers
        // the mismatch toast instead.
        type(change, R.id.repass, "abcdeg");
        click(change, R.id.verify);
        toast("两次密码不相同");
        // Neither refusal reached the server, so the stored password is still the starting one.
        assertEquals("123456", row(server, "users", "13800000001").get("password").getAsString());
    }

    @Test
    public void theSalespersonChangesTheirOwnPasswordWithAppTwo() throws Exception {
        loginStaff();
        click(settings("2"), R.id.tv_xiugai);
        XiuGaiMiMaActivity change = open(started(XiuGaiMiMaActivity.class));
        type(change, R.id.old_password, "123456");
        type(change, R.id.password, "staff999");
        type(change, R.id.repass, "staff999");
        click(change, R.id.verify);
        started(LoginActivity.class);
        // the salesperson's session ends: the next start opens the customer side
        assertNull(MyApplication.getInstance().userBeanB);
        // Only the staff row takes the new password, and the customer's users row keeps "123456",
        // so side "2" writes to the staff table alone.
        assertEquals("staff999", row(server, "staff", "13900000001").get("password").getAsString());
        assertEquals("123456", row(server, "users", "13800000001").get("password").getAsString());
    }

    @Test
    public void loggingOutForgetsTheCustomerOrTheSalesperson() throws Exception {
        loginCustomer();
        // Both sessions are held at once, so each logout below can be checked for clearing only
        // its own side.
        loginStaff();
        logOut(settings("2"));
        assertNull(MyApplication.getInstance().userBeanB);
        // Logging out of side "2" must leave the customer's token in place.
        assertNotEquals(null, MyApplication.getInstance().userBean.getToken());
        logOut(settings("1"));
        assertNull(MyApplication.getInstance().userBean.getToken());
    }

    /**
     * Clicks the logout row, confirms the AlertDialog it shows by its positive button, then
     * expects MainActivity to start and the settings screen to finish.
     */
    private void logOut(SettingActivity settings) throws Exception {
        click(settings, R.id.finish_login);
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        started(MainActivity.class);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aPhoneIsBoundThroughTheTwoBindingScreens() throws Exception {
        // No login here: binding is started from a fresh settings screen for side "1".
        click(settings("1"), R.id.tv_bind);
        BindPhone0Activity step1 = open(started(BindPhone0Activity.class));
        type(step1, R.id.edit, "13800000005");
        click(step1, R.id.verify);
        BindPhoneActivity step2 = open(started(BindPhoneActivity.class));
        TextView resend = (TextView) step2.findViewById(R.id.get_recode);
        click(step2, R.id.get_recode);
        // The code button's label turning to a text starting with "重新发送" shows the code request
        // was answered, so verify is only pressed after that.
        waitFor(() -> resend.getText().toString().startsWith("重新发送"));
        click(step2, R.id.verify);
        // A successful verify on the second screen closes both binding screens, not just the one
        // in front.
        assertTrue(step2.isFinishing());
        assertTrue(step1.isFinishing());
    }
}
