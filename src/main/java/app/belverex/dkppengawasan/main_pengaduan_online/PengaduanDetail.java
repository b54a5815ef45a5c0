/*
 * Shows the full detail of one complaint report and lets the user post a comment on it. onCreate
 * reads the report type and id from the launching intent, binds the views, and calls setupForm to
 * show or hide whole sections for that type, then calls refresh. refresh posts the id to the
 * detail endpoint and rebuilds the comment list adapter. The callback from refreshCallback fills
 * the text fields, the multi-line lists and the attachment image, and shows or hides individual
 * field rows by the same report type. kirimKomentar posts the typed comment with its own HTTP
 * client; when the server reports success it clears the input and calls refresh again, so the page
 * and comments reload. One ProgressDialog is shared by both requests.
 */
package app.belverex.dkppengawasan.main_pengaduan_online;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.belverex.dkppengawasan.AlertDialogManager;
import app.belverex.dkppengawasan.CustomWidgets.CustomListView;
import app.belverex.dkppengawasan.Helper.Utility;
import app.belverex.dkppengawasan.HttpHelper.IJSONObject;
import app.belverex.dkppengawasan.HttpHelper.RequestHandler;
import app.belverex.dkppengawasan.R;
import app.belverex.dkppengawasan.SessionManager;
import app.belverex.dkppengawasan.main_pengaduan_online.PengaduanCustomDetail.PengaduanKomentarAdapter;
import app.belverex.dkppengawasan.main_pengaduan_online.PengaduanCustomDetail.PengaduanPerihalAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.conn.scheme.PlainSocketFactory;
import cz.msebera.android.httpclient.conn.scheme.Scheme;
import cz.msebera.android.httpclient.conn.scheme.SchemeRegistry;
import cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener only for the send-comment button; the toolbar navigation uses
 * its own anonymous listener.
 */
public class PengaduanDetail extends AppCompatActivity implements View.OnClickListener {


    /**
     * Created in onCreate before refresh runs; it supplies the token for both requests and the
     * stored user id sent with a comment.
     */
    private SessionManager session;
    /**
     * Built in onCreate and used only to show the server's message when a comment is rejected.
     */
    private AlertDialogManager alert;
    /**
     * Id of the report being shown, taken from the intent extra "id_pengaduan". It is sent with
     * both the detail and comment requests and parsed as an int for the comment adapter, so it
     * must be a decimal integer string.
     */
    String id_pengaduan;
    @BindView(R.id.btn_kirim_komentar_pengaduan)
    ImageView btn_kirim_komentar_pengaduan;
    @BindView(R.id.ed_komentar_pengaduan)
    EditText ed_komentar_pengaduan;

    /**
     * Replaced by a new adapter on every refresh, so a reload after posting a comment gets a fresh
     * comment list.
     */
    PengaduanKomentarAdapter KomentarAdapter;
    PengaduanPerihalAdapter PerihalAdapter;

