/*
 * One screen serves four report kinds, chosen by the "jenis_pengaduan" extra, in two modes set by
 * "is_detail". setupForm shows the sections each kind needs. In create mode, pickers, item dialogs
 * and the photo chooser fill the fields and in-memory lists; submit then checks the required
 * fields, builds parameters that vary by kind, and posts them with the session token. In detail
 * mode setupDetail locks the form and refresh loads the stored report, comments and items into the
 * same views and lists. Kirim is the shared callback for posts that answer with status and msg.
 */
package app.belverex.dkppengawasan.main_pengaduan_online;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.belverex.dkppengawasan.AlertDialogManager;
import app.belverex.dkppengawasan.CustomWidgets.CustomListView;
import app.belverex.dkppengawasan.Helper.DateHelper;
import app.belverex.dkppengawasan.Helper.GPSTracker;
import app.belverex.dkppengawasan.Helper.KategoriPelaporan.KategoriLaporAdapter;
import app.belverex.dkppengawasan.Helper.Keperluan.KeperluanAdapter;
import app.belverex.dkppengawasan.HttpHelper.IJSONObject;
import app.belverex.dkppengawasan.HttpHelper.RequestHandler;
import app.belverex.dkppengawasan.R;
import app.belverex.dkppengawasan.SessionManager;
import app.belverex.dkppengawasan.main_pengaduan_online.PengaduanCustomDetail.PengaduanKomentarAdapter;
import app.belverex.dkppengawasan.main_pengaduan_online.PengaduanCustomDetail.PengaduanPerihalAdapter;
import app.belverex.dkppengawasan.main_pengaduan_online.PengaduanSaksi.p_saksi_adapter;
import app.belverex.dkppengawasan.main_pengaduan_online.PengaduanSaksi.p_saksi_data;
import app.belverex.dkppengawasan.main_pengaduan_online.PerihalDetail.p_detail_adapter;
import app.belverex.dkppengawasan.main_pengaduan_online.PerihalDetail.p_detail_data;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form of one report of the kind given by "jenis_pengaduan": a new report when "is_detail" is "0",
 * the report "id_pengaduan" shown read-only with its comments when "is_detail" is "1".
 */
public class PengaduanOnline extends AppCompatActivity implements View.OnClickListener {

