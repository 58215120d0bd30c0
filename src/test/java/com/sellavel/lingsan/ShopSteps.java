package com.sellavel.lingsan;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import static com.sellavel.lingsan.ServerTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

/**
 * What a user does in the tests of the shop screens: type, tap, find a text anywhere in a screen,
 * follow the screen the app opens, read its toast.
 */
public final class ShopSteps {

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Taps the view as a person would, not within 300 ms of the last tap (xUtils drops such a
     * tap; its clock is the test's, which restarts with each test).
     */
    public static void click(Activity a, int id) throws Exception {
        Field last = Class.forName("org.xutils.view.EventListenerManager$DynamicHandler").getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        a.findViewById(id).performClick();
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

    /** Opens the screen the intent names, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static void toast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /** Lets lists lay out their rows. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The first text view under root whose text is the given one, or null. */
    public static TextView byText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = byText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until the screen (laid out again and again) shows the text, and returns its view. */
    public static TextView shows(View root, String text) throws Exception {
        waitFor(() -> {
            settle();
            return byText(root, text) != null;
        });
        return byText(root, text);
    }

    /** Clicks the row of the text: the nearest parent that takes clicks. */
    public static void clickRow(View root, String text) throws Exception {
        View v = shows(root, text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }
}