    @BindView(R.id.ETTanggalKejadian_detail)
    TextView ETTanggalKejadian_detail;
    @BindView(R.id.ETJudulPerihal_detail)
    TextView ETJudulPerihal_detail;
    @BindView(R.id.ETJenisLaporan_detail)
    TextView ETJenisLaporan_detail;
    @BindView(R.id.ETNomorTiket_detail)
    TextView ETNomorTiket_detail;
    @BindView(R.id.ETNamaPengadu_detail)
    TextView ETNamaPengadu_detail;
    @BindView(R.id.ETTempatLahirPengaduan_detail)
    TextView ETTempatLahirPengaduan_detail;
    @BindView(R.id.ETTanggalLahirPengaduan_detail)
    TextView ETTanggalLahirPengaduan_detail;
    @BindView(R.id.ETAgamaPengaduan_detail)
    TextView ETAgamaPengaduan_detail;
    @BindView(R.id.ETSukuPengaduan_detail)
    TextView ETSukuPengaduan_detail;
    @BindView(R.id.ETPekerjaanPengaduan_detail)
    TextView ETPekerjaanPengaduan_detail;
    @BindView(R.id.ETAlamatPengaduan_detail)
    TextView ETAlamatPengaduan_detail;
    @BindView(R.id.ETInstansiPengaduan_detail)
    TextView ETInstansiPengaduan_detail;
    @BindView(R.id.ETLokasiKejadianPengaduan_detail)
    TextView ETLokasiKejadianPengaduan_detail;
    @BindView(R.id.ETWaktuKejadian_detail)
    TextView ETWaktuKejadian_detail;
    @BindView(R.id.ETDetailLaporan_detail)
    TextView ETDetailLaporan_detail;
    @BindView(R.id.ETUnitTujuanPengaduan_detail)
    TextView ETUnitTujuanPengaduan_detail;
    @BindView(R.id.ETKantorTujuanPengaduan_detail)
    TextView ETKantorTujuanPengaduan_detail;
    @BindView(R.id.ivImgPreviewPengaduan_detail)
    ImageView ivImgPreviewPengaduan_detail;

    @BindView(R.id.layNamaPengaduPengaduan_detail)
    LinearLayout layNamaPengaduPengaduan_detail;
    @BindView(R.id.layTTLPengaduan_detail)
    LinearLayout layTTLPengaduan_detail;
    @BindView(R.id.layPekerjaanPengaduan_detail)
    LinearLayout layPekerjaanPengaduan_detail;
    @BindView(R.id.layKeteranganPengaduan_detail)
    LinearLayout layKeteranganPengaduan_detail;

    @BindView(R.id.layAgamaPengaduan_detail)
    LinearLayout layAgamaPengaduan_detail;
    @BindView(R.id.laySukuPengaduan_detail)
    LinearLayout laySukuPengaduan_detail;
    @BindView(R.id.layAlamatPengaduan_detail)
    LinearLayout layAlamatPengaduan_detail;
    @BindView(R.id.layInstansiPengaduan_detail)
    LinearLayout layInstansiPengaduan_detail;
    @BindView(R.id.layUnitPengaduan_detail)
    LinearLayout layUnitPengaduan_detail;
    @BindView(R.id.layLokasiKejadianPengaduan_detail)
    LinearLayout layLokasiKejadianPengaduan_detail;
    @BindView(R.id.layDetailPerihalPengaduan_detail)
    LinearLayout layDetailPerihalPengaduan_detail;
    @BindView(R.id.layWaktuKejadianPengaduan_detail)
    LinearLayout layWaktuKejadianPengaduan_detail;
    @BindView(R.id.lay_progressBarPengaduan_detail)
    LinearLayout lay_progressBarPengaduan_detail;
    @BindView(R.id.lay_progressBarPengaduanKomen_detail)
    LinearLayout lay_progressBarPengaduanKomen_detail;

    @BindView(R.id.lvPengaduanKomentarDetail)
    CustomListView lvPengaduanKomentarDetail;

    /**
     * Shared by the detail and comment requests: each onStart shows it, and the callbacks dismiss
     * or hide it. The non-cancelable settings made in the detail callback stay on this instance,
     * so they also hold while a comment is being sent once the detail request has started.
     */
    private ProgressDialog progressDialog;
    private Utility utility;

    /**
     * Overwritten in onCreate by the "jenis_pengaduan" extra. Both setupForm and the detail
     * callback compare it case-insensitively against "info_masyarakat", "laporan_masyarakat" and
     * "laporan_kehilangan"; setupForm also checks "dumas".
     */
    String EXTRA_JENIS_PENGADUAN = "info_masyarakat";

