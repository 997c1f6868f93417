/*
 * Fills MyGreenHatActivity's five annotated view fields from a root view, and clears them again in
 * unbind.
 */
package main.store;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hysoft.smartbushz.R;

public class MyGreenHatActivity_ViewBinding implements Unbinder {
  private MyGreenHatActivity target;

  @UiThread
  public MyGreenHatActivity_ViewBinding(MyGreenHatActivity target) {
    // Uses the activity window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyGreenHatActivity_ViewBinding(MyGreenHatActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given type; the
    // quoted name appears in that error.
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    target.et_points = Utils.findRequiredViewAsType(source, R.id.et_points, "field 'et_points'", EditText.class);
    target.tv_need_hat = Utils.findRequiredViewAsType(source, R.id.tv_need_hat, "field 'tv_need_hat'", TextView.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGreenHatActivity target = this.target;
    // A second unbind throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_balance = null;
    target.tv_hint = null;
    target.et_points = null;
    target.tv_need_hat = null;
    target.tv_submit = null;
  }
}
