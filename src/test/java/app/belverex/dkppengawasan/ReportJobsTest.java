/*
 * Drives the report form and lists through small static helpers that click, type, pick from modal
 * lists and submit, idling the paused main looper after each click. submit counts the reports in
 * StubServer before and after, so each submit expects exactly one new report, which it returns for
 * field checks. The tests file a lost-items report and a picture report, open a seeded report
 * read-only and comment on it, refuse an empty form, check which sections each kind shows, and
 * delete an item before sending.
 */
package app.belverex.dkppengawasan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import app.belverex.dkppengawasan.main_pengaduan_online.PengaduanList;
import app.belverex.dkppengawasan.main_pengaduan_online.PengaduanOnline;

import java.io.ByteArrayInputStream;

import org.json.JSONArray;
import org.json.JSONObject;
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

/** Filing a report, seeing a report and talking about it; the form's rules. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReportJobsTest extends JobHarness {

    /**
     * Runs every task queued on the paused main looper, so dialogs and handlers posted by a click
     * exist before the next step.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A click, then an idle main looper (ButterKnife's debounce re-enables clicks from there). */
    static void click(View v) {
        // performClick returns false when no listener handled the click, so the assertion catches
        // a click that did nothing.
        assertTrue(v.performClick());
        idle();
    }

    /**
     * Works for any TextView subclass, including the buttons that display a picked value.
     */
    static String text(PengaduanOnline a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(PengaduanOnline a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /**
     * Each call reads the latest dialog afresh, so after a click that opens another dialog it
     * returns the new one.
     */
    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Starts a report list for one kind, given as the jenis_pengaduan extra.
     */
    static PengaduanList list(String jenis) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PengaduanList.class).putExtra("jenis_pengaduan", jenis);
        return Robolectric.buildActivity(PengaduanList.class, i).setup().get();
    }

    /**
     * Starts the form in create mode, with is_detail as the string 0.
     */
    static PengaduanOnline form(String jenis) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PengaduanOnline.class)
                .putExtra("jenis_pengaduan", jenis).putExtra("is_detail", "0");
        return Robolectric.buildActivity(PengaduanOnline.class, i).setup().get();
    }

    /** Opens a picker (modal list) and clicks its row at position. */
    static void pick(PengaduanOnline a, int id, int position) {
        click(a.findViewById(id));
        ListView lv = dialog().findViewById(R.id.lv_modal);
        // The modal's rows load later, so the wait needs more than position rows; pick(..., 1)
        // therefore waits for at least two.
        waitFor(() -> lv.getAdapter().getCount() > position);
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, lv.getAdapter().getItemId(position));
        idle();
    }

    /** Fills the open add-item dialog and saves it. */
    static void fill(String... values) {
        // Values map to the layout's children by index and each child is cast to EditText; the
        // JSON checked later shows the order title, amount, remark.
        LinearLayout form = dialog().findViewById(R.id.ll_item_dialog);
        for (int i = 0; i < values.length; i++) {
            ((EditText) form.getChildAt(i)).setText(values[i]);
        }
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The values a laporan_kehilangan needs: judul, isi, pelapor name, unit (id 2), kategori (id 2), agama. */
    static void fillKehilangan(PengaduanOnline a) {
        type(a, R.id.ETPerihal, "Dompet hilang");
        type(a, R.id.ETDetailLaporan, "Hilang di pasar pagi tadi");
        type(a, R.id.ETNamaPengadu, "Budi");
        // Row 1 in the unit and kategori modals is the entry with id 2, which the submit later
        // sends as id_kantor and id_kategori.
        pick(a, R.id.btn_unit_tujuan_pengaduan, 1);
        pick(a, R.id.btn_ketegori_pengaduan, 1);
        click(a.findViewById(R.id.btn_agama_pengaduan));
        // The religion picker is a plain list dialog; clicking position 0 with a null view selects
        // its first entry, which the submit sends as Islam.
        dialog().getListView().performItemClick(null, 0, 0);
        idle();
    }

    static StubState.Report submit(PengaduanOnline a) {
        int before = StubServer.state().reports.size();
        click(a.findViewById(R.id.BSubmitPengaduan));
        // Finishing the form marks a successful save; the count check then proves exactly one
        // report was added, at index before (with 1 seeded report, before is 1 and the new one
        // sits at index 1).
        waitFor(a::isFinishing);
        assertEquals(before + 1, StubServer.state().reports.size());
        return StubServer.state().reports.get(before);
    }

    @Test
    public void reportFiledThroughFormIsListed() throws Exception {
        loginAs(CITIZEN);
        PengaduanList list = list("laporan_kehilangan");
        // The form is built from the intent the list started, so it receives the kind the list was
        // opened with.
        click(list.findViewById(R.id.tambah));
        Intent started = nextStarted(list);
        assertEquals(PengaduanOnline.class.getName(), started.getComponent().getClassName());
        PengaduanOnline a = Robolectric.buildActivity(PengaduanOnline.class, started).setup().get();

        fillKehilangan(a);
        // After picking, the unit button's label shows the chosen unit's name.
        assertEquals("Polres Kota Contoh", text(a, R.id.btn_unit_tujuan_pengaduan));
        click(a.findViewById(R.id.bPerihal_pengaduan));
        fill("Dompet", "D-01", "coklat");
        // Saving the item dialog must add one row to the item list.
        assertEquals(1, ((ListView) a.findViewById(R.id.lv_detail_pengaduan)).getAdapter().getCount());

        StubState.Report rep = submit(a);
        assertEquals("Laporan berhasil dikirim", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rep.id_user);
        assertEquals("laporan_kehilangan", rep.field("jenis_pengaduan"));
        assertEquals("Dompet hilang", rep.field("judul"));
        assertEquals("Hilang di pasar pagi tadi", rep.field("isi"));
        assertEquals("2", rep.field("id_kantor"));
        assertEquals("2", rep.field("id_kategori"));
        assertEquals("Budi", rep.field("nama"));
        assertEquals("Islam", rep.field("agama"));
        // detail arrives as a JSON array string, one object per item with keys mTitle, mAmount and
        // mRemark.
        JSONArray detail = new JSONArray(rep.field("detail"));
        assertEquals(1, detail.length());
        JSONObject item = detail.getJSONObject(0);
        assertEquals("Dompet", item.getString("mTitle"));
        assertEquals("D-01", item.getString("mAmount"));
        assertEquals("coklat", item.getString("mRemark"));

        // A fresh list must now show the new report, titled "PIN : " followed by its no_aduan.
        ListView rows = list("laporan_kehilangan").findViewById(R.id.listView);
        waitFor(() -> rows.getAdapter().getCount() == 1);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("PIN : " + rep.no_aduan, ((TextView) row.findViewById(R.id.title)).getText().toString());

        // a kind with the picture section sends the picked photo as the multipart part "lampiran"
        PengaduanOnline b = form("info_masyarakat");
        type(b, R.id.ETPerihal, "Jalan berlubang");
        type(b, R.id.ETDetailLaporan, "Di depan sekolah");
        pick(b, R.id.btn_unit_tujuan_pengaduan, 1);
        // The test waits for the kategori spinner to fill before picking the photo.
        Spinner kategori = b.findViewById(R.id.s_kategori_info);
        waitFor(() -> kategori.getAdapter().getCount() > 0);
        // The shadow resolver serves this content uri from the placeholder drawable's bytes, so
        // the uploaded part can be compared byte for byte.
        Uri photo = Uri.parse("content://media/external/images/media/1");
        byte[] png = b.getResources().openRawResource(R.drawable.img_placeholder).readAllBytes();
        shadowOf(b.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png));
        click(b.findViewById(R.id.bUploadSurat_pengaduan));
        // The picker intent is answered with RESULT_OK and the photo uri as its data.
        shadowOf(b).receiveResult(nextStarted(b), Activity.RESULT_OK, new Intent().setData(photo));
        submit(b);
        // Index 1 is read because the lost-items submit earlier in this test made request 0.
        assertArrayEquals(png, StubServer.requests("/pengaduan/simpan").get(1).files.get("lampiran").data);
    }

    /**
     * Tapping the seeded info_masyarakat report opens the same form with is_detail 1: fields
     * filled from the server and disabled, submit hidden, and the comment, PIN and SK actions
     * available.
     */
    @Test
    public void reportShownReadOnlyWithCommentsPinAndSk() {
        loginAs(CITIZEN);
        StubState.Report seeded = StubServer.state().reports.get(0);
        PengaduanList list = list("info_masyarakat");
        ListView rows = list.findViewById(R.id.listView);
        waitFor(() -> rows.getAdapter().getCount() == 1);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Intent started = nextStarted(list);
        assertEquals("1", started.getStringExtra("is_detail"));
        PengaduanOnline a = Robolectric.buildActivity(PengaduanOnline.class, started).setup().get();

        // Waiting on the title text shows the detail load has finished before the other fields are
        // read.
        waitFor(() -> text(a, R.id.ETPerihal).equals(seeded.field("judul")));
        assertEquals(seeded.field("isi"), text(a, R.id.ETDetailLaporan));
        assertFalse(a.findViewById(R.id.ETPerihal).isEnabled());
        assertFalse(a.findViewById(R.id.ETDetailLaporan).isEnabled());
        assertEquals(View.GONE, a.findViewById(R.id.BSubmitPengaduan).getVisibility());
        assertEquals("Tertunda", text(a, R.id.tv_detail_status));
        assertEquals("Umum", text(a, R.id.tv_kategori_info_detail));
        ListView comments = a.findViewById(R.id.lvPengaduanKomentarDetail);
        // One comment is seeded; after the send, the list must grow to two with the new comment
        // last.
        waitFor(() -> comments.getAdapter().getCount() == 1);

        type(a, R.id.ed_komentar_pengaduan, "Kapan diperbaiki?");
        click(a.findViewById(R.id.btn_kirim_komentar_pengaduan));
        waitFor(() -> comments.getAdapter().getCount() == 2);
        // The last stored comment is the one just sent; it must link to the seeded report and user
        // 1.
        StubState.Comment sent = StubServer.state().comments.get(StubServer.state().comments.size() - 1);
        assertEquals(seeded.id, sent.id_pengaduan);
        assertEquals(1, sent.id_user);
        assertEquals("Kapan diperbaiki?", sent.tanggapan);
        View last = comments.getAdapter().getView(1, null, comments);
        assertEquals("Kapan diperbaiki?", ((TextView) last.findViewById(R.id.tanggapan)).getText().toString());

        click(a.findViewById(R.id.btn_show_pin));
        assertTrue(dialog().isShowing());
        // The PIN dialog shows the seeded report's PIN in its message view.
        assertEquals("482913", ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());

        // The SK button must open a VIEW intent on the SK endpoint with the report id and the
        // info_masyarakat SK id as query parameters.
        click(a.findViewById(R.id.btn_show_sk));
        Intent sk = nextStarted(a);
        assertEquals(Intent.ACTION_VIEW, sk.getAction());
        assertEquals("https://complaints-api.example/api/v1/pengaduan/sk?id_pengaduan=" + seeded.id + "&id_sk="
                + SessionManager.ID_SK_INFO_MASY, sk.getData().toString());
    }

    /**
     * Submitting an empty laporan_masyarakat form must show the error marks for title, unit,
     * category and religion together.
     */
    @Test
    public void emptyFormIsRefusedBeforeAnyRequest() {
        loginAs(CITIZEN);
        PengaduanOnline a = form("laporan_masyarakat");
        click(a.findViewById(R.id.BSubmitPengaduan));
        for (int id : new int[]{R.id.imgPerihalError_pengaduan, R.id.imgUnitError_pengaduan,
                R.id.imgCategoriError_pengaduan, R.id.imgAgamaError_pengaduan}) {
            assertEquals(View.VISIBLE, a.findViewById(id).getVisibility());
        }
        // A wall-clock wait of 500 ms gives any stray request time to arrive; afterwards none may
        // exist and the form must still be open.
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertTrue(StubServer.requests("/pengaduan/simpan").isEmpty());
        assertFalse(a.isFinishing());
    }

    @Test
    public void sectionsFollowTheKind() {
        loginAs(CITIZEN);
        // as PengaduanDetail.setupForm shows them: pelapor, terlapor, saksi, barang hilang, gambar,
        // the kategori info spinner, the dumas kind (jenis laporan)
        int[] sections = {R.id.ll_section_pelapor, R.id.ll_section_terlapor, R.id.ll_section_saksi,
                R.id.ll_section_barang_hilang, R.id.ll_section_gambar, R.id.ll_kategori_info_masyarakat,
                R.id.ll_section_jenis_laporan};
        // Each kind has a seven-character mask with one character per entry of sections, 1 for
        // VISIBLE and 0 for GONE; laporan_kehilangan's 1001000 shows only pelapor and barang
        // hilang.
        String[][] kinds = {{"info_masyarakat", "0000110"}, {"laporan_masyarakat", "1110100"},
                {"laporan_kehilangan", "1001000"}, {"dumas", "1000101"}, {"whistle_blower", "0000100"}};
        for (String[] kind : kinds) {
            PengaduanOnline a = form(kind[0]);
            for (int i = 0; i < sections.length; i++) {
                int expected = kind[1].charAt(i) == '1' ? View.VISIBLE : View.GONE;
                // The message names the kind and section index so a failure points at the exact
                // pair.
                assertEquals(kind[0] + " section " + i, expected, a.findViewById(sections[i]).getVisibility());
            }
        }
    }

    @Test
    public void deletedItemIsGoneFromListAndSubmit() throws Exception {
        loginAs(CITIZEN);
        PengaduanOnline a = form("laporan_kehilangan");
        fillKehilangan(a);
        click(a.findViewById(R.id.bPerihal_pengaduan));
        fill("Ponsel", "IMEI-1", "hitam");
        ListView items = a.findViewById(R.id.lv_detail_pengaduan);
        assertEquals(1, items.getAdapter().getCount());

        View row = items.getAdapter().getView(0, null, items);
        // Deleting asks for confirmation, and here the negative button is the one that goes ahead;
        // the row must be gone right after.
        click(row.findViewById(R.id.btn_delete_detail));
        click(dialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(0, items.getAdapter().getCount());

        StubState.Report rep = submit(a);
        // The submitted detail must be an empty JSON array, so the deleted item is not sent.
        assertEquals(0, new JSONArray(rep.field("detail")).length());
    }
}
