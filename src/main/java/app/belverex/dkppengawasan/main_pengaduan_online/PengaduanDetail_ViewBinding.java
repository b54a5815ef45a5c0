/*
 * Connects the views of a PengaduanDetail screen to its fields, and later lets them go. The
 * two-argument constructor finds each view by resource id under a source view, checks it against
 * the expected class and stores it in the matching field of the target. The one-argument
 * constructor uses the target window's decor view as that source. unbind nulls every field and
 * marks the binding as cleared, so it may only follow construction and may run only once. Both
 * constructors are marked for the UI thread.
 */
package app.belverex.dkppengawasan.main_pengaduan_online;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.belverex.dkppengawasan.CustomWidgets.CustomListView;
import app.belverex.dkppengawasan.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PengaduanDetail_ViewBinding implements Unbinder {
  /**
   * Stays set from construction until unbind. Once it is null, the binding counts as cleared, and
   * unbind checks exactly that.
   */
  private PengaduanDetail target;

  @UiThread
  public PengaduanDetail_ViewBinding(PengaduanDetail target) {
    // The decor view is the root of the screen's window, so the layout must already be set on it
    // when this runs. Otherwise the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PengaduanDetail_ViewBinding(PengaduanDetail target, View source) {
    // Kept here so that unbind can later reach the same target and clear the same fields.
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class. A missing
    // view or a view of the wrong class raises an IllegalStateException whose message carries the
    // quoted field description, so every id listed here must exist in the layout.
    target.ETNomorTiket_detail = Utils.findRequiredViewAsType(source, R.id.ETNomorTiket_detail, "field 'ETNomorTiket_detail'", TextView.class);
    target.ETJenisLaporan_detail = Utils.findRequiredViewAsType(source, R.id.ETJenisLaporan_detail, "field 'ETJenisLaporan_detail'", TextView.class);
    // Fields prefixed lay are bound as LinearLayout, so the view at each of those ids must be a
    // LinearLayout or a subclass of it.
    target.layNamaPengaduPengaduan_detail = Utils.findRequiredViewAsType(source, R.id.layNamaPengaduPengaduan_detail, "field 'layNamaPengaduPengaduan_detail'", LinearLayout.class);
    target.ETNamaPengadu_detail = Utils.findRequiredViewAsType(source, R.id.ETNamaPengadu_detail, "field 'ETNamaPengadu_detail'", TextView.class);
    target.layTTLPengaduan_detail = Utils.findRequiredViewAsType(source, R.id.layTTLPengaduan_detail, "field 'layTTLPengaduan_detail'", LinearLayout.class);
    target.ETTempatLahirPengaduan_detail = Utils.findRequiredViewAsType(source, R.id.ETTempatLahirPengaduan_detail, "field 'ETTempatLahirPengaduan_detail'", TextView.class);
    target.ETTanggalLahirPengaduan_detail = Utils.findRequiredViewAsType(source, R.id.ETTanggalLahirPengaduan_detail, "field 'ETTanggalLahirPengaduan_detail'", TextView.class);
    target.layAgamaPengaduan_detail = Utils.findRequiredViewAsType(source, R.id.layAgamaPengaduan_detail, "field 'layAgamaPengaduan_detail'", LinearLayout.class);
    target.ETAgamaPengaduan_detail = Utils.findRequiredViewAsType(source, R.id.ETAgamaPengaduan_detail, "field 'ETAgamaPengaduan_detail'", TextView.class);
    target.laySukuPengaduan_detail = Utils.findRequiredViewAsType(source, R.id.laySukuPengaduan_detail, "field 'laySukuPengaduan_detail'", LinearLayout.class);
    target.ETSukuPengaduan_detail = Utils.findRequiredViewAsType(source, R.id.ETSukuPengaduan_detail, "field 'ETSukuPengaduan_detail'", TextView.class);
    target.layPekerjaanPengaduan_detail = Utils.findRequiredViewAsType(source, R.id.layPekerjaanPengaduan_detail, "field 'layPekerjaanPengaduan_detail'", LinearLayout.class);
    // The ET-prefixed fields are typed TextView. Their ids can hold a plain TextView or an
    // EditText, because EditText extends TextView.
    target.ETPekerjaanPengaduan_detail = Utils.findRequiredViewAsType(source, R.id.ETPekerjaanPengaduan_detail, "field 'ETPekerjaanPengaduan_detail'", TextView.class);
    target.layAlamatPengaduan_detail = Utils.findRequiredViewAsType(source, R.id.layAlamatPengaduan_detail, "field 'layAlamatPengaduan_detail'", LinearLayout.class);
    target.ETAlamatPengaduan_detail = Utils.findRequiredViewAsType(source, R.id.ETAlamatPengaduan_detail, "field 'ETAlamatPengaduan_detail'", TextView.class);
    target.layPerihal_pengaduan = Utils.findRequiredViewAsType(source, R.id.layPerihal_pengaduan, "field 'layPerihal_pengaduan'", LinearLayout.class);
    target.ETJudulPerihal_detail = Utils.findRequiredViewAsType(source, R.id.ETJudulPerihal_detail, "field 'ETJudulPerihal_detail'", TextView.class);
    target.layInstansiPengaduan_detail = Utils.findRequiredViewAsType(source, R.id.layInstansiPengaduan_detail, "field 'layInstansiPengaduan_detail'", LinearLayout.class);
    target.ETInstansiPengaduan_detail = Utils.findRequiredViewAsType(source, R.id.ETInstansiPengaduan_detail, "field 'ETInstansiPengaduan_detail'", TextView.class);
    target.layDetailPerihalPengaduan_detail = Utils.findRequiredViewAsType(source, R.id.layDetailPerihalPengaduan_detail, "field 'layDetailPerihalPengaduan_detail'", LinearLayout.class);
    // Bound as LinearLayout like the other lay fields, so changing the class of this view in the
    // layout means changing the class argument here too.
    target.lay_progressBarPengaduan_detail = Utils.findRequiredViewAsType(source, R.id.lay_progressBarPengaduan_detail, "field 'lay_progressBarPengaduan_detail'", LinearLayout.class);
    target.layWaktuKejadianPengaduan_detail = Utils.findRequiredViewAsType(source, R.id.layWaktuKejadianPengaduan_detail, "field 'layWaktuKejadianPengaduan_detail'", LinearLayout.class);
    target.ETTanggalKejadian_detail = Utils.findRequiredViewAsType(source, R.id.ETTanggalKejadian_detail, "field 'ETTanggalKejadian_detail'", TextView.class);
    target.ETWaktuKejadian_detail = Utils.findRequiredViewAsType(source, R.id.ETWaktuKejadian_detail, "field 'ETWaktuKejadian_detail'", TextView.class);
    target.layLokasiKejadianPengaduan_detail = Utils.findRequiredViewAsType(source, R.id.layLokasiKejadianPengaduan_detail, "field 'layLokasiKejadianPengaduan_detail'", LinearLayout.class);
    target.ETLokasiKejadianPengaduan_detail = Utils.findRequiredViewAsType(source, R.id.ETLokasiKejadianPengaduan_detail, "field 'ETLokasiKejadianPengaduan_detail'", TextView.class);
    target.layKeteranganPengaduan_detail = Utils.findRequiredViewAsType(source, R.id.layKeteranganPengaduan_detail, "field 'layKeteranganPengaduan_detail'", LinearLayout.class);
    target.ETDetailLaporan_detail = Utils.findRequiredViewAsType(source, R.id.ETDetailLaporan_detail, "field 'ETDetailLaporan_detail'", TextView.class);
    // The only plain ImageView among the detail fields. The view at this id must be an ImageView
    // or one of its subclasses.
    target.ivImgPreviewPengaduan_detail = Utils.findRequiredViewAsType(source, R.id.ivImgPreviewPengaduan_detail, "field 'ivImgPreviewPengaduan_detail'", ImageView.class);
    target.ETKantorTujuanPengaduan_detail = Utils.findRequiredViewAsType(source, R.id.ETKantorTujuanPengaduan_detail, "field 'ETKantorTujuanPengaduan_detail'", TextView.class);
    target.layUnitPengaduan_detail = Utils.findRequiredViewAsType(source, R.id.layUnitPengaduan_detail, "field 'layUnitPengaduan_detail'", LinearLayout.class);
    target.ETUnitTujuanPengaduan_detail = Utils.findRequiredViewAsType(source, R.id.ETUnitTujuanPengaduan_detail, "field 'ETUnitTujuanPengaduan_detail'", TextView.class);
    // Typed as the app's own CustomListView, so the layout must declare that widget, not a plain
    // ListView, at this id.
    target.lvPengaduanKomentarDetail = Utils.findRequiredViewAsType(source, R.id.lvPengaduanKomentarDetail, "field 'lvPengaduanKomentarDetail'", CustomListView.class);
    target.lay_progressBarPengaduanKomen_detail = Utils.findRequiredViewAsType(source, R.id.lay_progressBarPengaduanKomen_detail, "field 'lay_progressBarPengaduanKomen_detail'", LinearLayout.class);
    // Bound as ImageView, not Button, so the view at this id must be an ImageView or a subclass.
    target.btn_kirim_komentar_pengaduan = Utils.findRequiredViewAsType(source, R.id.btn_kirim_komentar_pengaduan, "field 'btn_kirim_komentar_pengaduan'", ImageView.class);
    // The only field that must be an EditText. Every other text field here accepts any TextView.
    target.ed_komentar_pengaduan = Utils.findRequiredViewAsType(source, R.id.ed_komentar_pengaduan, "field 'ed_komentar_pengaduan'", EditText.class);
    target.tv_barang_hilang = Utils.findRequiredViewAsType(source, R.id.tv_barang_hilang, "field 'tv_barang_hilang'", TextView.class);
    target.tv_terlapor2 = Utils.findRequiredViewAsType(source, R.id.tv_terlapor2, "field 'tv_terlapor2'", TextView.class);
    target.tv_saksi = Utils.findRequiredViewAsType(source, R.id.tv_saksi, "field 'tv_saksi'", TextView.class);
    target.tv_history = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tv_history'", TextView.class);
    // The field name and the resource id differ here (tv_polsek against et_polsek), so searching
    // the layout by field name will not find this view.
    target.tv_polsek = Utils.findRequiredViewAsType(source, R.id.et_polsek, "field 'tv_polsek'", TextView.class);
    // The ll_section fields are all typed LinearLayout and follow the same lookup rule as the lay
    // fields.
    target.ll_section_pelapor = Utils.findRequiredViewAsType(source, R.id.ll_section_pelapor, "field 'll_section_pelapor'", LinearLayout.class);
    target.ll_section_terlapor = Utils.findRequiredViewAsType(source, R.id.ll_section_terlapor, "field 'll_section_terlapor'", LinearLayout.class);
    target.ll_section_saksi = Utils.findRequiredViewAsType(source, R.id.ll_section_saksi, "field 'll_section_saksi'", LinearLayout.class);
    target.ll_section_gambar = Utils.findRequiredViewAsType(source, R.id.ll_section_gambar, "field 'll_section_gambar'", LinearLayout.class);
    target.ll_section_jenis_laporan = Utils.findRequiredViewAsType(source, R.id.ll_section_jenis_laporan, "field 'll_section_jenis_laporan'", LinearLayout.class);
    target.ll_section_history = Utils.findRequiredViewAsType(source, R.id.ll_section_history, "field 'll_section_history'", LinearLayout.class);
    // This is the second pairing whose field name and id differ: ll_polsek_tujuan is read from
    // ll_section_polsek.
    target.ll_polsek_tujuan = Utils.findRequiredViewAsType(source, R.id.ll_section_polsek, "field 'll_polsek_tujuan'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the fields be cleared after this.target has already been set to null.
    PengaduanDetail target = this.target;
    // A second call finds target null and throws, so unbind can succeed only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a call that arrives while the fields are still being cleared
    // also hits the check above.
    this.target = null;

    // Nulling each field releases the target's references to its views. The target must not use
    // these fields after unbind, or it will meet null.
    target.ETNomorTiket_detail = null;
    target.ETJenisLaporan_detail = null;
    target.layNamaPengaduPengaduan_detail = null;
    target.ETNamaPengadu_detail = null;
    target.layTTLPengaduan_detail = null;
    target.ETTempatLahirPengaduan_detail = null;
    target.ETTanggalLahirPengaduan_detail = null;
    target.layAgamaPengaduan_detail = null;
    target.ETAgamaPengaduan_detail = null;
    target.laySukuPengaduan_detail = null;
    target.ETSukuPengaduan_detail = null;
    target.layPekerjaanPengaduan_detail = null;
    target.ETPekerjaanPengaduan_detail = null;
    target.layAlamatPengaduan_detail = null;
    target.ETAlamatPengaduan_detail = null;
    target.layPerihal_pengaduan = null;
    target.ETJudulPerihal_detail = null;
    target.layInstansiPengaduan_detail = null;
    target.ETInstansiPengaduan_detail = null;
    target.layDetailPerihalPengaduan_detail = null;
    target.lay_progressBarPengaduan_detail = null;
    target.layWaktuKejadianPengaduan_detail = null;
    target.ETTanggalKejadian_detail = null;
    target.ETWaktuKejadian_detail = null;
    target.layLokasiKejadianPengaduan_detail = null;
    target.ETLokasiKejadianPengaduan_detail = null;
    target.layKeteranganPengaduan_detail = null;
    target.ETDetailLaporan_detail = null;
    target.ivImgPreviewPengaduan_detail = null;
    target.ETKantorTujuanPengaduan_detail = null;
    target.layUnitPengaduan_detail = null;
    target.ETUnitTujuanPengaduan_detail = null;
    target.lvPengaduanKomentarDetail = null;
    target.lay_progressBarPengaduanKomen_detail = null;
    target.btn_kirim_komentar_pengaduan = null;
    target.ed_komentar_pengaduan = null;
    target.tv_barang_hilang = null;
    target.tv_terlapor2 = null;
    target.tv_saksi = null;
    target.tv_history = null;
    target.tv_polsek = null;
    target.ll_section_pelapor = null;
    target.ll_section_terlapor = null;
    target.ll_section_saksi = null;
    target.ll_section_gambar = null;
    target.ll_section_jenis_laporan = null;
    target.ll_section_history = null;
    // This list must mirror the constructor: any field bound there needs a matching null here, or
    // that view stays referenced after unbind.
    target.ll_polsek_tujuan = null;
  }
}
