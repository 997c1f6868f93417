/*
 * Connects RegisterActivity's fields to its layout views and its handlers to their events, and
 * undoes this in unbind. The constructor finds each view by id in the source view and fails if it
 * is missing or has the wrong type. It keeps the four views that get listeners so unbind can
 * detach them. Clicks on the code, register and back views all reach the same onClick, and
 * checkbox changes go to setCbShowPass.
 */
package main.login;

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

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Kept apart from the target's fields so listeners can still be removed after those fields are
   * cleared.
   */
  private View viewCbShowPass;
  private View viewTvGetCode;
  private View viewBtRegisterUser;
  private View viewIvTitleBack;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // With no source given, the window's decor view is searched, which contains every view in the
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.etPhoneInput = Utils.findRequiredViewAsType(source, R.id.etPhoneInput, "field 'etPhoneInput'", EditText.class);
    target.etPassInput = Utils.findRequiredViewAsType(source, R.id.etPassInput, "field 'etPassInput'", EditText.class);
    // One lookup serves both the field and the listener, and the description names both so a
    // failure points at each use.
    view = Utils.findRequiredView(source, R.id.cbShowPass, "field 'cbShowPass' and method 'setCbShowPass'");
    target.cbShowPass = Utils.castView(view, R.id.cbShowPass, "field 'cbShowPass'", CheckBox.class);
    viewCbShowPass = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // p1 is the new checked state, handed on so the handler need not read the checkbox.
        target.setCbShowPass(p1);
      }
    });
    target.llLoginPass = Utils.findRequiredViewAsType(source, R.id.llLoginPass, "field 'llLoginPass'", LinearLayout.class);
    target.etCodeInput = Utils.findRequiredViewAsType(source, R.id.etCodeInput, "field 'etCodeInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvGetCode, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = Utils.castView(view, R.id.tvGetCode, "field 'tvGetCode'", TextView.class);
    viewTvGetCode = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap does not run onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llCodeInput = Utils.findRequiredViewAsType(source, R.id.llCodeInput, "field 'llCodeInput'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btRegisterUser, "field 'btRegisterUser' and method 'onClick'");
    target.btRegisterUser = Utils.castView(view, R.id.btRegisterUser, "field 'btRegisterUser'", Button.class);
    viewBtRegisterUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitleShow = Utils.findRequiredViewAsType(source, R.id.tvTitleShow, "field 'tvTitleShow'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivTitleBack, "field 'ivTitleBack' and method 'onClick'");
    target.ivTitleBack = Utils.castView(view, R.id.ivTitleBack, "field 'ivTitleBack'", ImageView.class);
    viewIvTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // The target is cleared next, so a second unbind fails here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhoneInput = null;
    target.etPassInput = null;
    target.cbShowPass = null;
    target.llLoginPass = null;
    target.etCodeInput = null;
    target.tvGetCode = null;
    target.llCodeInput = null;
    target.btRegisterUser = null;
    target.tvTitleShow = null;
    target.ivTitleBack = null;

    ((CompoundButton) viewCbShowPass).setOnCheckedChangeListener(null);
    viewCbShowPass = null;
    viewTvGetCode.setOnClickListener(null);
    viewTvGetCode = null;
    viewBtRegisterUser.setOnClickListener(null);
    viewBtRegisterUser = null;
    viewIvTitleBack.setOnClickListener(null);
    viewIvTitleBack = null;
  }
}
