/*
 * Connects a PengaduanOnline screen to its layout: it finds each widget by resource id, stores it
 * in the matching field on the target, and routes clicks on three buttons to the target's submit,
 * showPin and showSK methods. The constructor does all lookups in one pass over a source view
 * tree. By default that tree is the activity window's decor view. It also keeps its own references
 * to the three clickable views. unbind reverses everything: it nulls every field it set, removes
 * the three click listeners and drops the target, so it works only once per binding.
 */
package app.belverex.dkppengawasan.main_pengaduan_online;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import app.belverex.dkppengawasan.CustomWidgets.CustomListView;
import app.belverex.dkppengawasan.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Holds the bound screen plus the three views that carry click listeners. A binding is made once
 * after the screen's layout exists. unbind is called when the views are no longer needed. Between
 * those two points every field it assigned on the target is non-null.
 */
public class PengaduanOnline_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind sets it to null, and a later unbind call uses
   * that null to detect that the bindings were already cleared.
   */
  private PengaduanOnline target;

  /**
   * These three views are kept here as well as in target fields because unbind nulls the target
   * fields first and still needs these references afterwards to remove their click listeners.
   */
  private View submitPengaduanView;
  private View showPinView;
  private View showSkView;

  @UiThread
  public PengaduanOnline_ViewBinding(PengaduanOnline target) {
    // Uses the window's decor view as the search root, so every id below must be findable anywhere
    // in the activity's window. It must run after the content view is set, otherwise the required
    // lookups fail and construction throws.
    this(target, target.getWindow().getDecorView());
  }

 @UiThread
  public PengaduanOnline_ViewBinding(final PengaduanOnline target, View source) {
    this.target = target;

    // Reused for each of the three clickable views; it is reassigned before each use, so a value
    // never carries over from one button to the next.
    View view;
    // The field name and the resource id differ here (s_unit comes from
    // btn_unit_tujuan_pengaduan). The description string names the field, so a lookup error
    // reports "field 's_unit'" rather than the id.
    target.s_unit = Utils.findRequiredViewAsType(source, R.id.btn_unit_tujuan_pengaduan, "field 's_unit'", TextView.class);
    target.layUnit_pengaduan = Utils.findRequiredViewAsType(source, R.id.layUnit_pengaduan, "field 'layUnit_pengaduan'", LinearLayout.class);
    target.pengaduan_id_unit = Utils.findRequiredViewAsType(source, R.id.pengaduan_id_unit, "field 'pengaduan_id_unit'", TextView.class);
    target.RBMale = Utils.findRequiredViewAsType(source, R.id.RBMale, "field 'RBMale'", RadioButton.class);
    // The id is RBFemale while the field is RBfemale; renaming either side means updating this
    // line and the matching line in unbind.
    target.RBfemale = Utils.findRequiredViewAsType(source, R.id.RBFemale, "field 'RBfemale'", RadioButton.class);
    target.RBPolisiBermasalah = Utils.findRequiredViewAsType(source, R.id.RBPolisiBermasalah, "field 'RBPolisiBermasalah'", RadioButton.class);
    target.RBSaberPungli = Utils.findRequiredViewAsType(source, R.id.RBSaberPungli, "field 'RBSaberPungli'", RadioButton.class);
    target.label_kantor = Utils.findRequiredViewAsType(source, R.id.label_kantor, "field 'label_kantor'", TextView.class);
    target.s_kantor = Utils.findRequiredViewAsType(source, R.id.btn_kantor_tujuan_pengaduan, "field 's_kantor'", TextView.class);
    target.s_polsek = Utils.findRequiredViewAsType(source, R.id.btn_polsek_tujuan, "field 's_polsek'", TextView.class);
    target.tv_lokasi = Utils.findRequiredViewAsType(source, R.id.tv_lokasi, "field 'tv_lokasi'", TextView.class);
    target.tv_lat = Utils.findRequiredViewAsType(source, R.id.tv_lat, "field 'tv_lat'", TextView.class);
    target.tv_lon = Utils.findRequiredViewAsType(source, R.id.tv_lon, "field 'tv_lon'", TextView.class);
    target.pengaduan_id_kantor = Utils.findRequiredViewAsType(source, R.id.pengaduan_id_kantor, "field 'pengaduan_id_kantor'", TextView.class);
    target.pengaduan_id_polsek = Utils.findRequiredViewAsType(source, R.id.pengaduan_id_polsek, "field 'pengaduan_id_polsek'", TextView.class);
    target.pengaduan_level_kantor = Utils.findRequiredViewAsType(source, R.id.pengaduan_level_kantor, "field 'pengaduan_level_kantor'", TextView.class);
    // Bound from R.id.btn_ketegori_pengaduan, spelled as shown; the id must match the layout
    // exactly or the required lookup throws.
    target.s_kategori = Utils.findRequiredViewAsType(source, R.id.btn_ketegori_pengaduan, "field 's_kategori'", TextView.class);
    target.pengaduan_id_categori = Utils.findRequiredViewAsType(source, R.id.pengaduan_id_categori, "field 'pengaduan_id_categori'", TextView.class);
    target.imgCategoriError_pengaduan = Utils.findRequiredViewAsType(source, R.id.imgCategoriError_pengaduan, "field 'imgCategoriError_pengaduan'", ImageView.class);
    target.ll_section_pelapor = Utils.findRequiredViewAsType(source, R.id.ll_section_pelapor, "field 'll_section_pelapor'", LinearLayout.class);
    target.ll_section_saksi = Utils.findRequiredViewAsType(source, R.id.ll_section_saksi, "field 'll_section_saksi'", LinearLayout.class);
    target.ll_section_barang_hilang = Utils.findRequiredViewAsType(source, R.id.ll_section_barang_hilang, "field 'll_section_barang_hilang'", LinearLayout.class);
    target.ll_section_gambar = Utils.findRequiredViewAsType(source, R.id.ll_section_gambar, "field 'll_section_gambar'", LinearLayout.class);
    target.ll_section_jenis_laporan = Utils.findRequiredViewAsType(source, R.id.ll_section_jenis_laporan, "field 'll_section_jenis_laporan'", LinearLayout.class);
    target.ll_polsek_tujuan = Utils.findRequiredViewAsType(source, R.id.ll_polsek_tujuan, "field 'll_polsek_tujuan'", LinearLayout.class);
    target.layPerihal_pengaduan = Utils.findRequiredViewAsType(source, R.id.layPerihal_pengaduan, "field 'layPerihal_pengaduan'", LinearLayout.class);
    target.layNamaPengadu_pengaduan = Utils.findRequiredViewAsType(source, R.id.layNamaPengadu_pengaduan, "field 'layNamaPengadu_pengaduan'", LinearLayout.class);
    target.et_nama_pengadu = Utils.findRequiredViewAsType(source, R.id.ETNamaPengadu, "field 'et_nama_pengadu'", EditText.class);
    target.tv_uraian_kejadian = Utils.findRequiredViewAsType(source, R.id.tv_uraian_kejadian, "field 'tv_uraian_kejadian'", TextView.class);
    target.ll_kategori_pengaduan = Utils.findRequiredViewAsType(source, R.id.ll_kategori_pengaduan, "field 'll_kategori_pengaduan'", LinearLayout.class);
    target.layTTL_pengaduan = Utils.findRequiredViewAsType(source, R.id.layTTL_pengaduan, "field 'layTTL_pengaduan'", LinearLayout.class);
    target.et_tempat_lahir = Utils.findRequiredViewAsType(source, R.id.ETTempatLahir_pengaduan, "field 'et_tempat_lahir'", EditText.class);
    target.et_tanggal_lahir = Utils.findRequiredViewAsType(source, R.id.ETTanggalLahir_pengaduan, "field 'et_tanggal_lahir'", EditText.class);
    target.et_no_telpon = Utils.findRequiredViewAsType(source, R.id.et_no_telpon, "field 'et_no_telpon'", EditText.class);
    target.layAgama_pengaduan = Utils.findRequiredViewAsType(source, R.id.layAgama_pengaduan, "field 'layAgama_pengaduan'", LinearLayout.class);
    target.s_agama = Utils.findRequiredViewAsType(source, R.id.btn_agama_pengaduan, "field 's_agama'", TextView.class);
    target.pengaduan_id_agama = Utils.findRequiredViewAsType(source, R.id.pengaduan_id_agama, "field 'pengaduan_id_agama'", TextView.class);
    target.imgAgamaError_pengaduan = Utils.findRequiredViewAsType(source, R.id.imgAgamaError_pengaduan, "field 'imgAgamaError_pengaduan'", ImageView.class);
    target.laySuku_pengaduan = Utils.findRequiredViewAsType(source, R.id.laySuku_pengaduan, "field 'laySuku_pengaduan'", LinearLayout.class);
    target.et_suku_bangsa = Utils.findRequiredViewAsType(source, R.id.ETSuku_pengaduan, "field 'et_suku_bangsa'", EditText.class);
    target.layPekerjaan_pengaduan = Utils.findRequiredViewAsType(source, R.id.layPekerjaan_pengaduan, "field 'layPekerjaan_pengaduan'", LinearLayout.class);
    target.et_pekerjaan_pengadu = Utils.findRequiredViewAsType(source, R.id.ETPekerjaan_pengaduan, "field 'et_pekerjaan_pengadu'", EditText.class);
    target.layAlamat_pengaduan = Utils.findRequiredViewAsType(source, R.id.layAlamat_pengaduan, "field 'layAlamat_pengaduan'", LinearLayout.class);
    target.et_alamat_pengaduan = Utils.findRequiredViewAsType(source, R.id.ETAlamat_pengaduan, "field 'et_alamat_pengaduan'", EditText.class);
    target.et_perihal = Utils.findRequiredViewAsType(source, R.id.ETPerihal, "field 'et_perihal'", EditText.class);
    target.ETTanggalKejadian = Utils.findRequiredViewAsType(source, R.id.ETTanggalKejadian, "field 'ETTanggalKejadian'", EditText.class);
    target.ETWaktuKejadian = Utils.findRequiredViewAsType(source, R.id.ETWaktuKejadian, "field 'ETWaktuKejadian'", EditText.class);
    target.et_detaillaporan = Utils.findRequiredViewAsType(source, R.id.ETDetailLaporan, "field 'et_detaillaporan'", EditText.class);
    target.ETLokasi_kejadian_pengaduan = Utils.findRequiredViewAsType(source, R.id.ETLokasi_kejadian_pengaduan, "field 'ETLokasi_kejadian_pengaduan'", EditText.class);
    target.bUploadSurat_pengaduan = Utils.findRequiredViewAsType(source, R.id.bUploadSurat_pengaduan, "field 'bUploadSurat_pengaduan'", Button.class);
    target.ivImgPreview_pengaduan = Utils.findRequiredViewAsType(source, R.id.ivImgPreview_pengaduan, "field 'ivImgPreview_pengaduan'", ImageView.class);
    target.btn_jenis_kantor = Utils.findRequiredViewAsType(source, R.id.btn_jenis_kantor, "field 'btn_jenis_kantor'", TextView.class);
    target.pengaduan_id_jenis_kantor = Utils.findRequiredViewAsType(source, R.id.pengaduan_id_jenis_kantor, "field 'pengaduan_id_jenis_kantor'", TextView.class);
    target.imgAttchError_pengaduan = Utils.findRequiredViewAsType(source, R.id.imgAttchError_pengaduan, "field 'imgAttchError_pengaduan'", ImageView.class);
    target.imgKantorError_pengaduan = Utils.findRequiredViewAsType(source, R.id.imgKantorError_pengaduan, "field 'imgKantorError_pengaduan'", ImageView.class);
    target.imgUnitError_pengaduan = Utils.findRequiredViewAsType(source, R.id.imgUnitError_pengaduan, "field 'imgUnitError_pengaduan'", ImageView.class);
    target.lv_detail_pengaduan = Utils.findRequiredViewAsType(source, R.id.lv_detail_pengaduan, "field 'lv_detail_pengaduan'", ListView.class);
    target.lv_saksi = Utils.findRequiredViewAsType(source, R.id.lv_saksi, "field 'lv_saksi'", ListView.class);
    target.bPerihal_pengaduan = Utils.findRequiredViewAsType(source, R.id.bPerihal_pengaduan, "field 'bPerihal_pengaduan'", Button.class);
    target.bSaksi_pengaduan = Utils.findRequiredViewAsType(source, R.id.bSaksi_pengaduan, "field 'bSaksi_pengaduan'", Button.class);
    // The sp_lv_* fields use the untyped lookup, so they receive a plain View with no class check;
    // any widget type with this id is accepted.
    target.sp_lv_perihal = Utils.findRequiredView(source, R.id.sp_lv_perihal, "field 'sp_lv_perihal'");
    target.sp_lv_x_perihal = Utils.findRequiredView(source, R.id.sp_lv_x_perihal, "field 'sp_lv_x_perihal'");
    target.sp_lv_saksi = Utils.findRequiredView(source, R.id.sp_lv_saksi, "field 'sp_lv_saksi'");
    target.imgPerihalError_pengaduan = Utils.findRequiredViewAsType(source, R.id.imgPerihalError_pengaduan, "field 'imgPerihalError_pengaduan'", ImageView.class);
    target.ll_polres_tujuan = Utils.findRequiredViewAsType(source, R.id.ll_polres_tujuan, "field 'll_polres_tujuan'", LinearLayout.class);
    target.laySaksiPanel = Utils.findRequiredViewAsType(source, R.id.laySaksiPanel, "field 'laySaksiPanel'", LinearLayout.class);
    target.layBarangPanel = Utils.findRequiredViewAsType(source, R.id.layBarangPanel, "field 'layBarangPanel'", LinearLayout.class);
    target.layKomentar = Utils.findRequiredViewAsType(source, R.id.layKomentar, "field 'layKomentar'", LinearLayout.class);
    // Cast to CustomListView rather than ListView, so the layout must declare this id with that
    // class or the typed lookup throws.
    target.lvPengaduanKomentarDetail = Utils.findRequiredViewAsType(source, R.id.lvPengaduanKomentarDetail, "field 'lvPengaduanKomentarDetail'", CustomListView.class);
    target.lay_progressBarPengaduanKomen_detail = Utils.findRequiredViewAsType(source, R.id.lay_progressBarPengaduanKomen_detail, "field 'lay_progressBarPengaduanKomen_detail'", LinearLayout.class);
    target.btn_kirim_komentar_pengaduan = Utils.findRequiredViewAsType(source, R.id.btn_kirim_komentar_pengaduan, "field 'btn_kirim_komentar_pengaduan'", ImageView.class);
    target.ed_komentar_pengaduan = Utils.findRequiredViewAsType(source, R.id.ed_komentar_pengaduan, "field 'ed_komentar_pengaduan'", EditText.class);
    target.layLampiranFoto = Utils.findRequiredViewAsType(source, R.id.layLampiranFoto, "field 'layLampiranFoto'", LinearLayout.class);
    // Done in two steps because this view is both a field and a click target. The description
    // names both the field and the method, so a missing id reports both uses.
    view = Utils.findRequiredView(source, R.id.BSubmitPengaduan, "field 'BSubmitPengaduan' and method 'submit'");
    target.BSubmitPengaduan = Utils.castView(view, R.id.BSubmitPengaduan, "field 'BSubmitPengaduan'", Button.class);
    // Saved so unbind can detach the listener even after target.BSubmitPengaduan has been set to
    // null.
    submitPengaduanView = view;
    // The debouncing listener uses one enabled flag shared across all of its instances. A click is
    // accepted only when the flag is set. The flag is then cleared and re-set by a runnable posted
    // to the view. So two taps handled before that runnable runs give only one call, even across
    // different buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls through the captured constructor parameter, not this.target. Nulling this.target
        // in unbind therefore does not stop these calls; only removing the listener does.
        target.submit();
      }
    });
    target.AlamatKTP = Utils.findRequiredViewAsType(source, R.id.AlamatKTP, "field 'AlamatKTP'", TextView.class);
    target.AlamatDomisili = Utils.findRequiredViewAsType(source, R.id.AlamatDomisili, "field 'AlamatDomisili'", TextView.class);
    target.RGAlamat = Utils.findRequiredViewAsType(source, R.id.RGAlamat, "field 'RGAlamat'", RadioGroup.class);
    // Id btn_show_pin is bound to field btn_show_pinn; the extra letter is on the field side only.
    view = Utils.findRequiredView(source, R.id.btn_show_pin, "field 'btn_show_pinn' and method 'showPin'");
    target.btn_show_pinn = Utils.castView(view, R.id.btn_show_pin, "field 'btn_show_pinn'", Button.class);
    showPinView = view;
    // Same debounced pattern as submit: clicks on this button call target.showPin on the main
    // thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPin();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_show_sk, "field 'btn_show_sk' and method 'showSK'");
    target.btn_show_sk = Utils.castView(view, R.id.btn_show_sk, "field 'btn_show_sk'", Button.class);
    // Kept for unbind, like the other two clickable views.
    showSkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Runs target.showSK; a tap here right after a submit or showPin tap, before the posted
        // re-enable runs, is dropped by the shared debounce flag.
        target.showSK();
      }
    });
    target.ll_detail_status = Utils.findRequiredViewAsType(source, R.id.ll_detail_status, "field 'll_detail_status'", LinearLayout.class);
    target.ll_detail_tgl_pengambilan = Utils.findRequiredViewAsType(source, R.id.ll_detail_tgl_pengambilan, "field 'll_detail_tgl_pengambilan'", LinearLayout.class);
    target.tv_detail_status = Utils.findRequiredViewAsType(source, R.id.tv_detail_status, "field 'tv_detail_status'", TextView.class);
    target.tv_detail_tgl_pengambilan = Utils.findRequiredViewAsType(source, R.id.tv_detail_tgl_pengambilan, "field 'tv_detail_tgl_pengambilan'", TextView.class);
    target.ll_section_korban = Utils.findRequiredViewAsType(source, R.id.ll_section_korban, "field 'll_section_korban'", LinearLayout.class);
    target.layKorbanPanel = Utils.findRequiredViewAsType(source, R.id.layKorbanPanel, "field 'layKorbanPanel'", LinearLayout.class);
    // Another CustomListView field; as with lvPengaduanKomentarDetail, the layout widget must be
    // that class.
    target.lv_korban = Utils.findRequiredViewAsType(source, R.id.lv_korban, "field 'lv_korban'", CustomListView.class);
    target.sp_lv_korban = Utils.findRequiredView(source, R.id.sp_lv_korban, "field 'sp_lv_korban'");
    target.bKorban_pengaduan = Utils.findRequiredViewAsType(source, R.id.bKorban_pengaduan, "field 'bKorban_pengaduan'", Button.class);
    target.ll_section_terlapor_b = Utils.findRequiredViewAsType(source, R.id.ll_section_terlapor_b, "field 'll_section_terlapor_b'", LinearLayout.class);
    target.layTerlaporPanel = Utils.findRequiredViewAsType(source, R.id.layTerlaporPanel, "field 'layTerlaporPanel'", LinearLayout.class);
    target.ll_section_terlapor_dumas = Utils.findRequiredViewAsType(source, R.id.ll_section_terlapor_dumas, "field 'll_section_terlapor_dumas'", LinearLayout.class);
    target.et_nama_terlapor = Utils.findRequiredViewAsType(source, R.id.ETNamaTerlapor, "field 'et_nama_terlapor'", EditText.class);
    target.et_pangkat_terlapor = Utils.findRequiredViewAsType(source, R.id.ETPangkatTerlapor, "field 'et_pangkat_terlapor'", EditText.class);
    target.ETInstansi_pengaduan = Utils.findRequiredViewAsType(source, R.id.ETInstansi_pengaduan, "field 'ETInstansi_pengaduan'", EditText.class);
    target.RBFemaleTerlapor = Utils.findRequiredViewAsType(source, R.id.RBFemaleTerlapor, "field 'RBFemaleTerlapor'", RadioButton.class);
    target.RBMaleTerlapor = Utils.findRequiredViewAsType(source, R.id.RBMaleTerlapor, "field 'RBMaleTerlapor'", RadioButton.class);
    target.ll_section_terlapor = Utils.findRequiredViewAsType(source, R.id.ll_section_terlapor, "field 'll_section_terlapor'", LinearLayout.class);
    target.lv_terlpor = Utils.findRequiredViewAsType(source, R.id.lv_terlpor, "field 'lv_terlpor'", CustomListView.class);
    target.sp_lv_terlpor = Utils.findRequiredView(source, R.id.sp_lv_terlpor, "field 'sp_lv_terlpor'");
    target.bTerlpor_pengaduan = Utils.findRequiredViewAsType(source, R.id.bTerlpor_pengaduan, "field 'bTerlpor_pengaduan'", Button.class);
    // The only Spinner in the binding. A different widget class under this id makes the typed
    // lookup throw.
    target.s_kategori_info = Utils.findRequiredViewAsType(source, R.id.s_kategori_info, "field 's_kategori_info'", Spinner.class);
    target.ll_kategori_info_masyarakat = Utils.findRequiredViewAsType(source, R.id.ll_kategori_info_masyarakat, "field 'll_kategori_info_masyarakat'", LinearLayout.class);
    target.ll_kategori_info_detail = Utils.findRequiredViewAsType(source, R.id.ll_kategori_info_detail, "field 'll_kategori_info_detail'", LinearLayout.class);
    target.tv_kategori_info_detail = Utils.findRequiredViewAsType(source, R.id.tv_kategori_info_detail, "field 'tv_kategori_info_detail'", TextView.class);
    target.ll_kantor_tujuan = Utils.findRequiredViewAsType(source, R.id.ll_kantor_tujuan, "field 'll_kantor_tujuan'", LinearLayout.class);
    // Last lookup. Any field added to the constructor also needs a matching null assignment in
    // unbind, or the target keeps that view after unbinding.
    target.ll_layout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'll_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local and clears the field before any other work. If a later step
    // throws, a repeated call still sees null and stops at the check instead of unbinding twice.
    PengaduanOnline target = this.target;
    // Second and later calls fail here, so callers must pair each binding with exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field assigned in the constructor, in the same order, so the screen object no
    // longer holds views from a layout that is being torn down.
    target.s_unit = null;
    target.layUnit_pengaduan = null;
    target.pengaduan_id_unit = null;
    target.RBMale = null;
    target.RBfemale = null;
    target.RBPolisiBermasalah = null;
    target.RBSaberPungli = null;
    target.label_kantor = null;
    target.s_kantor = null;
    target.s_polsek = null;
    target.tv_lokasi = null;
    target.tv_lat = null;
    target.tv_lon = null;
    target.pengaduan_id_kantor = null;
    target.pengaduan_id_polsek = null;
    target.pengaduan_level_kantor = null;
    target.s_kategori = null;
    target.pengaduan_id_categori = null;
    target.imgCategoriError_pengaduan = null;
    target.ll_section_pelapor = null;
    target.ll_section_saksi = null;
    target.ll_section_barang_hilang = null;
    target.ll_section_gambar = null;
    target.ll_section_jenis_laporan = null;
    target.ll_polsek_tujuan = null;
    target.layPerihal_pengaduan = null;
    target.layNamaPengadu_pengaduan = null;
    target.et_nama_pengadu = null;
    target.tv_uraian_kejadian = null;
    target.ll_kategori_pengaduan = null;
    target.layTTL_pengaduan = null;
    target.et_tempat_lahir = null;
    target.et_tanggal_lahir = null;
    target.et_no_telpon = null;
    target.layAgama_pengaduan = null;
    target.s_agama = null;
    target.pengaduan_id_agama = null;
    target.imgAgamaError_pengaduan = null;
    target.laySuku_pengaduan = null;
    target.et_suku_bangsa = null;
    target.layPekerjaan_pengaduan = null;
    target.et_pekerjaan_pengadu = null;
    target.layAlamat_pengaduan = null;
    target.et_alamat_pengaduan = null;
    target.et_perihal = null;
    target.ETTanggalKejadian = null;
    target.ETWaktuKejadian = null;
    target.et_detaillaporan = null;
    target.ETLokasi_kejadian_pengaduan = null;
    target.bUploadSurat_pengaduan = null;
    target.ivImgPreview_pengaduan = null;
    target.btn_jenis_kantor = null;
    target.pengaduan_id_jenis_kantor = null;
    target.imgAttchError_pengaduan = null;
    target.imgKantorError_pengaduan = null;
    target.imgUnitError_pengaduan = null;
    target.lv_detail_pengaduan = null;
    target.lv_saksi = null;
    target.bPerihal_pengaduan = null;
    target.bSaksi_pengaduan = null;
    // The untyped View fields are cleared the same way as the typed ones; leaving one set would
    // keep part of the old view tree reachable from the screen.
    target.sp_lv_perihal = null;
    target.sp_lv_x_perihal = null;
    target.sp_lv_saksi = null;
    target.imgPerihalError_pengaduan = null;
    target.ll_polres_tujuan = null;
    target.laySaksiPanel = null;
    target.layBarangPanel = null;
    target.layKomentar = null;
    target.lvPengaduanKomentarDetail = null;
    target.lay_progressBarPengaduanKomen_detail = null;
    target.btn_kirim_komentar_pengaduan = null;
    target.ed_komentar_pengaduan = null;
    target.layLampiranFoto = null;
    // Only the field is cleared here; the button's listener stays attached until the listener
    // removal at the end of this method.
    target.BSubmitPengaduan = null;
    target.AlamatKTP = null;
    target.AlamatDomisili = null;
    target.RGAlamat = null;
    // Field name keeps the btn_show_pinn spelling used in the constructor.
    target.btn_show_pinn = null;
    target.btn_show_sk = null;
    target.ll_detail_status = null;
    target.ll_detail_tgl_pengambilan = null;
    target.tv_detail_status = null;
    target.tv_detail_tgl_pengambilan = null;
    target.ll_section_korban = null;
    target.layKorbanPanel = null;
    target.lv_korban = null;
    target.sp_lv_korban = null;
    target.bKorban_pengaduan = null;
    target.ll_section_terlapor_b = null;
    target.layTerlaporPanel = null;
    target.ll_section_terlapor_dumas = null;
    target.et_nama_terlapor = null;
    target.et_pangkat_terlapor = null;
    target.ETInstansi_pengaduan = null;
    target.RBFemaleTerlapor = null;
    target.RBMaleTerlapor = null;
    target.ll_section_terlapor = null;
    target.lv_terlpor = null;
    target.sp_lv_terlpor = null;
    target.bTerlpor_pengaduan = null;
    target.s_kategori_info = null;
    target.ll_kategori_info_masyarakat = null;
    target.ll_kategori_info_detail = null;
    target.tv_kategori_info_detail = null;
    target.ll_kantor_tujuan = null;
    // Last field; after this line every target field set by the constructor is null.
    target.ll_layout = null;

    // The listener holds the target, so leaving it attached would keep the screen reachable from
    // the view. A later click would also still call submit on a screen whose fields are now null.
    submitPengaduanView.setOnClickListener(null);
    // Dropping the reference lets the view be collected with the rest of its layout.
    submitPengaduanView = null;
    // Same removal for the showPin button; without it a tap after unbind would still reach
    // target.showPin.
    showPinView.setOnClickListener(null);
    showPinView = null;
    // Same removal for the showSK button. After this line the binding holds no views and no
    // target, and only a new binding can reattach them.
    showSkView.setOnClickListener(null);
    showSkView = null;
  }
}
