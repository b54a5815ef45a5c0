/*
 * Checks the report detail screens against reports held by StubServer. One test turns a data push
 * naming a seeded report into a notification, starts its tapped intent, and follows the detail
 * fetch, a 404 for an unknown id and a comment send. The other seeds a lost-items report and reads
 * its items back from the form opened in detail mode.
 */
package app.belverex.dkppengawasan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.belverex.dkppengawasan.main_pengaduan_online.PengaduanDetail;
import app.belverex.dkppengawasan.main_pengaduan_online.PengaduanOnline;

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

/** A report's detail: opened from a push message that names it, and its lost items in the form's detail mode. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReportDetailTest extends JobHarness {

    /**
     * The first seeded report's id, as a string, the form the push data and intent extras carry it
     * in.
     */
    private static String seededId() {
        return String.valueOf(StubServer.state().reports.get(0).id);
    }

    @Test
    public void pushOpensTheReportItNames() {
        loginAs(CITIZEN);
        Map<String, String> data = new HashMap<>();
        data.put("modul", "pengaduan");
        data.put("targetClass", PengaduanDetail.class.getName());
        data.put("id_pengaduan", seededId());
        data.put("jenis_pengaduan", "info_masyarakat");
        data.put("is_detail", "1");
        data.put("title", "Laporan");
        data.put("body", "Ada tanggapan baru");
        // The push map carries every value the detail screen reads, so the notification's saved
        // intent alone is enough to open it.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Intent push = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();

        PengaduanDetail detail = Robolectric.buildActivity(PengaduanDetail.class, push).setup().get();
        TextView judul = detail.findViewById(R.id.ETJudulPerihal_detail);
        waitFor(() -> judul.getText().length() > 0);
        // The detail fetch must send the id taken from the push, and the shown title and text come
        // from the seeded report.
        assertEquals(seededId(), StubServer.requests("/pengaduan/detail_pengaduan").get(0).field("id_pengaduan"));
        assertEquals("Lampu jalan padam", judul.getText().toString());
        assertEquals("Lampu jalan di depan pasar padam sejak seminggu.",
                ((TextView) detail.findViewById(R.id.ETDetailLaporan_detail)).getText().toString());
        assertEquals("https", StubServer.requests("/pengaduan/detail_pengaduan").get(0).scheme);

        // a report the server does not find leaves no blocking dialog behind
        Robolectric.buildActivity(PengaduanDetail.class, new Intent(push).putExtra("id_pengaduan", "999")).setup();
        // A copy of the push intent with id 999 makes the server answer 404; String.valueOf turns
        // a still-null toast into text so the wait does not throw.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("[404]"));
        // Whatever dialog the failed load opened must no longer be showing after the error.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ((EditText) detail.findViewById(R.id.ed_komentar_pengaduan)).setText("Terima kasih");
        // The comment is sent from the first detail screen, not the one that got the 404.
        detail.findViewById(R.id.btn_kirim_komentar_pengaduan).performClick();
        // Both paths are settled at a count of 3 before the comment request is read, so the
        // requests that follow the send have finished.
        MenuJobsTest.settle("/pengaduan/detail_pengaduan", 3);
        MenuJobsTest.settle("/pengaduan/tanggapan", 3);
        assertEquals("https", StubServer.requests("/pengaduan/kirimKomentar").get(0).scheme);
    }

    /**
     * The items travel as a JSON array string in the detail field, with keys mTitle, mAmount and
     * mRemark, and each row shows the three in separate text views.
     */
    @Test
    public void lostItemsOfAReportAreListedInDetailMode() {
        loginAs(CITIZEN);
        Map<String, String> fields = new HashMap<>();
        fields.put("jenis_pengaduan", "laporan_kehilangan");
        fields.put("judul", "Dompet hilang");
        fields.put("isi", "Hilang di pasar");
        fields.put("detail", "[{\"mTitle\":\"Dompet\",\"mAmount\":\"KTP-123\",\"mRemark\":\"kulit hitam\"}]");
        StubState.Report rep = StubServer.state().addReport(StubServer.state().accountByPhone(CITIZEN), fields, null);
        // is_detail and the id go in as strings, the same way the push data hands them to these
        // screens.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PengaduanOnline.class)
                .putExtra("jenis_pengaduan", "laporan_kehilangan").putExtra("is_detail", "1")
                .putExtra("id_pengaduan", String.valueOf(rep.id));
        PengaduanOnline form = Robolectric.buildActivity(PengaduanOnline.class, open).setup().get();
        ListView items = form.findViewById(R.id.lv_detail_pengaduan);
        waitFor(() -> items.getAdapter().getCount() > 0);
        View row = items.getAdapter().getView(0, null, items);
        assertEquals("Dompet", ((TextView) row.findViewById(R.id.txt_list_detail)).getText().toString());
        assertEquals("KTP-123", ((TextView) row.findViewById(R.id.txt_list_detail_amount)).getText().toString());
        assertEquals("kulit hitam", ((TextView) row.findViewById(R.id.txt_list_detail_remark)).getText().toString());
    }
}