    // Bound by PengaduanOnline_ViewBinding (ButterKnife.bind)
    @BindView(R.id.btn_unit_tujuan_pengaduan)
    TextView s_unit;
    @BindView(R.id.layUnit_pengaduan)
    LinearLayout layUnit_pengaduan;
    @BindView(R.id.pengaduan_id_unit)
    TextView pengaduan_id_unit;
    @BindView(R.id.RBMale)
    RadioButton RBMale;
    @BindView(R.id.RBFemale)
    RadioButton RBfemale;
    @BindView(R.id.RBPolisiBermasalah)
    RadioButton RBPolisiBermasalah;
    @BindView(R.id.RBSaberPungli)
    RadioButton RBSaberPungli;
    @BindView(R.id.label_kantor)
    TextView label_kantor;
    @BindView(R.id.btn_kantor_tujuan_pengaduan)
    TextView s_kantor;
    @BindView(R.id.btn_polsek_tujuan)
    TextView s_polsek;
    @BindView(R.id.tv_lokasi)
    TextView tv_lokasi;
    @BindView(R.id.tv_lat)
    TextView tv_lat;
    @BindView(R.id.tv_lon)
    TextView tv_lon;
    @BindView(R.id.pengaduan_id_kantor)
    TextView pengaduan_id_kantor;
    @BindView(R.id.pengaduan_id_polsek)
    TextView pengaduan_id_polsek;
    @BindView(R.id.pengaduan_level_kantor)
    TextView pengaduan_level_kantor;
    @BindView(R.id.btn_ketegori_pengaduan)
    TextView s_kategori;
    @BindView(R.id.pengaduan_id_categori)
    TextView pengaduan_id_categori;
    @BindView(R.id.imgCategoriError_pengaduan)
    ImageView imgCategoriError_pengaduan;
    @BindView(R.id.ll_section_pelapor)
    LinearLayout ll_section_pelapor;
    @BindView(R.id.ll_section_saksi)
    LinearLayout ll_section_saksi;
    @BindView(R.id.ll_section_barang_hilang)
    LinearLayout ll_section_barang_hilang;
    @BindView(R.id.ll_section_gambar)
    LinearLayout ll_section_gambar;
    @BindView(R.id.ll_section_jenis_laporan)
    LinearLayout ll_section_jenis_laporan;
    @BindView(R.id.ll_polsek_tujuan)
    LinearLayout ll_polsek_tujuan;
    @BindView(R.id.layPerihal_pengaduan)
    LinearLayout layPerihal_pengaduan;
    @BindView(R.id.layNamaPengadu_pengaduan)
    LinearLayout layNamaPengadu_pengaduan;
    @BindView(R.id.ETNamaPengadu)
    EditText et_nama_pengadu;
    @BindView(R.id.tv_uraian_kejadian)
    TextView tv_uraian_kejadian;
    @BindView(R.id.ll_kategori_pengaduan)
    LinearLayout ll_kategori_pengaduan;
    @BindView(R.id.layTTL_pengaduan)
    LinearLayout layTTL_pengaduan;
    @BindView(R.id.ETTempatLahir_pengaduan)
    EditText et_tempat_lahir;
    @BindView(R.id.ETTanggalLahir_pengaduan)
    EditText et_tanggal_lahir;
    @BindView(R.id.et_no_telpon)
    EditText et_no_telpon;
    @BindView(R.id.layAgama_pengaduan)
    LinearLayout layAgama_pengaduan;
    @BindView(R.id.btn_agama_pengaduan)
    TextView s_agama;
    @BindView(R.id.pengaduan_id_agama)
    TextView pengaduan_id_agama;
    @BindView(R.id.imgAgamaError_pengaduan)
    ImageView imgAgamaError_pengaduan;
    @BindView(R.id.laySuku_pengaduan)
    LinearLayout laySuku_pengaduan;
    @BindView(R.id.ETSuku_pengaduan)
    EditText et_suku_bangsa;
    @BindView(R.id.layPekerjaan_pengaduan)
    LinearLayout layPekerjaan_pengaduan;
    @BindView(R.id.ETPekerjaan_pengaduan)
    EditText et_pekerjaan_pengadu;
    @BindView(R.id.layAlamat_pengaduan)
    LinearLayout layAlamat_pengaduan;
    @BindView(R.id.ETAlamat_pengaduan)
    EditText et_alamat_pengaduan;
    @BindView(R.id.ETPerihal)
    EditText et_perihal;
    @BindView(R.id.ETTanggalKejadian)
    EditText ETTanggalKejadian;
    @BindView(R.id.ETWaktuKejadian)
    EditText ETWaktuKejadian;
    @BindView(R.id.ETDetailLaporan)
    EditText et_detaillaporan;
    @BindView(R.id.ETLokasi_kejadian_pengaduan)
    EditText ETLokasi_kejadian_pengaduan;
    @BindView(R.id.bUploadSurat_pengaduan)
    Button bUploadSurat_pengaduan;
    @BindView(R.id.ivImgPreview_pengaduan)
    ImageView ivImgPreview_pengaduan;
    @BindView(R.id.btn_jenis_kantor)
    TextView btn_jenis_kantor;
    @BindView(R.id.pengaduan_id_jenis_kantor)
    TextView pengaduan_id_jenis_kantor;
    @BindView(R.id.imgAttchError_pengaduan)
    ImageView imgAttchError_pengaduan;
    @BindView(R.id.imgKantorError_pengaduan)
    ImageView imgKantorError_pengaduan;
    @BindView(R.id.imgUnitError_pengaduan)
    ImageView imgUnitError_pengaduan;
    @BindView(R.id.lv_detail_pengaduan)
    ListView lv_detail_pengaduan;
    @BindView(R.id.lv_saksi)
    ListView lv_saksi;
    @BindView(R.id.bPerihal_pengaduan)
    Button bPerihal_pengaduan;
    @BindView(R.id.bSaksi_pengaduan)
    Button bSaksi_pengaduan;
    @BindView(R.id.sp_lv_perihal)
    View sp_lv_perihal;
    @BindView(R.id.sp_lv_x_perihal)
    View sp_lv_x_perihal;
    @BindView(R.id.sp_lv_saksi)
    View sp_lv_saksi;
    @BindView(R.id.imgPerihalError_pengaduan)
    ImageView imgPerihalError_pengaduan;
    @BindView(R.id.ll_polres_tujuan)
    LinearLayout ll_polres_tujuan;
    @BindView(R.id.laySaksiPanel)
    LinearLayout laySaksiPanel;
    @BindView(R.id.layBarangPanel)
    LinearLayout layBarangPanel;
    @BindView(R.id.layKomentar)
    LinearLayout layKomentar;
    @BindView(R.id.lvPengaduanKomentarDetail)
    CustomListView lvPengaduanKomentarDetail;
    @BindView(R.id.lay_progressBarPengaduanKomen_detail)
    LinearLayout lay_progressBarPengaduanKomen_detail;
    @BindView(R.id.btn_kirim_komentar_pengaduan)
    ImageView btn_kirim_komentar_pengaduan;
    @BindView(R.id.ed_komentar_pengaduan)
    EditText ed_komentar_pengaduan;
    @BindView(R.id.layLampiranFoto)
    LinearLayout layLampiranFoto;
    @BindView(R.id.BSubmitPengaduan)
    Button BSubmitPengaduan;
    @BindView(R.id.AlamatKTP)
    TextView AlamatKTP;
    @BindView(R.id.AlamatDomisili)
    TextView AlamatDomisili;
    @BindView(R.id.RGAlamat)
    RadioGroup RGAlamat;
    @BindView(R.id.btn_show_pin)
    Button btn_show_pinn;
    @BindView(R.id.btn_show_sk)
    Button btn_show_sk;
    @BindView(R.id.ll_detail_status)
    LinearLayout ll_detail_status;
    @BindView(R.id.ll_detail_tgl_pengambilan)
    LinearLayout ll_detail_tgl_pengambilan;
    @BindView(R.id.tv_detail_status)
    TextView tv_detail_status;
    @BindView(R.id.tv_detail_tgl_pengambilan)
    TextView tv_detail_tgl_pengambilan;
    @BindView(R.id.ll_section_korban)
    LinearLayout ll_section_korban;
    @BindView(R.id.layKorbanPanel)
    LinearLayout layKorbanPanel;
    @BindView(R.id.lv_korban)
    CustomListView lv_korban;
    @BindView(R.id.sp_lv_korban)
    View sp_lv_korban;
    @BindView(R.id.bKorban_pengaduan)
    Button bKorban_pengaduan;
    @BindView(R.id.ll_section_terlapor_b)
    LinearLayout ll_section_terlapor_b;
    @BindView(R.id.layTerlaporPanel)
    LinearLayout layTerlaporPanel;
    @BindView(R.id.ll_section_terlapor_dumas)
    LinearLayout ll_section_terlapor_dumas;
    @BindView(R.id.ETNamaTerlapor)
    EditText et_nama_terlapor;
    @BindView(R.id.ETPangkatTerlapor)
    EditText et_pangkat_terlapor;
    @BindView(R.id.ETInstansi_pengaduan)
    EditText ETInstansi_pengaduan;
    @BindView(R.id.RBFemaleTerlapor)
    RadioButton RBFemaleTerlapor;
    @BindView(R.id.RBMaleTerlapor)
    RadioButton RBMaleTerlapor;
    @BindView(R.id.ll_section_terlapor)
    LinearLayout ll_section_terlapor;
    @BindView(R.id.lv_terlpor)
    CustomListView lv_terlpor;
    @BindView(R.id.sp_lv_terlpor)
    View sp_lv_terlpor;
    @BindView(R.id.bTerlpor_pengaduan)
    Button bTerlpor_pengaduan;
    @BindView(R.id.s_kategori_info)
    Spinner s_kategori_info;
    @BindView(R.id.ll_kategori_info_masyarakat)
    LinearLayout ll_kategori_info_masyarakat;
    @BindView(R.id.ll_kategori_info_detail)
    LinearLayout ll_kategori_info_detail;
    @BindView(R.id.tv_kategori_info_detail)
    TextView tv_kategori_info_detail;
    @BindView(R.id.ll_kantor_tujuan)
    LinearLayout ll_kantor_tujuan;
    @BindView(R.id.ll_layout)
    LinearLayout ll_layout;

