package com.sellavel.lingsan;

import android.os.Looper;

import com.sellavel.lingsan.bean.UserBeanB;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;

import java.io.File;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: runs the server stand-in on the sample data and points the app at it.
 */
public abstract class ServerTest {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer(new File("stubs/data/sample.json"));
        System.setProperty("lingsan.host", "http://127.0.0.1:" + server.start(0));
        // The app's EventBus is one per process; a test starts as a new process would.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("lingsan.host");
    }

    /** Runs the main looper until the condition holds (the server's answers arrive there). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Logs the salesperson of the sample data who sees the reports tab in, as CutActivity does. */
    protected void loginStaff() {
        loginStaff("13900000001");
    }

    /** Logs the salesperson of the sample data with the phone in, as CutActivity does. */
    protected void loginStaff(String phone) {
        UserBeanB user = new UserBeanB();
        user.setTokenB(server.loginAs("staff", phone));
        user.setCardId(Steps.row(server, "staff", phone).get("chat_id").getAsString());
        MyApplication.getInstance().userBeanB = user;
    }

    /** Logs the customer of the sample data in, as the login screen does. */
    protected void loginCustomer() {
        MyApplication.getInstance().userBean.setToken(server.loginAs("users", "13800000001"));
    }
}
