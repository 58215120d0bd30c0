package com.sellavel.lingsan;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;

/**
 * The salesperson side in the tests: the app started on a tab, a fragment's view, a row by a text
 * it shows.
 */
public final class StaffSteps {

    /** Starts the app (a salesperson logged in) and taps the tab. */
    public static FragmentActivity tab(int tabId) {
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Steps.tap(main.findViewById(tabId));
        return main;
    }

    /** The view of the first fragment of the class, looked for in the fragments and their children. */
    public static View view(FragmentActivity a, Class<?> c) {
        Fragment f = find(a.getSupportFragmentManager(), c);
        return f == null ? null : f.getView();
    }

    /** The view of the fragment of the class that is on screen, looked for as view() does. */
    public static View shown(FragmentActivity a, Class<?> c) {
        return shown(a.getSupportFragmentManager(), c);
    }

    private static View shown(FragmentManager fm, Class<?> c) {
        for (Fragment f : fm.getFragments()) {
            if (f != null && c.isInstance(f) && f.getView() != null && f.getView().isShown()) {
                return f.getView();
            }
            View inner = f == null ? null : shown(f.getChildFragmentManager(), c);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private static Fragment find(FragmentManager fm, Class<?> c) {
        for (Fragment f : fm.getFragments()) {
            if (f == null) {
                continue;
            }
            if (c.isInstance(f)) {
                return f;
            }
            Fragment inner = find(f.getChildFragmentManager(), c);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Whether a text view under root shows a text containing part. */
    public static boolean shows(View root, String part) {
        return root != null && containing(root, part) != null;
    }

    public static TextView containing(View root, String part) {
        if (root instanceof TextView && root.getVisibility() == View.VISIBLE && ((TextView) root).getText().toString().contains(part)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup && root.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = containing(((ViewGroup) root).getChildAt(i), part);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The nearest view around the text that takes taps (the row). */
    public static View clickable(View root, String part) {
        View v = containing(root, part);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The view of the id in the row (a direct child of a list) that shows the text. */
    public static View inRow(View root, String part, int id) {
        View v = containing(root, part);
        while (v.findViewById(id) == null) {
            v = (View) v.getParent();
        }
        return v.findViewById(id);
    }
}