    /**
     * Endpoint that submit posts a new report to.
     */
    static final String URL_SIMPAN = "https://complaints-api.example/api/v1/pengaduan/simpan";
    /**
     * Base of the letter link that showSK opens, with id_pengaduan and id_sk added as query
     * parameters.
     */
    static final String URL_SK = "https://complaints-api.example/api/v1/pengaduan/sk";
    /**
     * Request code of the image chooser, matched in onActivityResult.
     */
    static final int PILIH_FOTO = 1;
    // ids of KategoriLaporAdapter's list that the two kinds of a dumas report stand for
    static final String KATEGORI_SABER_PUNGLI = "3";
    /**
     * submit sends one of these two ids for a dumas report, and refresh checks the first one to
     * restore the radio choice.
     */
    static final String KATEGORI_PROPAM = "4";

    /**
     * Choices shown by pilihAgama. The chosen name itself, not its index, becomes the field text
     * that is sent.
     */
    static final String[] AGAMA = {"Islam", "Kristen", "Katolik", "Hindu", "Buddha", "Konghucu"};
    /**
     * Keys of the reporter fields, used both as request parameters and as the JSON keys read in
     * refresh. They match pelapor() by index, so reordering one list without the other puts values
     * under the wrong keys.
     */
    static final String[] PELAPOR = {"nama", "tempat_lahir", "tanggal_lahir", "agama", "suku_bangsa", "pekerjaan", "alamat"};
    /**
     * Hints for the terlapor and korban dialogs. Their eight positions map in order onto the eight
     * slots that terlapor() fills, so there must stay exactly eight.
     */
    static final String[] ISIAN_TERLAPOR = {"Nama", "Tempat lahir", "Tanggal lahir (yyyy-MM-dd)", "Jenis kelamin",
            "Kewarganegaraan", "Pekerjaan", "Alamat", "No. telepon"};

    /**
     * onCreate overwrites this with the "jenis_pengaduan" extra. The values compared against it
     * are info_masyarakat, laporan_masyarakat, laporan_kehilangan and dumas.
     */
    String EXTRA_JENIS_PENGADUAN = "info_masyarakat";
    /**
     * True only when "is_detail" is exactly "1"; any other value, or none, means create mode.
     */
    boolean IS_DETAIL;
    String id_pengaduan;
    /**
     * The report's PIN, taken from the detail answer. It stays empty until refresh succeeds, and
     * showPin displays it.
     */
    String no_aduan = "";
    /**
     * ambilLokasi sets both only when it has a non-zero fix; submit sends them only when lat is
     * not null.
     */
    String lat, lon;
    /**
     * Cached copy of the picked image, sent as the lampiran file; null until a photo is picked.
     */
    File foto;

    private SessionManager session;
    private AlertDialogManager alert;
    private ProgressDialog progressDialog;
    /**
     * Created only for info_masyarakat in create mode. submit reads its selected item only for
     * that kind.
     */
    private KategoriLaporAdapter kategoriInfoAdapter;

