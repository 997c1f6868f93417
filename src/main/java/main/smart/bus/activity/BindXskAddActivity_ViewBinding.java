/*
 * Links BindXskAddActivity's three input fields to its layout and routes clicks on the back and
 * submit views to onViewClicked. The two clickable views are kept so that unbind can remove their
 * listeners.
 */
package main.smart.bus.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hysoft.smartbushz.R;

public class BindXskAddActivity_ViewBinding implements Unbinder {
  private BindXskAddActivity target;

  /**
   * Kept only so unbind can detach the listener.
   */
  private View tvBackView;

  private View inputFaceView;

  public BindXskAddActivity_ViewBinding(BindXskAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindXskAddActivity_ViewBinding(final BindXskAddActivity target, View source) {
    this.target = target;

    View view;
    target.tvCardname = Utils.findRequiredViewAsType(source, R.id.tv_cardname, "field 'tvCardname'", EditText.class);
    target.tvIdentityno = Utils.findRequiredViewAsType(source, R.id.tv_identityno, "field 'tvIdentityno'", EditText.class);
    target.tvCardno = Utils.findRequiredViewAsType(source, R.id.tv_cardno, "field 'tvCardno'", EditText.class);
    // A missing id throws here and names the method that needed it. DebouncingOnClickListener
    // ignores clicks that come in rapid succession, which adds to the activity's own
    // isNotFastClick check.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.input_face, "method 'onViewClicked'");
    inputFaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    BindXskAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCardname = null;
    target.tvIdentityno = null;
    target.tvCardno = null;

    tvBackView.setOnClickListener(null);
    tvBackView = null;
    inputFaceView.setOnClickListener(null);
    inputFaceView = null;
  }
}
