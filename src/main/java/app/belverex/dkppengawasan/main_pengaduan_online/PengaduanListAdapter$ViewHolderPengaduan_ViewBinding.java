/*
 * Connects a PengaduanListAdapter.ViewHolderPengaduan to the views of one list row and later
 * clears those links. The constructor looks up each view id under the row's root view and stores
 * the view in the matching holder field. unbind sets those fields and the target reference to
 * null, and it can run only once per binding.
 */
package app.belverex.dkppengawasan.main_pengaduan_online;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.belverex.dkppengawasan.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PengaduanListAdapter$ViewHolderPengaduan_ViewBinding implements Unbinder {
  private PengaduanListAdapter.ViewHolderPengaduan target;

  @UiThread
  public PengaduanListAdapter$ViewHolderPengaduan_ViewBinding(
      PengaduanListAdapter.ViewHolderPengaduan target, View source) {
    this.target = target;

    // Each lookup fails with an exception that names the field if the id is missing from the row
    // layout or has a different view type. The row layout must therefore keep these ids and types.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'txt_title'", TextView.class);
    target.txt_nama_user = Utils.findRequiredViewAsType(source, R.id.nama_user, "field 'txt_nama_user'", TextView.class);
    target.txt_tanggal = Utils.findRequiredViewAsType(source, R.id.tanggal, "field 'txt_tanggal'", TextView.class);
    target.no_tiket = Utils.findRequiredViewAsType(source, R.id.txtListNomorTiketPengaduan, "field 'no_tiket'", TextView.class);
    target.txtListJLPengaduan = Utils.findRequiredViewAsType(source, R.id.txtListJLPengaduan, "field 'txtListJLPengaduan'", TextView.class);
    target.bg_shape_status = Utils.findRequiredViewAsType(source, R.id.bg_shape_status_pengaduan, "field 'bg_shape_status'", ImageView.class);
    target.txt_status = Utils.findRequiredViewAsType(source, R.id.txt_status_pengaduan, "field 'txt_status'", TextView.class);
    target.btn_edit_list = Utils.findRequiredViewAsType(source, R.id.btn_edit_list, "field 'btn_edit_list'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PengaduanListAdapter.ViewHolderPengaduan target = this.target;
    // A second unbind throws, because the first call has already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_title = null;
    target.txt_nama_user = null;
    target.txt_tanggal = null;
    target.no_tiket = null;
    target.txtListJLPengaduan = null;
    target.bg_shape_status = null;
    target.txt_status = null;
    target.btn_edit_list = null;
  }
}
