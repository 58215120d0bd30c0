package com.sellavel.lingsan;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;

import static com.sellavel.lingsan.ServerTest.waitFor;
import static com.sellavel.lingsan.Steps.settle;

/**
 * What a user does in the tests of the shop screens beside Steps: tap, find a text anywhere in a
 * screen, tap its row.
 */
public final class ShopSteps {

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
