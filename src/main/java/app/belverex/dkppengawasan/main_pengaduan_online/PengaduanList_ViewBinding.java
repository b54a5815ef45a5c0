/*
 * Connects PengaduanList's fields to the views in its layout and sends clicks on the add icon to
 * tambah. unbind reverses this, and it can run only once.
 */
package app.belverex.dkppengawasan.main_pengaduan_online;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.belverex.dkppengawasan.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PengaduanList_ViewBinding implements Unbinder {
  private PengaduanList target;

  private View view2131297160;

  @UiThread
  public PengaduanList_ViewBinding(PengaduanList target) {
    // Without an explicit root, views are looked up under the window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PengaduanList_ViewBinding(final PengaduanList target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tambah, "field 'img_tambah' and method 'tambah'");
    target.img_tambah = Utils.castView(view, R.id.tambah, "field 'img_tambah'", ImageView.class);
    // The clicked view is kept so that unbind can remove its listener.
    view2131297160 = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession before calling
    // tambah, so a double tap does not open the form twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.tambah(clicked);
      }
    });
    target.toolbar_text = Utils.findRequiredViewAsType(source, R.id.tool_bar_text, "field 'toolbar_text'", TextView.class);
    target.ll_layout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'll_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PengaduanList target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.search = null;
    target.img_tambah = null;
    target.toolbar_text = null;
    target.ll_layout = null;

    view2131297160.setOnClickListener(null);
    view2131297160 = null;
  }
}