    @BindView(R.id.ll_section_gambar)
    LinearLayout ll_section_gambar;
    @BindView(R.id.ll_section_pelapor)
    LinearLayout ll_section_pelapor;
    @BindView(R.id.ll_section_saksi)
    LinearLayout ll_section_saksi;
    @BindView(R.id.ll_section_terlapor)
    LinearLayout ll_section_terlapor;
    @BindView(R.id.ll_section_jenis_laporan)
    LinearLayout ll_section_jenis_laporan;
    @BindView(R.id.layPerihal_pengaduan)
    LinearLayout layPerihal_pengaduan;

    @BindView(R.id.tv_barang_hilang)
    TextView tv_barang_hilang;

    @BindView(R.id.tv_saksi) TextView tv_saksi;

    @BindView(R.id.tv_terlapor2) TextView tv_terlapor2;

    @BindView(R.id.tv_history) TextView tv_history;

    @BindView(R.id.ll_section_polsek)
    LinearLayout ll_polsek_tujuan;

    @BindView(R.id.et_polsek)
    TextView tv_polsek;

    @BindView(R.id.ll_section_history)
    LinearLayout ll_section_history;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById for the toolbar and before ButterKnife.bind,
        // because both look views up in it.
        setContentView(R.layout.activity_pengaduan_detail);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar_pengaduan_detail);
        setSupportActionBar(toolbar);

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {

            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(true);
            supportActionBar.setTitle("Detail Laporan");

        }

        // If the intent lacks this extra the field becomes null, and the first equalsIgnoreCase
        // call in setupForm throws NullPointerException.
        EXTRA_JENIS_PENGADUAN = getIntent().getStringExtra("jenis_pengaduan");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }

        });


        // Binding has to come before setupForm and before the click listener below, because both
        // use the @BindView fields, which stay null until then.
        ButterKnife.bind(this);
        session = new SessionManager(getApplicationContext());
        // Must exist before refresh, whose callback shows it as soon as the request starts.
        progressDialog = new ProgressDialog(this);
        utility = new Utility();
        // Sets visibility at section level before any data arrives; the detail callback later
        // shows or hides the individual field rows inside these sections.
        setupForm();

        btn_kirim_komentar_pengaduan.setOnClickListener(this);
        alert = new AlertDialogManager();

        id_pengaduan = getIntent().getStringExtra("id_pengaduan");

        // Loads the report once here; onResume does nothing beyond its superclass, so returning to
        // the screen does not reload it.
        refresh(id_pengaduan);


    }

    /**
     * Chooses which sections of the form are visible for the report type. Each branch names only
     * some views, and a view a branch does not name keeps whatever visibility the layout or an
     * earlier call gave it. For example, only the "dumas" branch sets ll_section_jenis_laporan,
     * and only "laporan_kehilangan" (hidden) and "dumas" (shown) set ll_section_gambar.
     */
    private void setupForm() {
        if (EXTRA_JENIS_PENGADUAN.equalsIgnoreCase("info_masyarakat")) {
            //perihal pengaduan ditutup
            ll_section_pelapor.setVisibility(View.GONE);
            ll_section_terlapor.setVisibility(View.GONE);
            ll_section_saksi.setVisibility(View.GONE);
            layDetailPerihalPengaduan_detail.setVisibility(View.GONE);
            ll_polsek_tujuan.setVisibility(View.GONE);
            layInstansiPengaduan_detail.setVisibility(View.GONE);


        } else if (EXTRA_JENIS_PENGADUAN.equalsIgnoreCase("laporan_masyarakat")) {
            // Public report: the reporter, reported-person and witness sections are shown; the
            // item-detail block and the agency row are hidden.
            ll_section_pelapor.setVisibility(View.VISIBLE);
            ll_section_terlapor.setVisibility(View.VISIBLE);
            ll_section_saksi.setVisibility(View.VISIBLE);
            layDetailPerihalPengaduan_detail.setVisibility(View.GONE);
            layInstansiPengaduan_detail.setVisibility(View.GONE);


        } else if (EXTRA_JENIS_PENGADUAN.equalsIgnoreCase("laporan_kehilangan")) {
            //hilangkan juga upload images
            ll_section_pelapor.setVisibility(View.VISIBLE);
            // Loss report: the reporter section and the item-detail block are shown; reported
            // persons, witnesses, images and the agency row are hidden.
            ll_section_terlapor.setVisibility(View.GONE);
            ll_section_saksi.setVisibility(View.GONE);
            layDetailPerihalPengaduan_detail.setVisibility(View.VISIBLE);
            ll_section_gambar.setVisibility(View.GONE);
            layInstansiPengaduan_detail.setVisibility(View.GONE);

        } else if (EXTRA_JENIS_PENGADUAN.equalsIgnoreCase("dumas")) {
            // Only this type shows the agency row at section level and makes the report-type
            // section visible.
            ll_section_pelapor.setVisibility(View.VISIBLE);
            ll_section_terlapor.setVisibility(View.GONE);
            ll_section_saksi.setVisibility(View.GONE);
            layDetailPerihalPengaduan_detail.setVisibility(View.GONE);
            ll_section_gambar.setVisibility(View.VISIBLE);
            ll_section_jenis_laporan.setVisibility(View.VISIBLE);
            layInstansiPengaduan_detail.setVisibility(View.VISIBLE);
            ll_polsek_tujuan.setVisibility(View.GONE);
        } else {
            // Any other type, including an empty string, gets the same hidden set as
            // "info_masyarakat".
            ll_section_pelapor.setVisibility(View.GONE);
            ll_section_terlapor.setVisibility(View.GONE);
            ll_section_saksi.setVisibility(View.GONE);
            layDetailPerihalPengaduan_detail.setVisibility(View.GONE);
            ll_polsek_tujuan.setVisibility(View.GONE);
            layInstansiPengaduan_detail.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the detail request and resets the comment list. The request is asynchronous, so the
     * adapter below is installed before the detail response arrives. The adapter gets the comment
     * progress-bar layout, which is separate from the dialog the detail request uses.
     */
    public final void refresh(String IdPengaduan) {
        progressDialog.setMessage("Mohon tunggu...");

        RequestHandler requestHandler = new RequestHandler(this);

        RequestParams params = new RequestParams();
        // The only parameter the detail endpoint receives; the token is passed to RequestHandler
        // separately.
        params.put("id_pengaduan", IdPengaduan);

        Log.d("PARAM", String.valueOf(params));


        // Results arrive in the IJSONObject built by refreshCallback, which writes to this
        // activity's views.
        requestHandler.post("https://api.pengawasan.example/api/v1/pengaduan/detail_pengaduan", params, session.getUsableToken(), refreshCallback());

        // Integer.parseInt throws NumberFormatException for a null or non-numeric id. Because this
        // line runs after the post above, the detail post has already been issued by then.
        KomentarAdapter = new PengaduanKomentarAdapter(this, Integer.parseInt(IdPengaduan), lay_progressBarPengaduanKomen_detail);
        lvPengaduanKomentarDetail.setAdapter(KomentarAdapter);

    }

    /**
     * Builds the handler for the detail response. Its success path reads six required keys from
     * the response and then fills the views. A missing key or a wrong type throws JSONException,
     * which skips all remaining view updates and shows a toast; the dialog is still dismissed.
     */
    public IJSONObject refreshCallback() {

        return new IJSONObject() {

            @Override
            public void onStart() {
                super.onStart();

                progressDialog.show();
                // The back key and taps outside the dialog cannot close it while the detail loads,
                // so it stays until a success or failure callback dismisses it.
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                // A null body skips parsing entirely but still reaches the dismiss at the end.
                if (response != null)
                    try {

                        // All six keys must be present: pengaduan as an object and the rest as
                        // arrays, even if empty.
                        JSONObject pengaduan = response.getJSONObject("pengaduan");
                        JSONArray detail = response.getJSONArray("detail");
                        JSONArray saksi = response.getJSONArray("saksi");
                        JSONArray pelapor = response.getJSONArray("pelapor");
                        JSONArray terlapor = response.getJSONArray("terlapor");
                        JSONArray history = response.getJSONArray("history");


                        String no_aduan, nama_polsek, nama_kantor, jenis_pengaduan, judul, isi, lampiran, lokasi, waktu_kejadian, status, instansi;


                        // getString turns a JSON null into the text "null", so each field maps
                        // that text to an empty string; a real value such as "ABC" passes through
                        // unchanged. The same pattern repeats for each field below.
                        no_aduan = pengaduan.getString("no_aduan").equals("null") ? "" : pengaduan.getString("no_aduan");


                        nama_polsek = pengaduan.getString("nama_polsek").equals("null") ? "" : pengaduan.getString("nama_polsek");


                        nama_kantor = pengaduan.getString("nama_kantor").equals("null") ? "" : pengaduan.getString("nama_kantor");


                        jenis_pengaduan = pengaduan.getString("jenis_pengaduan").equals("null") ? "" : pengaduan.getString("jenis_pengaduan");


                        judul = pengaduan.getString("judul").equals("null") ? "" : pengaduan.getString("judul");


                        isi = pengaduan.getString("isi").equals("null") ? "" : pengaduan.getString("isi");


                        lampiran = pengaduan.getString("lampiran").equals("null") ? "" : pengaduan.getString("lampiran");


                        lokasi = pengaduan.getString("alamat_kejadian").equals("null") ? "" : pengaduan.getString("alamat_kejadian");


                        waktu_kejadian = pengaduan.getString("waktu_kejadian").equals("null") ? "" : pengaduan.getString("waktu_kejadian");


                        pengaduan.getInt("status_read");


                        status = pengaduan.getString("status").equals("null") ? "" : pengaduan.getString("status");


                        instansi = pengaduan.getString("instansi").equals("null") ? "" : pengaduan.getString("instansi");

                        // Reused as the buffer for each multi-line list and reset to "" before
                        // each new list, so the lists do not run together.
                        String str = "";

                        if (detail.length() > 0) {

                            // Items are numbered from zero with no space after the index. Two
                            // items give "(0)name | number | note\n(1)name | number | note\n".
                            // Every item must have all three keys, or the whole parse stops.
                            for (int i = 0; i < detail.length(); i++) {

                                str += "(" + i + ")";
                                str += detail.getJSONObject(i).getString("nama_barang");
                                str += " | ";
                                str += detail.getJSONObject(i).getString("no_barang");
                                str += " | ";
                                str += detail.getJSONObject(i).getString("keterangan");
                                str += "\n";

                            }

                        }
                        // With an empty array the loop does not run and the text is set to "",
                        // which clears any earlier content.
                        tv_barang_hilang.setText(str);


                        str = "";

                        if (saksi.length() > 0) {

                            for (int i = 0; i < saksi.length(); i++) {
                                // Witness lines are also numbered from zero, but with a space
                                // after the index, e.g. "(0) name | job | address".
                                str += "(" + i + ") ";
                                str += saksi.getJSONObject(i).getString("nama");
                                str += " | ";
                                str += saksi.getJSONObject(i).getString("pekerjaan");
                                str += " | ";
                                str += saksi.getJSONObject(i).getString("alamat");
                                str += "\n";

                            }
                        }
                        tv_saksi.setText(str);


                        str = "";

                        // the reporter list is built but not shown anywhere
                        if (pelapor.length() > 0) {

                            for (int i = 0; i < pelapor.length(); i++) {
                                str += pelapor.getJSONObject(i).getString("nama");
                                str += " | ";
                                str += pelapor.getJSONObject(i).getString("pekerjaan");
                                str += " | ";
                                str += pelapor.getJSONObject(i).getString("alamat");
                                str += " \n";

                            }
                        }

                        str = "";

                        if (terlapor.length() > 0) {

                            for (int i = 0; i < terlapor.length(); i++) {
                                // Reported persons are numbered from one, so the first line starts
                                // "(1) ".
                                str += "(" + (i + 1) + ") ";
                                str += terlapor.getJSONObject(i).getString("nama");
                                str += " | ";
                                str += terlapor.getJSONObject(i).getString("pekerjaan");
                                str += " | ";
                                str += terlapor.getJSONObject(i).getString("alamat");
                                str += "\n";

                            }

                        }

                        tv_terlapor2.setText(str);

                        str = "";

                        // History lines are numbered from one and end with a space before the
                        // newline, e.g. "(1) status | note | created_at \n".
                        if (history.length() > 0) {

                            for (int i = 0; i < history.length(); i++) {

                                str += "(" + (i + 1) + ") ";
                                str += history.getJSONObject(i).getString("status");
                                str += " | ";
                                str += history.getJSONObject(i).getString("keterangan");
                                str += " | ";
                                str += history.getJSONObject(i).getString("created_at");
                                str += " \n";
                            }

                        }


                        tv_history.setText(str);


                        ETNomorTiket_detail.setText(no_aduan);
                        ETJenisLaporan_detail.setText(jenis_pengaduan);

                        // A second, row-level pass over the report type, done after the data
                        // arrives. "dumas" has no branch here and falls to the final else, which
                        // shows the agency row.
                        if (EXTRA_JENIS_PENGADUAN.equalsIgnoreCase("info_masyarakat")) {
                            //perihal pengaduan ditutup
                            layNamaPengaduPengaduan_detail.setVisibility(View.GONE);
                            layTTLPengaduan_detail.setVisibility(View.GONE);
                            layAgamaPengaduan_detail.setVisibility(View.GONE);
                            laySukuPengaduan_detail.setVisibility(View.GONE);
                            layPekerjaanPengaduan_detail.setVisibility(View.GONE);
                            layAlamatPengaduan_detail.setVisibility(View.GONE);
                            layInstansiPengaduan_detail.setVisibility(View.GONE);
                            layDetailPerihalPengaduan_detail.setVisibility(View.GONE);
                            layUnitPengaduan_detail.setVisibility(View.GONE);

                        } else if (EXTRA_JENIS_PENGADUAN.equalsIgnoreCase("laporan_masyarakat")) {
                            // Only these two types show the reporter rows and read pelapor element
                            // 0. An empty pelapor array makes getJSONObject(0) throw
                            // JSONException, so the rest of the view updates are skipped and the
                            // error toast appears.
                            layNamaPengaduPengaduan_detail.setVisibility(View.VISIBLE);
                            layTTLPengaduan_detail.setVisibility(View.VISIBLE);
                            layAgamaPengaduan_detail.setVisibility(View.VISIBLE);
                            laySukuPengaduan_detail.setVisibility(View.VISIBLE);
                            layPekerjaanPengaduan_detail.setVisibility(View.VISIBLE);
                            layAlamatPengaduan_detail.setVisibility(View.VISIBLE);
                            layInstansiPengaduan_detail.setVisibility(View.GONE);
                            layUnitPengaduan_detail.setVisibility(View.GONE);


                            // Reporter fields are read straight from the JSON, without the "null"
                            // mapping used for the pengaduan fields, so a JSON null shows as the
                            // text "null".
                            ETNamaPengadu_detail.setText(pelapor.getJSONObject(0).getString("nama"));
                            ETTempatLahirPengaduan_detail.setText(pelapor.getJSONObject(0).getString("tempat_lahir"));
                            ETTanggalLahirPengaduan_detail.setText(pelapor.getJSONObject(0).getString("tanggal_lahir"));
                            ETAgamaPengaduan_detail.setText(pelapor.getJSONObject(0).getString("agama"));
                            ETSukuPengaduan_detail.setText(pelapor.getJSONObject(0).getString("suku_bangsa"));
                            ETPekerjaanPengaduan_detail.setText(pelapor.getJSONObject(0).getString("pekerjaan"));
                            ETAlamatPengaduan_detail.setText(pelapor.getJSONObject(0).getString("alamat"));


                        } else if (EXTRA_JENIS_PENGADUAN.equalsIgnoreCase("laporan_kehilangan")) {
                            // Same as the public-report branch except that the item-detail block
                            // is also shown, so the lost-items list is visible.
                            layNamaPengaduPengaduan_detail.setVisibility(View.VISIBLE);
                            layTTLPengaduan_detail.setVisibility(View.VISIBLE);
                            layAgamaPengaduan_detail.setVisibility(View.VISIBLE);
                            laySukuPengaduan_detail.setVisibility(View.VISIBLE);
                            layPekerjaanPengaduan_detail.setVisibility(View.VISIBLE);
                            layAlamatPengaduan_detail.setVisibility(View.VISIBLE);
                            layInstansiPengaduan_detail.setVisibility(View.GONE);
                            layDetailPerihalPengaduan_detail.setVisibility(View.VISIBLE);
                            layUnitPengaduan_detail.setVisibility(View.GONE);


                            ETNamaPengadu_detail.setText(pelapor.getJSONObject(0).getString("nama"));
                            ETTempatLahirPengaduan_detail.setText(pelapor.getJSONObject(0).getString("tempat_lahir"));
                            ETTanggalLahirPengaduan_detail.setText(pelapor.getJSONObject(0).getString("tanggal_lahir"));
                            ETAgamaPengaduan_detail.setText(pelapor.getJSONObject(0).getString("agama"));
                            ETSukuPengaduan_detail.setText(pelapor.getJSONObject(0).getString("suku_bangsa"));
                            ETPekerjaanPengaduan_detail.setText(pelapor.getJSONObject(0).getString("pekerjaan"));
                            ETAlamatPengaduan_detail.setText(pelapor.getJSONObject(0).getString("alamat"));


                        } else {
                            // Covers "dumas" and any unrecognised type: the reporter rows are
                            // hidden and the agency row is shown and filled.
                            layNamaPengaduPengaduan_detail.setVisibility(View.GONE);
                            layTTLPengaduan_detail.setVisibility(View.GONE);
                            layAgamaPengaduan_detail.setVisibility(View.GONE);
                            laySukuPengaduan_detail.setVisibility(View.GONE);
                            layPekerjaanPengaduan_detail.setVisibility(View.GONE);
                            layAlamatPengaduan_detail.setVisibility(View.GONE);
                            layInstansiPengaduan_detail.setVisibility(View.VISIBLE);
                            layDetailPerihalPengaduan_detail.setVisibility(View.GONE);
                            layUnitPengaduan_detail.setVisibility(View.GONE);

                            // Only this branch writes the agency text; the other branches hide the
                            // row and leave its text as it was.
                            ETInstansiPengaduan_detail.setText(instansi);
                        }

                        ETJudulPerihal_detail.setText(judul);
                        // waktu_kejadian is "<tanggal> <jam>"
                        String[] tmp = waktu_kejadian.split(" ");

                        // String.split(" ") returns at least one element, so tmp[0] is always
                        // present. An empty waktu_kejadian gives [""], "D T" gives date "D" and
                        // time "T", and a value with no space leaves the time empty. A value with
                        // more spaces keeps only the first two parts.
                        ETTanggalKejadian_detail.setText(tmp[0]);
                        ETWaktuKejadian_detail.setText(tmp.length > 1 ? tmp[1] : "");
                        ETLokasiKejadianPengaduan_detail.setText(lokasi);
                        ETDetailLaporan_detail.setText(isi);

                        ETKantorTujuanPengaduan_detail.setText(nama_kantor);

                        // The file name from lampiran is appended to the uploads path, and the
                        // placeholder drawable stays in the image view until Picasso delivers the
                        // loaded image. When lampiran was "null" it is empty, and the URL ends at
                        // the folder path.
                        Picasso.with(getApplicationContext())
                                .load("https://api.pengawasan.example/uploads/pengaduan/" + lampiran)
                                .placeholder(R.drawable.img_placeholder)
                                .into(ivImgPreviewPengaduan_detail);


                    } catch (JSONException e) {
                        // Any parse error lands here after some views may already be set. Fields
                        // set before the error keep their new values, and later ones keep their
                        // old values.
                        Toast.makeText(getApplicationContext(), "Terjadi kesalahan, silahkan ulangi!", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }


                // Runs after parsing whether it succeeded, hit a JSONException or was skipped for
                // a null body.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // The toast text is the status code in brackets followed by the exception message,
                // e.g. "[500]" plus the message.
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "[" + statusCode + "]" + throwable.getLocalizedMessage(), Toast.LENGTH_LONG).show();

            }

        };
    }

    /**
     * Sends the text in the comment box for the current report. Unlike refresh, it builds its own
     * AsyncHttpClient and sets the Authorization header itself instead of using RequestHandler.
     * The response handler clears the box and reloads on success.
     */
    public void kirimKomentar() {

        // The registry maps "http" to port 80 with plain sockets and "https" to port 443 with the
        // library's default SSL socket factory. The client is built from this registry instead of
        // the default constructor.
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));


        AsyncHttpClient client = new AsyncHttpClient(schemeRegistry);

        client.addHeader("Authorization", session.getUsableToken());
        // 20000 ms, i.e. a 20-second timeout.
        client.setTimeout(20000);
        // With URL encoding off, the client sends the URL string as written.
        client.setURLEncodingEnabled(false);


        RequestParams params = new RequestParams();
        params.put("id_pengaduan", id_pengaduan);
        // The comment is sent exactly as typed, and nothing checks it first, so an empty box is
        // sent as an empty string.
        params.put("komentar", ed_komentar_pengaduan.getText().toString());
        // id_user comes from the session's preferences, with 0 when none is stored.
        params.put("id_user", session.pref.getInt("id_user",0));

        client.post("https://api.pengawasan.example/api/v1/pengaduan/kirimKomentar", params, new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                progressDialog.setMessage("Mohon tunggu...");
                progressDialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // status, is_login and msg must all be present. A missing key or wrong type
                    // throws JSONException before any branch runs, which shows the generic error
                    // toast instead.
                    boolean status = response.getBoolean("status");
                    boolean is_login = response.getBoolean("is_login");
                    String msg = response.getString("msg");

                    if (status == true) {
                        // Clearing the box and calling refresh reloads the report and installs a
                        // new comment adapter, which is how the new comment appears in the list.
                        ed_komentar_pengaduan.setText("");
                        refresh(id_pengaduan);
                    } else {
                        // On rejection the input is kept so the user can retry, and the server's
                        // msg is shown in a dialog.
                        alert.showAlertDialog(PengaduanDetail.this, "Gagal!", msg, false);
                    }

                } catch (JSONException e) {
                    Toast.makeText(getApplicationContext(), "Terjadi kesalahan, silahkan ulangi!", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
                // Reached on both the accepted and rejected paths and after a parse error.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // The failure paths use hide rather than dismiss; the next request's onStart shows
                // the same dialog again.
                progressDialog.hide();
                Toast.makeText(getApplicationContext(), "Terjadi!", Toast.LENGTH_LONG).show();
            }

            // Called when the failure body is not JSON. The raw body is only logged under the
            // "error" tag, and no message is shown to the user.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                progressDialog.hide();
                Log.d("error", responseString);

            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        // Compares by identity with the bound button, the only view given this activity as its
        // listener.
        if (view == btn_kirim_komentar_pengaduan) {
            kirimKomentar();
        }
    }
}
