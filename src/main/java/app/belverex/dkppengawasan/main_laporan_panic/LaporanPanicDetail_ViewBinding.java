/*
 * Sets LaporanPanicDetail's three view fields to views found by id under a root view, and unbind
 * clears them. The one-argument constructor uses the window's decor view as the root.
 * findRequiredViewAsType throws when a view is missing or has the wrong type, and its message
 * names the field. unbind works only once.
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

public class LaporanPanicDetail_ViewBinding implements Unbinder {
  private LaporanPanicDetail target;

  @UiThread
  public LaporanPanicDetail_ViewBinding(LaporanPanicDetail target) {
    // Uses the activity's whole window as the root, so any view in the content layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LaporanPanicDetail_ViewBinding(LaporanPanicDetail target, View source) {
    this.target = target;

    target.tv_waktu_kejadian = Utils.findRequiredViewAsType(source, R.id.tv_waktu_kejadian, "field 'tv_waktu_kejadian'", TextView.class);
    target.tv_detail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tv_detail'", TextView.class);
    target.iv_gambar_laporan = Utils.findRequiredViewAsType(source, R.id.iv_gambar_laporan, "field 'iv_gambar_laporan'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LaporanPanicDetail target = this.target;
    // A second call to unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_waktu_kejadian = null;
    target.tv_detail = null;
    target.iv_gambar_laporan = null;
  }
}