    /**
     * Lists behind the item adapters. The dialogs append to them and refresh replaces their
     * contents, each time followed by notifyDataSetChanged on the matching adapter.
     */
    ArrayList<p_detail_data> detailData = new ArrayList<>();
    ArrayList<p_saksi_data> saksiData = new ArrayList<>();
    ArrayList<p_terlapor_korban_data> terlaporData = new ArrayList<>();
    ArrayList<p_terlapor_korban_data> korbanData = new ArrayList<>();
    p_detail_adapter detailAdapter;
    p_saksi_adapter saksiAdapter;
    p_terlapor_korban_adapter terlaporAdapter, korbanAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pengaduan_online);

        EXTRA_JENIS_PENGADUAN = getIntent().getStringExtra("jenis_pengaduan");
        IS_DETAIL = "1".equals(getIntent().getStringExtra("is_detail"));
        id_pengaduan = getIntent().getStringExtra("id_pengaduan");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(IS_DETAIL ? "Detail Laporan" : "Buat Laporan");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Binding must follow setContentView, because it looks up views in the inflated layout,
        // and must come before any use of the bound fields below.
        ButterKnife.bind(this);
        session = new SessionManager(getApplicationContext());
        alert = new AlertDialogManager();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Mohon tunggu...");

        // The adapters take the mode as the string "1" or "0".
        String isDetail = IS_DETAIL ? "1" : "0";
        // The saksi, terlapor and korban adapters are built in both modes, because refresh fills
        // their lists in detail mode too.
        saksiAdapter = new p_saksi_adapter(this, this, saksiData, isDetail);
        lv_saksi.setAdapter(saksiAdapter);
        terlaporAdapter = new p_terlapor_korban_adapter(this, this, terlaporData, isDetail);
        lv_terlpor.setAdapter(terlaporAdapter);
        korbanAdapter = new p_terlapor_korban_adapter(this, this, korbanData, isDetail);
        lv_korban.setAdapter(korbanAdapter);

        // setupForm runs before setupDetail, so detail mode first shows the sections of the kind
        // and then locks them.
        setupForm();

        if (IS_DETAIL) {
            setupDetail();
            // refresh parses id_pengaduan with Integer.parseInt, so detail mode needs a numeric
            // "id_pengaduan" extra.
            refresh(id_pengaduan);
        } else {
            // In create mode the item list uses p_detail_adapter over detailData. In detail mode
            // refresh gives lv_detail_pengaduan a PengaduanPerihalAdapter instead.
            detailAdapter = new p_detail_adapter(this, this, detailData, isDetail);
            lv_detail_pengaduan.setAdapter(detailAdapter);
            if (EXTRA_JENIS_PENGADUAN.equalsIgnoreCase("info_masyarakat")) {
                // the adapter wants a view holding lay_progressBar_modal
                kategoriInfoAdapter = new KategoriLaporAdapter(this, getLayoutInflater().inflate(R.layout.modal_dialog_list, null));
                s_kategori_info.setAdapter(kategoriInfoAdapter);
            }
            // Click handlers for the pickers and add buttons are set only in create mode.
            s_kategori.setOnClickListener(this);
            s_unit.setOnClickListener(this);
            s_agama.setOnClickListener(this);
            bUploadSurat_pengaduan.setOnClickListener(this);
            bPerihal_pengaduan.setOnClickListener(this);
            bSaksi_pengaduan.setOnClickListener(this);
            bTerlpor_pengaduan.setOnClickListener(this);
            bKorban_pengaduan.setOnClickListener(this);
            // The location is read once, when the form opens, and never updated afterwards.
            ambilLokasi();
        }
    }

    // The sections of each kind, as PengaduanDetail.setupForm shows them; the layout hides those that only some kinds show
    private void setupForm() {
        // Only the four known kinds change visibility; any other value leaves the layout's
        // defaults as they are.
        if (EXTRA_JENIS_PENGADUAN.equalsIgnoreCase("info_masyarakat")) {
            if (IS_DETAIL) {
                ll_kategori_info_detail.setVisibility(View.VISIBLE);
            } else {
                ll_kategori_info_masyarakat.setVisibility(View.VISIBLE);
            }
            // info_masyarakat picks its category from the spinner in create mode or shows it as
            // text in detail mode, so the modal category row is hidden.
            ll_kategori_pengaduan.setVisibility(View.GONE);
        } else if (EXTRA_JENIS_PENGADUAN.equalsIgnoreCase("laporan_masyarakat")) {
            ll_section_pelapor.setVisibility(View.VISIBLE);
            ll_section_terlapor.setVisibility(View.VISIBLE);
            ll_section_korban.setVisibility(View.VISIBLE);
            ll_section_saksi.setVisibility(View.VISIBLE);
        } else if (EXTRA_JENIS_PENGADUAN.equalsIgnoreCase("laporan_kehilangan")) {
            ll_section_pelapor.setVisibility(View.VISIBLE);
            ll_section_barang_hilang.setVisibility(View.VISIBLE);
            // Hiding the photo section also stops submit from sending a picked photo for this
            // kind.
            ll_section_gambar.setVisibility(View.GONE);
        } else if (EXTRA_JENIS_PENGADUAN.equalsIgnoreCase("dumas")) {
            // dumas sets its category through the two radio buttons rather than the modal picker.
            ll_kategori_pengaduan.setVisibility(View.GONE);
            ll_section_jenis_laporan.setVisibility(View.VISIBLE);
            ll_section_terlapor_dumas.setVisibility(View.VISIBLE);
            ll_section_pelapor.setVisibility(View.VISIBLE);
        }
    }

    // Read-only: nothing can be typed, picked or added; status, PIN, SK and comments are shown
    private void setupDetail() {
        et_nama_pengadu.setEnabled(false);
        et_tempat_lahir.setEnabled(false);
        et_tanggal_lahir.setEnabled(false);
        et_suku_bangsa.setEnabled(false);
        et_pekerjaan_pengadu.setEnabled(false);
        et_alamat_pengaduan.setEnabled(false);
        et_perihal.setEnabled(false);
        ETTanggalKejadian.setEnabled(false);
        ETWaktuKejadian.setEnabled(false);
        et_detaillaporan.setEnabled(false);
        ETLokasi_kejadian_pengaduan.setEnabled(false);
        et_nama_terlapor.setEnabled(false);
        et_pangkat_terlapor.setEnabled(false);
        ETInstansi_pengaduan.setEnabled(false);
        RBPolisiBermasalah.setEnabled(false);
        RBSaberPungli.setEnabled(false);
        RBMaleTerlapor.setEnabled(false);
        RBFemaleTerlapor.setEnabled(false);
        // The add and submit buttons are hidden, and their click handlers were not set in this
        // mode either.
        BSubmitPengaduan.setVisibility(View.GONE);
        bUploadSurat_pengaduan.setVisibility(View.GONE);
        bPerihal_pengaduan.setVisibility(View.GONE);
        bSaksi_pengaduan.setVisibility(View.GONE);
        bTerlpor_pengaduan.setVisibility(View.GONE);
        bKorban_pengaduan.setVisibility(View.GONE);
        ll_detail_status.setVisibility(View.VISIBLE);
        btn_show_pinn.setVisibility(View.VISIBLE);
        btn_show_sk.setVisibility(View.VISIBLE);
        layKomentar.setVisibility(View.VISIBLE);
        // This is the only click handler setupDetail adds.
        btn_kirim_komentar_pengaduan.setOnClickListener(this);
    }

    private void ambilLokasi() {
        // GPSTracker reads the last known fix in its constructor, so nothing waits here. Without
        // location permission it reports no location and 0.0 coordinates.
        GPSTracker gps = new GPSTracker(this);
        // no fix yet reads as 0.0, 0.0
        if (gps.canGetLocation() && gps.getLatitude() != 0.0 && gps.getLongitude() != 0.0) {
            // Kept as strings because they go straight into the request parameters.
            lat = String.valueOf(gps.getLatitude());
            lon = String.valueOf(gps.getLongitude());
            tv_lokasi.setText("Lokasi anda saat ini");
            tv_lat.setText(lat);
            tv_lon.setText(lon);
        } else {
            tv_lokasi.setText("Lokasi tidak ditemukan, mohon hidupkan fitur lokasi");
        }
    }

    @Override
    public void onClick(View view) {
        // One handler serves every button; each one is matched by identity against the bound
        // views.
        if (view == s_kategori) {
            pilih(false);
        } else if (view == s_unit) {
            pilih(true);
        } else if (view == s_agama) {
            pilihAgama();
        } else if (view == bUploadSurat_pengaduan) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "Pilih Foto"), PILIH_FOTO);
        } else if (view == bPerihal_pengaduan) {
            // The button itself is passed in, so the dialog's save handler knows which list to add
            // to.
            tambahItem("Tambah Barang", new String[]{"Nama barang", "Nomor barang", "Keterangan"}, view);
        } else if (view == bSaksi_pengaduan) {
            tambahItem("Tambah Saksi", new String[]{"Nama", "Pekerjaan", "Alamat"}, view);
        } else if (view == bTerlpor_pengaduan) {
            tambahItem("Tambah Terlapor", ISIAN_TERLAPOR, view);
        } else if (view == bKorban_pengaduan) {
            tambahItem("Tambah Korban", ISIAN_TERLAPOR, view);
        } else if (view == btn_kirim_komentar_pengaduan) {
            kirimKomentar();
        }
    }

    // A modal list of KategoriLaporAdapter (kategori) or KeperluanAdapter (unit); a pick fills the text and its id
    private void pilih(final boolean unit) {
        View view = getLayoutInflater().inflate(R.layout.modal_dialog_list, null);
        // Each open builds a new adapter over a freshly inflated dialog view.
        final BaseAdapter adapter = unit ? new KeperluanAdapter(this, view) : new KategoriLaporAdapter(this, view);
        ListView listView = (ListView) view.findViewById(R.id.lv_modal);
        listView.setAdapter(adapter);
        // The dialog is shown before the item listener is set, because the listener needs the
        // dialog reference to close it after a pick.
        final AlertDialog dialog = new AlertDialog.Builder(this).setTitle(unit ? "Pilih Unit Tujuan" : "Pilih Kategori")
                .setView(view).setNegativeButton("Batal", null).show();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (unit) {
                    s_unit.setText(((KeperluanAdapter) adapter).dataKategori(position).getNama_tujuan());
                    // The stored id is the adapter's item id for the tapped row; submit later
                    // sends it as id_kantor, or as id_kategori on the other branch.
                    pengaduan_id_unit.setText(String.valueOf(id));
                } else {
                    s_kategori.setText(((KategoriLaporAdapter) adapter).dataKategori(position).getNama_kategori());
                    pengaduan_id_categori.setText(String.valueOf(id));
                }
                dialog.dismiss();
            }
        });
    }

    private void pilihAgama() {
        new AlertDialog.Builder(this).setTitle("Pilih Agama").setItems(AGAMA, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the visible text changes. submit reads that text both for the required
                // check and as the agama value.
                s_agama.setText(AGAMA[which]);
            }
        }).show();
    }

    // One EditText per hint; the row is added when its first value (the name) is given
    private void tambahItem(String title, String[] hints, final View tombol) {
        // The dialog's LinearLayout gets one EditText per hint, in hint order, so value i always
        // belongs to hint i.
        LinearLayout form = (LinearLayout) getLayoutInflater().inflate(R.layout.pengaduan_online_item_dialog, null);
        final EditText[] isian = new EditText[hints.length];
        for (int i = 0; i < hints.length; i++) {
            isian[i] = new EditText(this);
            isian[i].setHint(hints[i]);
            form.addView(isian[i]);
        }
        new AlertDialog.Builder(this).setTitle(title).setView(form).setNegativeButton("Batal", null)
                .setPositiveButton("Simpan", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String[] v = new String[isian.length];
                        for (int i = 0; i < isian.length; i++) {
                            v[i] = isian[i].getText().toString().trim();
                        }
                        // An empty first field drops the entry without a message; the dialog still
                        // closes, as it uses a standard positive button.
                        if (v[0].isEmpty()) {
                            return;
                        }
                        // The target list follows the button that opened the dialog. Any button
                        // other than the first three falls through to korban.
                        if (tombol == bPerihal_pengaduan) {
                            detailData.add(new p_detail_data(v[0], v[1], v[2]));
                            detailAdapter.notifyDataSetChanged();
                        } else if (tombol == bSaksi_pengaduan) {
                            saksiData.add(new p_saksi_data(v[0], v[1], v[2]));
                            saksiAdapter.notifyDataSetChanged();
                        } else if (tombol == bTerlpor_pengaduan) {
                            terlaporData.add(terlapor(v));
                            terlaporAdapter.notifyDataSetChanged();
                        } else {
                            korbanData.add(terlapor(v));
                            korbanAdapter.notifyDataSetChanged();
                        }
                    }
                }).show();
    }

    /**
     * Copies eight values by position, in ISIAN_TERLAPOR order, into a new p_terlapor_korban_data.
     * Fewer than eight values throws ArrayIndexOutOfBoundsException, so the dumas path in submit
     * passes null for the slots it does not use.
     */
    private static p_terlapor_korban_data terlapor(String... v) {
        p_terlapor_korban_data data = new p_terlapor_korban_data();
        data.NamaTerlapor = v[0];
        data.TempatLahirTerlapor = v[1];
        data.TanggalLahirTerlapor = v[2];
        data.GenderTerlapor = v[3];
        data.KewarganegaraanTerlapor = v[4];
        data.PekerjaanTerlapor = v[5];
        data.AlamatTerlapor = v[6];
        data.TelpTerlapor = v[7];
        return data;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Skips other request codes, a cancelled picker and a result with no URI.
        if (requestCode != PILIH_FOTO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try {
            // The picked content is copied into the app cache under one fixed name, so a new pick
            // overwrites the last one and at most one photo is attached.
            File file = new File(getCacheDir(), "lampiran.jpg");
            InputStream in = getContentResolver().openInputStream(data.getData());
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.close();
            // foto is set only after the copy completes; if an IOException occurs, it keeps its
            // previous value.
            foto = file;
            ivImgPreview_pengaduan.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Foto tidak dapat dibaca", Toast.LENGTH_LONG).show();
        }
    }

    // The views of the PELAPOR values, in that order
    private TextView[] pelapor() {
        // Returns a new array on each call. s_agama is the picker's text view, not an EditText,
        // which is why the element type is TextView.
        return new TextView[]{et_nama_pengadu, et_tempat_lahir, et_tanggal_lahir, s_agama, et_suku_bangsa, et_pekerjaan_pengadu,
                et_alamat_pengaduan};
    }

    /**
     * Text is trimmed, so input of only spaces counts as empty in the checks.
     */
    private static String text(TextView view) {
        return view.getText().toString().trim();
    }

    public void submit() {
        // Every check runs even after one fails, so all missing fields get their error icon at
        // once; the request is sent only when every check passes.
        boolean lengkap = true;
        if (text(et_perihal).isEmpty() || text(et_detaillaporan).isEmpty()) {
            imgPerihalError_pengaduan.setVisibility(View.VISIBLE);
            lengkap = false;
        } else {
            imgPerihalError_pengaduan.setVisibility(View.GONE);
        }
        // A destination unit is required for every kind.
        if (text(pengaduan_id_unit).isEmpty()) {
            imgUnitError_pengaduan.setVisibility(View.VISIBLE);
            lengkap = false;
        } else {
            imgUnitError_pengaduan.setVisibility(View.GONE);
        }
        // The category and religion checks apply only while their sections are visible, that is,
        // for the kinds setupForm shows them for.
        if (ll_kategori_pengaduan.getVisibility() == View.VISIBLE) {
            if (text(pengaduan_id_categori).isEmpty()) {
                imgCategoriError_pengaduan.setVisibility(View.VISIBLE);
                lengkap = false;
            } else {
                imgCategoriError_pengaduan.setVisibility(View.GONE);
            }
        }
        if (ll_section_pelapor.getVisibility() == View.VISIBLE) {
            if (text(s_agama).isEmpty()) {
                imgAgamaError_pengaduan.setVisibility(View.VISIBLE);
                lengkap = false;
            } else {
                imgAgamaError_pengaduan.setVisibility(View.GONE);
            }
        }
        if (!lengkap) {
            return;
        }

        RequestParams params = new RequestParams();
        params.put("jenis_pengaduan", EXTRA_JENIS_PENGADUAN);
        if (EXTRA_JENIS_PENGADUAN.equalsIgnoreCase("info_masyarakat")) {
            // For info_masyarakat the category comes from the spinner's current item, and its id
            // is sent, not its position.
            params.put("id_kategori", String.valueOf(kategoriInfoAdapter.dataKategori(s_kategori_info.getSelectedItemPosition()).getId()));
        } else if (EXTRA_JENIS_PENGADUAN.equalsIgnoreCase("dumas")) {
            // With Saber Pungli checked, dumas sends KATEGORI_SABER_PUNGLI; otherwise it sends
            // KATEGORI_PROPAM, including when neither radio is checked.
            params.put("id_kategori", RBSaberPungli.isChecked() ? KATEGORI_SABER_PUNGLI : KATEGORI_PROPAM);
        } else {
            params.put("id_kategori", text(pengaduan_id_categori));
        }
        params.put("id_kantor", text(pengaduan_id_unit));
        params.put("judul", text(et_perihal));
        params.put("isi", text(et_detaillaporan));
        String tanggal = text(ETTanggalKejadian), jam = text(ETWaktuKejadian);
        if (!tanggal.isEmpty()) {
            // A five-character time gets seconds added, so a date D and the time "13:45" become "D
            // 13:45:00". With no time only the date is sent, and with no date nothing is sent.
            params.put("waktu_kejadian", jam.isEmpty() ? tanggal : tanggal + " " + (jam.length() == 5 ? jam + ":00" : jam));
        }
        params.put("alamat_kejadian", text(ETLokasi_kejadian_pengaduan));
        // ambilLokasi sets lat and lon together, so checking lat covers both.
        if (lat != null) {
            params.put("lat", lat);
            params.put("lon", lon);
        }
        if (ll_section_pelapor.getVisibility() == View.VISIBLE) {
            // Sends each reporter value under its PELAPOR key, matched by index.
            for (int i = 0; i < PELAPOR.length; i++) {
                params.put(PELAPOR[i], text(pelapor()[i]));
            }
        }
        if (EXTRA_JENIS_PENGADUAN.equalsIgnoreCase("dumas")) {
            params.put("instansi", text(ETInstansi_pengaduan));
            // the reported officer goes as the report's one terlapor
            if (!text(et_nama_terlapor).isEmpty()) {
                // The list is cleared first, so the JSON holds exactly one entry even if submit
                // runs more than once.
                terlaporData.clear();
                // The rank goes into the pekerjaan slot, and the gender is Laki-laki unless
                // Perempuan is checked. refresh reads the same slots back into these fields.
                terlaporData.add(terlapor(text(et_nama_terlapor), null, null, RBFemaleTerlapor.isChecked() ? "Perempuan" : "Laki-laki",
                        null, text(et_pangkat_terlapor), null, null));
                params.put("terlapor", toJson(terlaporData));
            }
        }
        if (EXTRA_JENIS_PENGADUAN.equalsIgnoreCase("laporan_kehilangan")) {
            JSONArray detail = new JSONArray();
            for (p_detail_data data : detailData) {
                detail.put(data.getJSONObject());
            }
            params.put("detail", detail.toString());
        }
        if (EXTRA_JENIS_PENGADUAN.equalsIgnoreCase("laporan_masyarakat")) {
            JSONArray saksi = new JSONArray();
            for (p_saksi_data data : saksiData) {
                saksi.put(data.getJSONObject());
            }
            // Empty lists are still sent, as "[]".
            params.put("saksi", saksi.toString());
            params.put("terlapor", toJson(terlaporData));
            params.put("korban", toJson(korbanData));
        }
        // The photo is sent only while its section is visible, so laporan_kehilangan never
        // attaches one.
        if (foto != null && ll_section_gambar.getVisibility() == View.VISIBLE) {
            try {
                // A File put throws FileNotFoundException, an IOException, if the cached file is
                // gone; the report is then sent without it.
                params.put("lampiran", foto);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // On a status-true answer, the server's msg is shown as a toast and the form closes.
        new RequestHandler(this).post(URL_SIMPAN, params, session.getUsableToken(), new Kirim() {
            @Override
            void berhasil(String msg) {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }

    /** Callback of a post whose answer is {"status", "msg"}: berhasil runs on status true. */
    abstract class Kirim extends IJSONObject {
        /**
         * Runs only when the answer's status is true, and receives its msg.
         */
        abstract void berhasil(String msg);

        @Override
        public void onStart() {
            super.onStart();
            // The dialog opened here is closed in both onSuccess and onFailure.
            progressDialog.show();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);
            progressDialog.dismiss();
            try {
                // A missing status or msg throws JSONException and leads to the generic toast. A
                // false status shows msg in a dialog with the alert icon.
                if (response.getBoolean("status")) {
                    berhasil(response.getString("msg"));
                } else {
                    alert.showAlertDialog(PengaduanOnline.this, "Gagal!", response.getString("msg"), false);
                }
            } catch (JSONException e) {
                Toast.makeText(getApplicationContext(), "Terjadi kesalahan, silahkan ulangi!", Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            super.onFailure(statusCode, headers, throwable, errorResponse);
            progressDialog.dismiss();
            Toast.makeText(getApplicationContext(), "Terjadi kesalahan, silahkan ulangi!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Turns a terlapor or korban list into a JSON array string; an empty list gives "[]".
     */
    private static String toJson(ArrayList<p_terlapor_korban_data> list) {
        JSONArray array = new JSONArray();
        for (p_terlapor_korban_data data : list) {
            array.put(data.getJSONObject());
        }
        return array.toString();
    }

    /**
     * Starts three loads: the report itself through refreshCallback, the comments through a new
     * PengaduanKomentarAdapter, and the items through a new PengaduanPerihalAdapter with its
     * progress row shown. Integer.parseInt throws NumberFormatException for a null or non-numeric
     * id. kirimKomentar calls this again after a comment is sent, which rebuilds both adapters.
     */
    public final void refresh(String IdPengaduan) {
        RequestParams params = new RequestParams();
        params.put("id_pengaduan", IdPengaduan);
        new RequestHandler(this).post("https://api.pengawasan.example/api/v1/pengaduan/detail_pengaduan", params, session.getUsableToken(), refreshCallback());

        lvPengaduanKomentarDetail.setAdapter(new PengaduanKomentarAdapter(this, Integer.parseInt(IdPengaduan), lay_progressBarPengaduanKomen_detail));

        LinearLayout progressPerihal = (LinearLayout) findViewById(R.id.lay_progressBarPengaduan_detail);
        progressPerihal.setVisibility(View.VISIBLE);
        lv_detail_pengaduan.setAdapter(new PengaduanPerihalAdapter(this, IdPengaduan, progressPerihal));
    }

    // The server writes an absent value as "null", which reads as ""
    private static String valueOrEmpty(JSONObject object, String key) {
        // optString returns the text "null" for a JSON null and "" for a missing key, so both read
        // as empty.
        String value = object.optString(key);
        return value.equals("null") ? "" : value;
    }

    public IJSONObject refreshCallback() {
        return new IJSONObject() {
            @Override
            public void onStart() {
                super.onStart();
                progressDialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // getJSONObject and getJSONArray throw when pengaduan, pelapor, saksi,
                    // terlapor or korban is missing. The catch then shows a toast, and the fields
                    // filled so far keep their values.
                    JSONObject pengaduan = response.getJSONObject("pengaduan");
                    no_aduan = valueOrEmpty(pengaduan, "no_aduan");
                    et_perihal.setText(valueOrEmpty(pengaduan, "judul"));
                    et_detaillaporan.setText(valueOrEmpty(pengaduan, "isi"));
                    // waktu_kejadian is "<tanggal> <jam>"
                    String[] waktu = valueOrEmpty(pengaduan, "waktu_kejadian").split(" ");
                    // The value is split on spaces. With no time there is one part and the time
                    // field is cleared; an empty value leaves both fields empty.
                    ETTanggalKejadian.setText(waktu[0]);
                    ETWaktuKejadian.setText(waktu.length > 1 ? waktu[1] : "");
                    ETLokasi_kejadian_pengaduan.setText(valueOrEmpty(pengaduan, "alamat_kejadian"));
                    ETInstansi_pengaduan.setText(valueOrEmpty(pengaduan, "instansi"));
                    s_kategori.setText(valueOrEmpty(pengaduan, "nama_kategori"));
                    tv_kategori_info_detail.setText(valueOrEmpty(pengaduan, "nama_kategori"));
                    // Only the Saber Pungli id is checked; any other id leaves the radios as the
                    // layout set them.
                    if (KATEGORI_SABER_PUNGLI.equals(valueOrEmpty(pengaduan, "id_kategori"))) {
                        RBSaberPungli.setChecked(true);
                    }
                    s_unit.setText(valueOrEmpty(pengaduan, "nama_kantor"));
                    tv_lat.setText(valueOrEmpty(pengaduan, "lat"));
                    tv_lon.setText(valueOrEmpty(pengaduan, "lon"));

                    // Two known server codes get display names; any other status is shown as
                    // received.
                    String status = valueOrEmpty(pengaduan, "status");
                    if (status.equalsIgnoreCase("pending")) {
                        status = "Tertunda";
                    } else if (status.equalsIgnoreCase("menunggu_pengambilan")) {
                        status = "Menunggu Verifikasi";
                    }
                    tv_detail_status.setText(status);
                    String tanggal_ambil = valueOrEmpty(pengaduan, "tanggal_ambil");
                    if (!tanggal_ambil.isEmpty()) {
                        ll_detail_tgl_pengambilan.setVisibility(View.VISIBLE);
                    } else {
                        ll_detail_tgl_pengambilan.setVisibility(View.GONE);
                    }
                    // parseDatePattern expects yyyy-MM-dd and gives "" for empty or unparsable
                    // input, which leaves the field blank.
                    tv_detail_tgl_pengambilan.setText(new DateHelper().parseDatePattern(tanggal_ambil, "dd-MM-yyyy"));

                    JSONArray pelapor = response.getJSONArray("pelapor");
                    // Only the first reporter entry is used.
                    if (pelapor.length() > 0) {
                        for (int i = 0; i < PELAPOR.length; i++) {
                            pelapor()[i].setText(valueOrEmpty(pelapor.getJSONObject(0), PELAPOR[i]));
                        }
                    }

                    JSONArray saksi = response.getJSONArray("saksi");
                    saksiData.clear();
                    for (int i = 0; i < saksi.length(); i++) {
                        JSONObject s = saksi.getJSONObject(i);
                        saksiData.add(new p_saksi_data(valueOrEmpty(s, "nama"), valueOrEmpty(s, "pekerjaan"), valueOrEmpty(s, "alamat")));
                    }
                    saksiAdapter.notifyDataSetChanged();
                    isiTerlapor(response.getJSONArray("terlapor"), terlaporData);
                    terlaporAdapter.notifyDataSetChanged();
                    isiTerlapor(response.getJSONArray("korban"), korbanData);
                    korbanAdapter.notifyDataSetChanged();
                    // For dumas the first terlapor fills the officer fields from the same slots
                    // submit wrote, with pekerjaan holding the rank.
                    if (EXTRA_JENIS_PENGADUAN.equalsIgnoreCase("dumas") && terlaporData.size() > 0) {
                        p_terlapor_korban_data petugas = terlaporData.get(0);
                        et_nama_terlapor.setText(petugas.NamaTerlapor);
                        et_pangkat_terlapor.setText(petugas.PekerjaanTerlapor);
                        if ("Perempuan".equalsIgnoreCase(petugas.GenderTerlapor)) {
                            RBFemaleTerlapor.setChecked(true);
                        }
                    }

                    String lampiran = valueOrEmpty(pengaduan, "lampiran");
                    if (!lampiran.isEmpty()) {
                        layLampiranFoto.setVisibility(View.VISIBLE);
                        // The stored file name is appended to the uploads path. Picasso loads it
                        // into the same preview that create mode uses for a picked photo.
                        Picasso.with(getApplicationContext())
                                .load("https://api.pengawasan.example/uploads/pengaduan/" + lampiran)
                                .placeholder(R.drawable.img_placeholder)
                                .into(ivImgPreview_pengaduan);
                    } else {
                        layLampiranFoto.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    Toast.makeText(getApplicationContext(), "Terjadi kesalahan, silahkan ulangi!", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
                // The dialog is closed after the try, so it also closes when parsing fails.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                progressDialog.dismiss();
                // Shows the HTTP status code in brackets, followed by the error's message.
                Toast.makeText(getApplicationContext(), "[" + statusCode + "]" + throwable.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            }
        };
    }

    /**
     * Replaces the list contents with the server's entries, reading their keys in terlapor()'s
     * slot order. Callers notify the adapter afterwards.
     */
    private static void isiTerlapor(JSONArray array, ArrayList<p_terlapor_korban_data> list) throws JSONException {
        list.clear();
        for (int i = 0; i < array.length(); i++) {
            JSONObject t = array.getJSONObject(i);
            list.add(terlapor(valueOrEmpty(t, "nama"), valueOrEmpty(t, "tempat_lahir"), valueOrEmpty(t, "tanggal_lahir"), valueOrEmpty(t, "jenis_kelamin"),
                    valueOrEmpty(t, "kewarganegaraan"), valueOrEmpty(t, "pekerjaan"), valueOrEmpty(t, "alamat"), valueOrEmpty(t, "telp")));
        }
    }

    public void kirimKomentar() {
        RequestParams params = new RequestParams();
        params.put("id_pengaduan", id_pengaduan);
        // The comment is sent as typed, without trimming.
        params.put("komentar", ed_komentar_pengaduan.getText().toString());
        params.put("id_user", session.getIdUser());

        new RequestHandler(this).post("https://api.pengawasan.example/api/v1/pengaduan/kirimKomentar", params, session.getUsableToken(), new Kirim() {
            @Override
            void berhasil(String msg) {
                ed_komentar_pengaduan.setText("");
                // On success the box is cleared and refresh reloads the report and rebuilds the
                // comment list, so the new comment shows up.
                refresh(id_pengaduan);
            }
        });
    }

    public void showPin() {
        // no_aduan comes from the last refresh, so before that answer arrives the dialog has an
        // empty message; it uses the info icon.
        alert.showAlertDialog(this, "PIN Laporan", no_aduan, true);
    }

    public void showSK() {
        // Model B is the default letter, used for laporan_masyarakat and for any kind not named
        // below.
        int idSk = SessionManager.ID_SK_MODEL_B;
        if (EXTRA_JENIS_PENGADUAN.equalsIgnoreCase("info_masyarakat")) {
            idSk = SessionManager.ID_SK_INFO_MASY;
        } else if (EXTRA_JENIS_PENGADUAN.equalsIgnoreCase("laporan_kehilangan")) {
            idSk = SessionManager.ID_SK_KEHILANGAN;
        } else if (EXTRA_JENIS_PENGADUAN.equalsIgnoreCase("dumas")) {
            idSk = SessionManager.ID_SK_DUMAS;
        }
        // Opens the letter link in whatever app handles a VIEW intent for that URL.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(URL_SK + "?id_pengaduan=" + id_pengaduan + "&id_sk=" + idSk)));
    }
}
