/*
 * Fills the eight view fields of a list-row holder from a row's root view, and unbind sets them
 * back to null. Each lookup is by resource id and is required. A view that is missing or has the
 * wrong type throws, and the message names the field. Several fields are stored under names that
 * differ from their view ids, such as no_tiket from txtListNomorTiketPengaduan. unbind may be
 * called only once. After it runs, the target reference is dropped and a second call throws
 * IllegalStateException.
 */
package app.belverex.dkppengawasan.main_laporan_panic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.belverex.dkppengawasan.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LaporanPanicListAdapter$ViewHolderPengaduan_ViewBinding implements Unbinder {
  private LaporanPanicListAdapter.ViewHolderPengaduan target;

  /**
   * No decor-view constructor is generated here because a holder has no window. The caller passes
   * the row view it inflated.
   */
  @UiThread
  public LaporanPanicListAdapter$ViewHolderPengaduan_ViewBinding(
      LaporanPanicListAdapter.ViewHolderPengaduan target, View source) {
    this.target = target;

    // Field names and view ids differ here, for example txt_title comes from the id title and
    // txt_nama_user from nama_user.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'txt_title'", TextView.class);
    target.txt_nama_user = Utils.findRequiredViewAsType(source, R.id.nama_user, "field 'txt_nama_user'", TextView.class);
    target.txt_tanggal = Utils.findRequiredViewAsType(source, R.id.tanggal, "field 'txt_tanggal'", TextView.class);
    target.no_tiket = Utils.findRequiredViewAsType(source, R.id.txtListNomorTiketPengaduan, "field 'no_tiket'", TextView.class);
    target.bg_shape_status = Utils.findRequiredViewAsType(source, R.id.bg_shape_status_pengaduan, "field 'bg_shape_status'", ImageView.class);
    target.txt_status = Utils.findRequiredViewAsType(source, R.id.txt_status_pengaduan, "field 'txt_status'", TextView.class);
    target.txt_pengaduan = Utils.findRequiredViewAsType(source, R.id.txtListJLPengaduan, "field 'txt_pengaduan'", TextView.class);
    target.iv_edit_list = Utils.findRequiredViewAsType(source, R.id.btn_edit_list, "field 'iv_edit_list'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LaporanPanicListAdapter.ViewHolderPengaduan target = this.target;
    // Clearing the target first makes every later unbind call fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_title = null;
    target.txt_nama_user = null;
    target.txt_tanggal = null;
    target.no_tiket = null;
    target.bg_shape_status = null;
    target.txt_status = null;
    target.txt_pengaduan = null;
    target.iv_edit_list = null;
  }
}
