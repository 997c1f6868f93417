/*
 * Connects ChangeWordActivity's annotated fields and handler methods to views in its layout. The
 * constructor looks up each view by id, stores it in the target's field, and attaches listeners
 * that call the target's methods. unbind reverses all of this. The four views that carry handlers
 * are also kept here, so unbind can detach their listeners after the target's fields are cleared.
 */
package main.sheet;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hysoft.smartbushz.R;

public class ChangeWordActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; its null state marks that the bindings are
   * already gone.
   */
  private ChangeWordActivity target;

  private View viewIvTitleBack;

  private View viewTvGetCode;

  private View viewCbShowPass;

  private View viewBtChangePass;

  public ChangeWordActivity_ViewBinding(ChangeWordActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeWordActivity_ViewBinding(final ChangeWordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.ivTitleBack, "field 'ivTitleBack' and method 'setIvTitleBack'");
    // castView throws if the found view is not an ImageView, so a layout type change fails at bind
    // time.
    target.ivTitleBack = Utils.castView(view, R.id.ivTitleBack, "field 'ivTitleBack'", ImageView.class);
    viewIvTitleBack = view;
    // DebouncingOnClickListener drops extra clicks that arrive before the next frame, so a fast
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvTitleBack();
      }
    });
    // Views without handlers are looked up and type-checked in one call, and they are not kept
    // here.
    target.tvTitleShow = Utils.findRequiredViewAsType(source, R.id.tvTitleShow, "field 'tvTitleShow'", TextView.class);
    target.tvPhoneInput = Utils.findRequiredViewAsType(source, R.id.tvPhoneInput, "field 'tvPhoneInput'", TextView.class);
    target.etCodeInput = Utils.findRequiredViewAsType(source, R.id.etCodeInput, "field 'etCodeInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvGetCode, "field 'tvGetCode' and method 'setTvGetCode'");
    target.tvGetCode = Utils.castView(view, R.id.tvGetCode, "field 'tvGetCode'", TextView.class);
    viewTvGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvGetCode();
      }
    });
    target.llCodeInput = Utils.findRequiredViewAsType(source, R.id.llCodeInput, "field 'llCodeInput'", LinearLayout.class);
    target.etPassInput = Utils.findRequiredViewAsType(source, R.id.etPassInput, "field 'etPassInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cbShowPass, "field 'cbShowPass' and method 'setCbShowPass'");
    target.cbShowPass = Utils.castView(view, R.id.cbShowPass, "field 'cbShowPass'", CheckBox.class);
    viewCbShowPass = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Passes the new checked state to setCbShowPass, which switches the password between plain
        // and hidden text.
        target.setCbShowPass(p1);
      }
    });
    target.llLoginPass = Utils.findRequiredViewAsType(source, R.id.llLoginPass, "field 'llLoginPass'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btChangePass, "field 'btChangePass' and method 'setBtChangePass'");
    target.btChangePass = Utils.castView(view, R.id.btChangePass, "field 'btChangePass'", Button.class);
    viewBtChangePass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBtChangePass();
      }
    });
  }

  @Override
  public void unbind() {
    ChangeWordActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.ivTitleBack = null;
    target.tvTitleShow = null;
    target.tvPhoneInput = null;
    target.etCodeInput = null;
    target.tvGetCode = null;
    target.llCodeInput = null;
    target.etPassInput = null;
    target.cbShowPass = null;
    target.llLoginPass = null;
    target.btChangePass = null;

    // Removing the listeners drops the views' references back to the activity through the
    // handlers.
    viewIvTitleBack.setOnClickListener(null);
    viewIvTitleBack = null;
    viewTvGetCode.setOnClickListener(null);
    viewTvGetCode = null;
    ((CompoundButton) viewCbShowPass).setOnCheckedChangeListener(null);
    viewCbShowPass = null;
    viewBtChangePass.setOnClickListener(null);
    viewBtChangePass = null;
  }
}
