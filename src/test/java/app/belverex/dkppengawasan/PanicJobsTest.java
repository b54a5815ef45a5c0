/*
 * Drives the panic features end to end under Robolectric with a paused main looper, checking both
 * the screens and the requests StubServer records. The alarm tests plant a GPS fix, open the menu,
 * tap the panic cell and confirm the dialog, then read back the posted coordinates and the stored
 * panic and forward. Other tests seed a stored panic and open the list or detail screens as
 * citizen or officer. A push helper feeds data maps to the messaging service and returns a posted
 * notification, whose saved content intent stands in for a tap. The last two tests drive the push
 * id refresh with and without a live session.
 */
package app.belverex.dkppengawasan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.belverex.dkppengawasan.main_laporan_panic.LaporanPanicDetail;
import app.belverex.dkppengawasan.main_laporan_panic.LaporanPanicList;
import app.belverex.dkppengawasan.main_pengaduan_online.PengaduanDetail;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;
import stubs.server.StubState;

/** The panic alarm, the panic reports and their detail, push messages and the push id refresh. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PanicJobsTest extends JobHarness {

    /**
     * Every helper and test uses the Robolectric application as its context, so system services
     * and the session come from the same instance.
     */
    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Plants a last known location for the GPS provider only, stamped with the current time; the
     * alarm test then expects these exact coordinates back in the request's lat and lon fields.
     */
    private static void withFix() {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(-6.9667);
        l.setLongitude(110.4167);
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    /**
     * Cell 2 of the menu is the panic alarm; nothing is sent until the confirmation dialog's
     * positive button is clicked.
     */
    @Test
    public void panicWithFixConfirmedAndSent() {
        loginAs(CITIZEN);
        withFix();
        MainActivity main = MenuJobsTest.openMenuAndAllow();
        MenuJobsTest.clickCell(main, 2);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // With the looper paused, the toast appears only after the request's callback has run, so
        // the test waits for it rather than reading null.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Laporan Tombol Darurat berhasil dikirim"));

        // The first recorded /panic_button request must be a POST whose lat and lon parse back to
        // the planted fix within 1e-9.
        StubServer.Recorded sent = StubServer.requests("/panic_button").get(0);
        assertEquals("POST", sent.method);
        assertEquals(-6.9667, Double.parseDouble(sent.field("lat")), 1e-9);
        assertEquals(110.4167, Double.parseDouble(sent.field("lon")), 1e-9);
        // The server must have stored the panic under the citizen's user id 1 and forwarded it to
        // officer id 2.
        StubState.Panic p = StubServer.state().panics.get(0);
        assertEquals(1, p.id_user);
        assertEquals(2, StubServer.state().forwards.get(0).id_petugas);

        // a refused panic says so
        StubServer.expireToken(new SessionManager(app()).getToken());
        // Expiring the session token makes this second panic fail with 401; the same menu is
        // reused, so the toast count rising from 1 to 2 is how the wait tells the new toast from
        // the success one.
        MenuJobsTest.clickCell(main, 2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        // The error toast begins with the HTTP status in brackets.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("[401]"));
    }

    /**
     * No location is planted here, so tapping the panic cell must stop before the confirmation
     * dialog and before any request.
     */
    @Test
    public void panicWithoutFixRefused() {
        loginAs(CITIZEN);
        MainActivity main = MenuJobsTest.openMenuAndAllow();
        MenuJobsTest.clickCell(main, 2);
        assertEquals("Mohon hidupkan fitur lokasi pada smartphone anda", ShadowToast.getTextOfLatestToast());
        // A null latest dialog shows no confirmation was ever built.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(StubServer.requests("/panic_button").isEmpty());
    }

    /**
     * Seeds a panic for the citizen account directly in StubState, so the list and detail tests
     * have one to read without going through the alarm.
     */
    private static StubState.Panic storedPanic() {
        StubState s = StubServer.state();
        return s.addPanic(s.accountByPhone(CITIZEN), -6.9667, 110.4167, "Kota Semarang");
    }

    /**
     * Waits until the adapter holds exactly count rows; it is called again after each search edit
     * because the filtered rows settle only after the looper runs.
     */
    private static ListView waitForRows(LaporanPanicList list, int count) {
        ListView rows = list.findViewById(R.id.listView);
        waitFor(() -> rows.getAdapter().getCount() == count);
        return rows;
    }

    /**
     * Cell 3 opens the panic list. For a citizen it must load the citizen's own panics, so no
     * /forward_panic_button request is expected.
     */
    @Test
    public void citizenSeesOwnPanicSearchesAndOpensIt() {
        StubState.Panic p = storedPanic();
        loginAs(CITIZEN);
        MainActivity main = MenuJobsTest.openMenu();
        MenuJobsTest.clickCell(main, 3);
        Intent started = nextStarted(main);
        assertEquals(LaporanPanicList.class.getName(), started.getComponent().getClassName());
        LaporanPanicList list = Robolectric.buildActivity(LaporanPanicList.class, started).setup().get();
        ListView rows = waitForRows(list, 1);
        TextView title = rows.getAdapter().getView(0, null, rows).findViewById(R.id.title);
        // A row title is the fixed prefix joined directly to the reporter name, with no space
        // after the colon.
        assertEquals("Panic Button :" + p.nama, title.getText().toString());
        assertTrue(StubServer.requests("/forward_panic_button").isEmpty());

        EditText search = list.findViewById(R.id.search);
        // A search that matches nothing empties the list; the report code, PNC- plus the id padded
        // to six digits (id 7 gives PNC-000007), brings the row back.
        search.setText("tidak ada");
        waitForRows(list, 0);
        search.setText(String.format("PNC-%06d", p.id));
        waitForRows(list, 1);

        // Clicking the row must start the detail screen with the panic id as a long extra named
        // id_laporan.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, rows.getAdapter().getItemId(0));
        Intent detail = nextStarted(list);
        assertEquals(LaporanPanicDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals(p.id, detail.getLongExtra("id_laporan", -1L));
    }

    /**
     * An officer's list loads forwarded panics instead: the request carries officer id 2 and
     * /panic_button is never called.
     */
    @Test
    public void officerGetsForwardedPanic() {
        storedPanic();
        loginAs(OFFICER);
        // No intent is passed, so the choice of source must come from the logged in role alone.
        LaporanPanicList list = Robolectric.buildActivity(LaporanPanicList.class).setup().get();
        MenuJobsTest.settle("/forward_panic_button", 1);
        assertEquals("2", StubServer.requests("/forward_panic_button").get(0).field("id_petugas"));
        assertTrue(StubServer.requests("/panic_button").isEmpty());
        ListView rows = waitForRows(list, 1);
        TextView title = rows.getAdapter().getView(0, null, rows).findViewById(R.id.title);
        assertEquals("Panic Button :Budi Warga", title.getText().toString());
    }

    /**
     * The detail screen fetches the panic over https from /laporan_bhabin_detail and shows the
     * reporter name first, then the stored address, with the creation time in its own view.
     */
    @Test
    public void panicDetailShown() {
        StubState.Panic p = storedPanic();
        loginAs(OFFICER);
        Intent intent = new Intent(app(), LaporanPanicDetail.class).putExtra("id_laporan", (long) p.id);
        LaporanPanicDetail detail = Robolectric.buildActivity(LaporanPanicDetail.class, intent).setup().get();
        TextView text = detail.findViewById(R.id.tv_detail);
        waitFor(() -> text.getText().length() > 0);
        assertTrue(text.getText().toString().startsWith("Tombol darurat dari " + p.nama));
        assertTrue(text.getText().toString().contains(p.addr));
        assertEquals("Laporan Tanggal " + p.created_at,
                ((TextView) detail.findViewById(R.id.tv_waktu_kejadian)).getText().toString());
        assertEquals("https", StubServer.requests("/laporan_bhabin_detail").get(0).scheme);
    }

    /**
     * Each call builds a fresh service and delivers one data-only RemoteMessage. It returns the
     * notification at index 0 of all posted ones, not necessarily the one just posted, or null
     * when none was posted.
     */
    private static Notification push(Map<String, String> data) {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage(data));
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getAllNotifications().isEmpty() ? null : shadowOf(nm).getAllNotifications().get(0);
    }

    /**
     * An ordinary pengaduan push is posted first so the test can later check that the panic sound
     * stays off regular notifications. Then two panic forward pushes arrive, naming p.id + 1 and
     * then p.id, and the tapped notification must carry p.id.
     */
    @Test
    public void panicForwardPushRingsVibratesAndOpensThePanic() {
        StubState.Panic p = storedPanic();
        loginAs(OFFICER);
        Map<String, String> comment = new HashMap<>();
        comment.put("modul", "pengaduan");
        comment.put("targetClass", PengaduanDetail.class.getName());
        push(comment);
        Map<String, String> data = new HashMap<>();
        data.put("modul", "panic_button_forward");
        data.put("targetClass", LaporanPanicDetail.class.getName());
        // p.id + 1 names a panic that was never stored, so a notification still holding it would
        // send the detail screen to a missing id.
        data.put("idData", String.valueOf(p.id + 1));
        push(data);
        // a second panic push before the tap: the notification opens the newest one
        data.put("idData", String.valueOf(p.id));
        // The same map is reused with only idData changed, so the two panic pushes differ in
        // nothing but the id.
        Notification n = push(data);
        // The saved intent is what a tap would start; its id_laporan must be the newer id as a
        // long.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(p.id, tap.getLongExtra("id_laporan", -1L));
        LaporanPanicDetail detail = Robolectric.buildActivity(LaporanPanicDetail.class, tap).setup().get();
        TextView text = detail.findViewById(R.id.tv_detail);
        waitFor(() -> text.getText().length() > 0);
        // The first detail request shows which id the tapped screen actually asked for.
        assertEquals(String.valueOf(p.id), StubServer.requests("/laporan_bhabin_detail").get(0).field("id_laporan"));
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The sound belongs to the notification channel, so it is read from the channel the panic
        // notification names; its string form must end with the raw resource id of the panic
        // sound.
        String sound = String.valueOf(nm.getNotificationChannel(n.getChannelId()).getSound());
        assertTrue(sound, sound.endsWith("/" + R.raw.sound_panic));
        Vibrator vibrator = (Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE);
        // A non-empty vibration pattern shows the panic push also vibrated.
        assertTrue(shadowOf(vibrator).getPattern().length > 0);
        // an ordinary push after the panic keeps the default sound
        Notification after = push(comment);
        // The ordinary push posted after the panic must use a channel whose sound is the system
        // default notification URI, so the panic sound stays on its own channel.
        assertEquals(Settings.System.DEFAULT_NOTIFICATION_URI, nm.getNotificationChannel(after.getChannelId()).getSound());
    }

    /**
     * A logout push must clear the session and start the login screen from the open menu.
     */
    @Test
    public void logoutPushLogsOut() {
        loginAs(CITIZEN);
        MainActivity main = MenuJobsTest.openMenu();
        Map<String, String> data = new HashMap<>();
        data.put("modul", "logout");
        data.put("targetClass", LoginActivity.class.getName());
        push(data);
        assertFalse(new SessionManager(app()).isLoggedIn());
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    /**
     * An update push must both post a notification and start an activity whose data string is the
     * urlPlayStore string resource.
     */
    @Test
    public void updatePushOpensTheStore() {
        loginAs(CITIZEN);
        Map<String, String> data = new HashMap<>();
        data.put("modul", "new_update");
        data.put("targetClass", MainActivity.class.getName());
        assertNotNull(push(data));
        assertEquals(app().getString(R.string.urlPlayStore), nextStarted().getDataString());
    }

    /**
     * With the token expired, the push id upload is answered 401, and the service must then start
     * the login screen with FLAG set to RELOGIN.
     */
    @Test
    public void refusedPushIdRefreshOpensLogin() {
        StubServer.expireToken(loginAs(CITIZEN).getToken());
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onTokenRefresh();
        assertEquals(401, StubServer.requests("/auth/firebase").get(0).status);
        Intent relogin = nextStarted();
        assertEquals(LoginActivity.class.getName(), relogin.getComponent().getClassName());
        assertEquals("RELOGIN", relogin.getStringExtra("FLAG"));
    }

    /**
     * Before login the refresh must send nothing. The same service instance is then reused after
     * login.
     */
    @Test
    public void tokenRefreshSentOnlyWhenLoggedIn() {
        MyFirebaseInstanceIDService service = Robolectric.setupService(MyFirebaseInstanceIDService.class);
        service.onTokenRefresh();
        assertTrue(StubServer.requests("/auth/firebase").isEmpty());

        loginAs(CITIZEN);
        // ANDROID_ID is written just before the second refresh, which must report it as device_id
        // alongside the current Firebase token, over https, and the server must keep that token as
        // a push id.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        service.onTokenRefresh();
        StubServer.Recorded sent = StubServer.requests("/auth/firebase").get(0);
        assertEquals("https", sent.scheme);
        assertEquals(FirebaseInstanceId.getInstance().getToken(), sent.field("firebase_id"));
        assertEquals("a1b2c3d4", sent.field("device_id"));
        assertEquals(FirebaseInstanceId.getInstance().getToken(),
                StubServer.state().pushIds.get(0).firebase_id);
    }
}
