/*
 * Runs MainActivity against the stub server and checks five things. It checks which home fragment
 * fills main_frame for a customer or a salesperson, and what the customer home tab shows from the
 * sample data. It checks the upgrade dialog a newer server version brings, and that recreating the
 * activity does not show a tab twice. The login is set through ServerTest before the activity is
 * built, because the side is chosen during setup: the fragment is asserted right after it.
 */
package com.sellavel.lingsan;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sellavel.lingsan.dialog.UpgradeDialog;
import com.sellavel.lingsan.fragment.HomeFragment1;
import com.sellavel.lingsan.fragment.HomeMainAFragment;
import com.sellavel.lingsan.fragment.HomeMainBFragment;
import com.sellavel.lingsan.fragment.home2.ShopFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubserver.StubServer;

import static com.sellavel.lingsan.Steps.shownCount;
import static com.sellavel.lingsan.Steps.text;
import static com.sellavel.lingsan.Steps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ServerTest {

    @Test
    public void theAppStartsOnTheCustomerHomeTabAndShowsWhatTheStandInHolds() throws Exception {
        loginCustomer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof HomeMainAFragment);
        View home = homeTab(main).getView();
        RecyclerView appointments = (RecyclerView) home.findViewById(R.id.recycler);
        // The appointments arrive asynchronously through the main looper, so the test waits for
        // both rows. settle() then lets the RecyclerView lay them out; without it, getChildAt(0)
        // could still be empty.
        waitFor(() -> appointments.getAdapter().getItemCount() == 2);
        Steps.settle();
        assertEquals("服务类型：来园预约", text(appointments.getChildAt(0), R.id.tv_leixing));
        assertEquals("待处理", text(appointments.getChildAt(0), R.id.tv_wanchengbi));
        // The banner's first child is its ViewPager, and its adapter holds the sample's three
        // pages.
        assertEquals(3, ((android.support.v4.view.ViewPager) ((android.view.ViewGroup) home.findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount());
        // the sample's version is the app's own: no upgrade is offered
        long end = System.currentTimeMillis() + 500;
        // Half a second lets a version check answer, so an upgrade dialog that arrives late would
        // still be caught by the loop below.
        waitFor(() -> System.currentTimeMillis() > end);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertTrue(!(d instanceof UpgradeDialog));
        }
    }

    @Test
    public void itStartsOnTheSalespersonSideWhenASalespersonIsLoggedIn() {
        loginStaff();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof HomeMainBFragment);
    }

    @Test
    public void theVersionCheckShowsUpgradeDialogWhenTheServerReportsANewerVersion() throws Exception {
        // The default server is stopped and replaced by one on a copy of the sample with version 2
        // and a download url. lingsan.host is pointed at the new port. Reassigning the field means
        // the @After stop reaches the new server.
        server.stop();
        JsonObject data = JsonParser.parseReader(new FileReader("stubs/data/sample.json")).getAsJsonObject();
        data.getAsJsonObject("version").addProperty("version", 2);
        data.getAsJsonObject("version").addProperty("url", "http://127.0.0.1/lingsan.apk");
        File file = File.createTempFile("sample", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        server = new StubServer(file);
        System.setProperty("lingsan.host", "http://127.0.0.1:" + server.start(0));

        Robolectric.buildActivity(MainActivity.class).setup();
        // The dialog comes from an asynchronous version check, so the test waits before picking it
        // out of the shown dialogs.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof UpgradeDialog));
        Dialog upgrade = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof UpgradeDialog).findFirst().get();
        assertEquals("修复已知问题", text(upgrade.getWindow().getDecorView(), R.id.tv_version));
        // Tapping upgrade must start an ACTION_VIEW intent on the server's url and close the
        // dialog.
        tap(upgrade.findViewById(R.id.tv_upgrade));
        Intent download = Steps.startedAction(Intent.ACTION_VIEW);
        assertEquals("http://127.0.0.1/lingsan.apk", download.getDataString());
        assertTrue(!upgrade.isShowing());
    }

    @Test
    public void afterARotationEachTabAndShopPageShowsOnce() throws Exception {
        loginCustomer();
        // recreate() stands in for a rotation; if restored fragments were added again, shownCount
        // would give 2 instead of 1.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        Steps.settle();
        assertEquals(1, shownCount(main, HomeFragment1.class));
        tap(main.findViewById(R.id.tab2));
        Steps.settle();
        assertEquals(0, shownCount(main, HomeFragment1.class));
        assertEquals(1, shownCount(main, ShopFragment.class));
    }

    /**
     * Looks only at the activity's top-level fragments. It fails with an AssertionError so a
     * missing tab reads as a test failure.
     */
    public static HomeFragment1 homeTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment1) {
                return (HomeFragment1) f;
            }
        }
        throw new AssertionError("no home tab");
    }
}
