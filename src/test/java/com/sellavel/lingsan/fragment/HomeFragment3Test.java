/*
 * Drives tab 3 of the customer side: the memorial pages of the seeded halls, adding a person
 * through F4AddQiZiActivity, signing once per day, and mourning. openTab logs in, builds
 * MainActivity, and stores the controller, the activity and the tab's view in fields the tests
 * then share. It waits until the pager has the expected page count. Its own settle, tap, find and
 * shown helpers let replies arrive, get past the click throttle, and search the view tree where
 * pager pages repeat ids.
 */
package com.sellavel.lingsan.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sellavel.lingsan.MainActivity;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.ServerTest;
import com.sellavel.lingsan.activity.F4AddQiZiActivity;
import com.sellavel.lingsan.activity.MournActivity;
import com.sellavel.lingsan.activity.MyMessageActivity;
import com.sellavel.lingsan.activity.SelectPhotoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tab 3, the memorial hall: the persons, adding one (F4AddQiZiActivity), sign and mourn.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragment3Test extends ServerTest {
    /**
     * Holds the photo files, which JUnit deletes after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Set by openTab; the controller is used to pause and resume the screen.
     */
    private ActivityController<MainActivity> screen;
    private MainActivity main;
    /**
     * The HomeFragment3 view found after tapping tab3; it stays null if no such fragment exists.
     */
    private View tab;

    /** Opens tab 3 of the customer side and waits for the halls of the server. */
    private ViewPager openTab(int pages) throws Exception {
        loginCustomer();
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        main = screen.get();
        tap(main.findViewById(R.id.tab3));
        // Keeps the view of the HomeFragment3 instance that comes last among the fragments.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment3) {
                tab = f.getView();
            }
        }
        final ViewPager pager = (ViewPager) tab.findViewById(R.id.viewpager);
        // Waits for the page count the test expects: 3 for the seeded halls (and later 4 with the
        // added one).
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == pages);
        settle();
        return pager;
    }

    /** Lets the replies of requests still out arrive (the tab asks on create, resume and click). */
    static void settle() throws Exception {
        // Fixed 700 ms wait, as replies can come from several requests and there is no single view
        // to watch.
        long end = System.currentTimeMillis() + 700;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void addsAPersonWithDatesAndPhotoThatThenShowsOnTheTab() throws Exception {
        ViewPager pager = openTab(3);
        // Pages outside the pager's window exist too, so isShown checks the name is actually on
        // screen.
        assertTrue(find(pager, TextView.class, "张德海").isShown());
        assertTrue(find(pager, TextView.class, "悼念：3").isShown());
        assertEquals("张三悼念李秀兰：奶奶，家里一切都好，请您放心。", ((TextView) tab.findViewById(R.id.tv_bianqian)).getText().toString());
        assertEquals(3, ((RecyclerView) tab.findViewById(R.id.recycler)).getAdapter().getItemCount());

        pager.setCurrentItem(2);
        // Page index 2 holds the add button; shown skips the same id on hidden pages.
        shown(pager, R.id.ll_add).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(F4AddQiZiActivity.class.getName(), next.getComponent().getClassName());
        F4AddQiZiActivity add = Robolectric.buildActivity(F4AddQiZiActivity.class, next).setup().get();
        ((TextView) add.findViewById(R.id.et_name)).setText("赵明远");
        // DatePicker months start at 0, so 4 is May and 0 is January, giving "1940-05-08" and
        // "2018-01-26".
        pickDate(add, R.id.tv_shengyu, 1940, 4, 8);
        pickDate(add, R.id.tv_die, 2018, 0, 26);
        ((TextView) add.findViewById(R.id.et_jianjie)).setText("退休工人，热心公益。");
        pickPhoto(add, tmp.newFile("head.png"));
        tap(add.findViewById(R.id.submit));
        waitFor(add::isFinishing);

        // The new hall lands at index 3, after the three seeded ones.
        JsonObject hall = server.table("halls").get(3).getAsJsonObject();
        assertEquals("1940-05-08", hall.get("born_time").getAsString());
        assertEquals("2018-01-26", hall.get("die_time").getAsString());
        // Tapping the tab again reloads it, now with 4 pages.
        tap(main.findViewById(R.id.tab3));
        waitFor(() -> pager.getAdapter().getCount() == 4);
        pager.setCurrentItem(2);
        settle();
        assertTrue(find(pager, TextView.class, "赵明远").isShown());
        assertTrue(find(pager, TextView.class, "（1940-05-08").isShown());
        View page = find(pager, TextView.class, "赵明远");
        // Climbs to the pager's direct child so person_info is taken from the same page as the
        // name.
        while (page.getParent() != pager) {
            page = (View) page.getParent();
        }
        ImageView picture = (ImageView) page.findViewById(R.id.person_info);
        waitFor(() -> picture.getDrawable() != null);
    }

    @Test
    public void signsOncePerDayMournsAndOpensTheMessages() throws Exception {
        ViewPager pager = openTab(3);
        tap(tab.findViewById(R.id.load_img2));
        // One sign row exists beforehand; the first tap adds the second and raises hall 0's sign
        // count to 13.
        waitFor(() -> server.table("hall_signs").size() == 2);
        assertEquals("13", server.table("halls").get(0).getAsJsonObject().get("sign").getAsString());
        // Signing again the same day is refused by toast and adds no row.
        tap(tab.findViewById(R.id.load_img2));
        waitFor(() -> "今日已签到".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, server.table("hall_signs").size());

        tap(tab.findViewById(R.id.daonian));
        // The daonian tap reveals daonian_img, which then opens MournActivity for hall "1".
        waitFor(() -> tab.findViewById(R.id.daonian_img).getVisibility() == View.VISIBLE);
        tap(tab.findViewById(R.id.daonian_img));
        Intent mourn = shadowOf(main).getNextStartedActivity();
        assertEquals(MournActivity.class.getName(), mourn.getComponent().getClassName());
        assertEquals("1", mourn.getStringExtra("qiandao_id"));

        tap(tab.findViewById(R.id.view_main_right_image));
        Intent messages = shadowOf(main).getNextStartedActivity();
        assertEquals(MyMessageActivity.class.getName(), messages.getComponent().getClassName());
        assertEquals("1", messages.getStringExtra("from"));

        // On the add page there is no person, so signing is refused.
        pager.setCurrentItem(2);
        tap(tab.findViewById(R.id.load_img2));
        assertEquals("请选着签到人物", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signsThePersonShownAfterLeavingAndReturning() throws Exception {
        ViewPager pager = openTab(3);
        pager.setCurrentItem(1);
        Object pages = pager.getAdapter();
        // Pausing and resuming makes the tab build a new adapter, so the wait watches for a
        // different adapter object.
        screen.pause().resume();
        waitFor(() -> pager.getAdapter() != pages);
        // back on the first person: signing signs the person shown
        tap(tab.findViewById(R.id.load_img2));
        waitFor(() -> server.table("hall_signs").size() == 2);
        // The sign goes to memorial "1", the first person the rebuilt pager shows, not index 1
        // chosen before the resume.
        assertEquals("1", server.table("hall_signs").get(1).getAsJsonObject().get("memorial_id").getAsString());
    }

    @Test
    public void refusesAPersonWithoutNameOrDyingBeforeBirth() throws Exception {
        loginCustomer();
        F4AddQiZiActivity add = Robolectric.setupActivity(F4AddQiZiActivity.class);
        pickPhoto(add, tmp.newFile("head.png"));
        ((TextView) add.findViewById(R.id.tv_shengyu)).setText("1950-01-01");
        ((TextView) add.findViewById(R.id.tv_die)).setText("1949-12-31");
        tap(add.findViewById(R.id.submit));
        // The missing name is reported first; the date order is only checked after a name is
        // given.
        waitFor(() -> "请输入姓名".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) add.findViewById(R.id.et_name)).setText("钱某");
        tap(add.findViewById(R.id.submit));
        waitFor(() -> "逝世日期不能早于出生日期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
        // Neither refusal added a hall, so the seeded three remain.
        assertEquals(3, server.table("halls").size());
    }

    /** Picks a date in the picker the view opens and confirms it. */
    static void pickDate(Activity activity, int view, int year, int month, int day) throws Exception {
        tap(activity.findViewById(view));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        ((DatePicker) find(root, DatePicker.class, null)).updateDate(year, month, day);
        // The date is only applied through the dialog's "确认" button.
        find(root, TextView.class, "确认").performClick();
    }

    /** The shown view with the id (the pages of the pager repeat their ids). */
    private static View shown(View view, int id) {
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks a view bound by xUtils' @Event, which drops a click within 300 ms of the last one. */
    static void tap(View view) throws InterruptedException {
        // 350 ms is past the 300 ms window, so each tap counts as a click even right after the
        // last one.
        Thread.sleep(350);
        view.performClick();
    }

    /**
     * Depth-first; returns the first view of the type whose text equals text, or any view of the
     * type when text is null. Non-null text casts to TextView, so type must then be a TextView
     * class.
     */
    static View find(View view, Class<?> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the photo row and returns a small picture from SelectPhotoActivity, as a pick would. */
    static File pickPhoto(Activity activity, File photo) throws Exception {
        // Grants camera and storage up front so the photo row goes straight to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a real 8×8 PNG so the chosen path loads as an image.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        tap(activity.findViewById(R.id.ll_img));
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SelectPhotoActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The photo row asks SelectPhotoActivity with request code 223; the result carries the
        // file under "imagePath".
        assertEquals(223, pick.requestCode);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("imagePath", photo.getPath()));
        assertTrue(photo.exists());
        return photo;
    }
}
