/*
 * Assigns LoginDeviceConfirm's two button fields by looking up their view ids under a root view,
 * and sets them back to null in unbind. Each instance can be unbound only once.
 */
package app.belverex.dkppengawasan.MainLogin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import app.belverex.dkppengawasan.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LoginDeviceConfirm_ViewBinding implements Unbinder {
  private LoginDeviceConfirm target;

  @UiThread
  public LoginDeviceConfirm_ViewBinding(LoginDeviceConfirm target) {
    // With no explicit root, the search runs over the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginDeviceConfirm_ViewBinding(LoginDeviceConfirm target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is not in the layout or is not a Button.
    target.btnBatalLogin = Utils.findRequiredViewAsType(source, R.id.btnBatalLogin, "field 'btnBatalLogin'", Button.class);
    target.btnLanjutLogin = Utils.findRequiredViewAsType(source, R.id.btnLanjutLogin, "field 'btnLanjutLogin'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginDeviceConfirm target = this.target;
    // A second unbind call throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBatalLogin = null;
    target.btnLanjutLogin = null;
  }
}
