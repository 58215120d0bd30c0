package com.sellavel.lingsan;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

import static com.sellavel.lingsan.ServerTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

/**
 * What a user does in the tests of the accounts and tab 1 screens: type, tap, follow the screen
 * the app opens, read its toast.
 */
public final class Steps {

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        tap(a.findViewById(id));
    }

    /** Taps the view; xUtils drops a tap that comes within 300 ms of the last, so time moves on first. */
    public static void tap(View view) {
        try {
            Thread.sleep(310);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits until the app starts the screen, and takes its intent. */
    public static Intent started(Class<? extends Activity> screen) throws Exception {
        waitFor(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return i != null && i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName());
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits until the app starts an intent of the action, and takes it. */
    public static Intent startedAction(String action) throws Exception {
        waitFor(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return i != null && action.equals(i.getAction());
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the screen the intent names, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static void toast(String text) throws Exception {
        try {
            waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("toast \"" + text + "\" expected, was \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
        ShadowToast.reset();
    }

    /** The code the stand-in "sent" to the phone. */
    public static String smsCode(StubServer server, String phone) throws Exception {
        waitFor(() -> row(server, "sms", phone) != null);
        return row(server, "sms", phone).get("code").getAsString();
    }

    /** The row of the stand-in's table with the phone. */
    public static JsonObject row(StubServer server, String table, String phone) {
        for (JsonElement e : server.table(table)) {
            if (e.getAsJsonObject().get("phone").getAsString().equals(phone)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The row of the list at the position, scrolled into view. */
    public static View listRow(android.support.v7.widget.RecyclerView list, int position) {
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** How many fragments of the kind show on the screen. */
    public static int shownCount(android.support.v4.app.FragmentActivity a, Class<?> kind) {
        int n = 0;
        for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            n += kind.isInstance(f) && f.getView() != null && f.getView().isShown() ? 1 : 0;
        }
        return n;
    }

    /** Lets lists lay out their rows. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
