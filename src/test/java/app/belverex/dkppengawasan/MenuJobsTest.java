/*
 * Robolectric tests of the main menu, the store update check and the list of the citizen's own
 * reports, all against the stub server. The tests log in through loginAs, open screens with
 * Robolectric and wait with waitFor, which idles the paused main looper while network answers
 * arrive on other threads. The static helpers (openMenu, clickCell, hasText, settle,
 * openMyReports) are also called from the other job tests. openMenu waits only for the grid to
 * exist, so anything loaded by network calls is waited for separately, and settle covers requests
 * whose answers must reach the main looper first.
 */
package app.belverex.dkppengawasan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import app.belverex.dkppengawasan.main_page.CustomAdapter.GridMenu;
import app.belverex.dkppengawasan.main_page.CustomAdapter.GridMenu1;
import app.belverex.dkppengawasan.main_page.CustomAdapter.OneFragmentImgSlideAdapter;
import app.belverex.dkppengawasan.main_pengaduan_online.PengaduanList;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubs.server.StubServer;
import stubs.server.StubState;

/** The main menu (with the update check) and the list of my reports. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MenuJobsTest extends JobHarness {

    static MainActivity openMenu() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.GVMenu) != null);
        return main;
    }

    /** Opens the menu, sees its one permission request and grants it as the user would. */
    static MainActivity openMenuAndAllow() {
        MainActivity main = openMenu();
        // The menu is expected to ask once, with request code 1, for phone state and both location
        // permissions in this order.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(1, asked.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION), Arrays.asList(asked.requestedPermissions));
        // Granting on the application makes later permission checks pass; the activity's result
        // callback is not invoked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        return main;
    }

    static GridView grid(MainActivity main) {
        return main.findViewById(R.id.GVMenu);
    }

    static void clickCell(MainActivity main, int position) {
        GridView g = grid(main);
        // The item id is passed as the position.
        g.performItemClick(g.getAdapter().getView(position, null, g), position, position);
    }

    static boolean hasText(View v, String text) {
        // Depth-first search of the view tree for a TextView whose text matches exactly.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Every request to the path answered, then a moment for the answers to reach the main looper. */
    static void settle(String path, int count) {
        // A status of 0 marks a request not yet answered, so this waits until the expected number
        // have all been answered.
        waitFor(() -> StubServer.requests(path).size() == count
                && StubServer.requests(path).stream().allMatch(r -> r.status != 0));
        long end = System.currentTimeMillis() + 300;
        // An answered request may not have reached its listener yet; waitFor serves as a 300 ms
        // sleep that keeps idling the main looper.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void mainMenuShowsCellsFillsBannersAndSendsPushId() {
        loginAs(CITIZEN);
        // A fixed ANDROID_ID so the device_id sent with the push id can be checked.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        MainActivity main = openMenu();
        GridView g = grid(main);
        // Six cells are expected, the last one with an empty name.
        String[] names = {"Lap Pengawasan", "Pemetaan", "Tombol Darurat", "Info TB. Darurat", "Keluar", ""};
        assertEquals(names.length, g.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            View cell = g.getAdapter().getView(i, null, g);
            assertEquals(names[i], ((TextView) cell.findViewById(R.id.tv_nama_menu)).getText().toString());
        }
        assertTrue(hasText(main.findViewById(R.id.main_tab), "MENU"));
        // a recycled cell shows its new entry's name and colour
        ArrayList<String> ab = new ArrayList<>(Arrays.asList("A", "B"));
        ArrayList<Integer> pics = new ArrayList<>(Arrays.asList(R.drawable.ic_info, R.drawable.ic_map));
        ArrayList<String> colours = new ArrayList<>(Arrays.asList("#ffffff", "#ff0000"));
        GridMenu tiles = new GridMenu(main, ab, pics, colours, colours);
        // Cell 0's view is handed back as the recycled view for position 1, which must take entry
        // 1's colour, red.
        assertEquals(Color.RED, ((ColorDrawable) tiles.getView(1, tiles.getView(0, null, g), g).getBackground()).getColor());
        GridMenu1 plain = new GridMenu1(main, ab, pics);
        // The plain adapter must likewise replace the recycled cell's name with "B".
        View cell = plain.getView(1, plain.getView(0, null, g), g);
        assertEquals("B", ((TextView) cell.findViewById(R.id.tv_nama_menu)).getText().toString());

        // The expected slide count is the stub banners whose id_kantor is 0 or 3.
        long banners = StubServer.state().banners.stream().filter(b -> b.id_kantor == 0 || b.id_kantor == 3).count();
        OneFragmentImgSlideAdapter slides =
                (OneFragmentImgSlideAdapter) ((AutoScrollViewPager) main.findViewById(R.id.img_pager)).getAdapter();
        // Banner loading and the push-id upload are both asynchronous, so the test waits for both.
        waitFor(() -> slides.getRealCount() == banners && StubServer.requests("/auth/firebase").size() == 1);
        assertEquals((int) banners, (int) slides.dataImg());

        StubServer.Recorded push = StubServer.requests("/auth/firebase").get(0);
        assertEquals(FirebaseInstanceId.getInstance().getToken(), push.field("firebase_id"));
        assertEquals("a1b2c3d4", push.field("device_id"));
        assertEquals("https", push.scheme);
    }

    /** Waits until TaskUpdate (on AsyncTask's serial executor) has finished and its result has run. */
    static void finishTaskUpdate() {
        CountDownLatch done = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs tasks one at a time in order, so this latch counts down only after
        // the earlier TaskUpdate work; idling then runs the result posted back to the main looper.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        waitFor(() -> done.getCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void updateDialogOnlyForNewerStoreVersion() {
        loginAs(CITIZEN);
        // A store version equal to the installed one must produce no dialog; each check makes two
        // store requests.
        StubServer.storeVersion = new SessionManager(RuntimeEnvironment.getApplication()).getCurrentVersionCode();
        openMenu();
        finishTaskUpdate();
        assertEquals(2, StubServer.requests("/store/apps/details").size());
        assertNull(ShadowDialog.getLatestDialog());

        // Cleared so the second check's request count starts from zero.
        StubServer.clearRequests();
        // A store version newer than the installed one must show the update dialog.
        StubServer.storeVersion = "9.9";
        openMenu();
        finishTaskUpdate();
        assertEquals(2, StubServer.requests("/store/apps/details").size());
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertTrue(hasText(update.getWindow().getDecorView(), "Update telah tersedia"));
    }

    static PengaduanList openMyReports() {
        MainActivity main = openMenu();
        clickCell(main, 0);
        Intent started = nextStarted(main);
        assertEquals(PengaduanList.class.getName(), started.getComponent().getClassName());
        // Cell 0 opens the report list for the "info_masyarakat" kind.
        assertEquals("info_masyarakat", started.getStringExtra("jenis_pengaduan"));
        return Robolectric.buildActivity(PengaduanList.class, started).setup().get();
    }

    @Test
    public void myReportsListedAndSearched() {
        loginAs(CITIZEN);
        PengaduanList list = openMyReports();
        ListView rows = list.findViewById(R.id.listView);
        // Opening the list makes two history requests, and both must be answered before the rows
        // are checked.
        settle("/pengaduan/history_new", 2);
        assertEquals(1, rows.getAdapter().getCount());
        StubState.Report seeded = StubServer.state().reports.get(0);
        View row = rows.getAdapter().getView(0, null, rows);
        // Each row's title is "PIN : " followed by the report's number.
        assertEquals("PIN : " + seeded.no_aduan, ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertFalse(hasText(list.getWindow().getDecorView(), list.getString(R.string.no_internet)));

        EditText search = list.findViewById(R.id.search);
        search.setText("tidak ada yang cocok");
        waitFor(() -> rows.getAdapter().getCount() == 0);
        // The first five characters of the title in upper case must still match, so the search
        // ignores case.
        search.setText(seeded.field("judul").substring(0, 5).toUpperCase());
        waitFor(() -> rows.getAdapter().getCount() == 1);
    }

    @Test
    public void searchAfterReloadFindsNewReports() {
        loginAs(CITIZEN);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PengaduanList.class)
                .putExtra("jenis_pengaduan", "info_masyarakat");
        // The controller is kept so pause and resume can be driven later.
        ActivityController<PengaduanList> controller = Robolectric.buildActivity(PengaduanList.class, intent).setup();
        ListView rows = controller.get().findViewById(R.id.listView);
        EditText search = controller.get().findViewById(R.id.search);
        settle("/pengaduan/history_new", 2);
        search.setText("tidak ada yang cocok");
        waitFor(() -> rows.getAdapter().getCount() == 0);
        // Clearing the search restores the full list.
        search.setText("");
        waitFor(() -> rows.getAdapter().getCount() == 1);

        // back from filing a report, the list reloads; a search then covers the new report
        Map<String, String> fields = new HashMap<>();
        fields.put("jenis_pengaduan", "info_masyarakat");
        fields.put("judul", "Jembatan retak");
        // The report is added straight to the server state; pausing and resuming makes the list
        // reload, a third history request.
        StubState.Report added = StubServer.state().addReport(StubServer.state().accountByPhone(CITIZEN), fields, null);
        controller.pause().resume();
        settle("/pengaduan/history_new", 3);
        search.setText("jembatan");
        waitFor(() -> rows.getAdapter().getCount() == 1);
        // The one match is the new report, identified by its id.
        assertEquals(added.id, rows.getAdapter().getItemId(0));
    }

    @Test
    public void offlineShowsNoInternetSnackbar() {
        loginAs(CITIZEN);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a disconnected active network the list must show the no-internet text.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PengaduanList.class)
                .putExtra("jenis_pengaduan", "info_masyarakat");
        PengaduanList list = Robolectric.buildActivity(PengaduanList.class, intent).setup().get();
        String text = list.getString(R.string.no_internet);
        waitFor(() -> hasText(list.getWindow().getDecorView(), text));
    }
}
