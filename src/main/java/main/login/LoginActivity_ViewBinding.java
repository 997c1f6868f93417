/*
 * Wires LoginActivity's annotated fields and handlers to real views. The constructor looks up each
 * required id under the source view, casts it to the field's type, stores it on the target, and
 * attaches listeners that forward to the matching activity method. Checked-change listeners pass
 * the new state, and click listeners go through DebouncingOnClickListener. Each view given a
 * listener is also kept privately so that unbind, which may run only once, can detach it after
 * nulling the target's fields.
 */
package main.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hysoft.smartbushz.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings were already released.
   */
  private LoginActivity target;

  /**
   * These fields keep only views that received listeners, so unbind can remove them; views without
   * handlers are not stored.
   */
  private View rbLoginPassView;
  private View rbLoginCodeView;
  private View cbShowPassView;
  private View tvGetCodeView;
  private View tvForgetPassView;
  private View btLoginAccountView;
  private View btRegisterUserView;
  private View ivLoginChatView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent, and the description names the field and method
    // involved for that error.
    view = Utils.findRequiredView(source, R.id.rbLoginPass, "field 'rbLoginPass' and method 'setRbLoginPass'");
    target.rbLoginPass = Utils.castView(view, R.id.rbLoginPass, "field 'rbLoginPass'", RadioButton.class);
    rbLoginPassView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      // Forwards only the new checked state and drops the button argument, so each activity
      // handler must test the flag itself.
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.setRbLoginPass(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbLoginCode, "field 'rbLoginCode' and method 'setRbLoginCode'");
    target.rbLoginCode = Utils.castView(view, R.id.rbLoginCode, "field 'rbLoginCode'", RadioButton.class);
    rbLoginCodeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.setRbLoginCode(p1);
      }
    });
    // Views without handlers are found and cast in one call and are not kept for unbind.
    target.etPhoneInput = Utils.findRequiredViewAsType(source, R.id.etPhoneInput, "field 'etPhoneInput'", EditText.class);
    target.llLoginPass = Utils.findRequiredViewAsType(source, R.id.llLoginPass, "field 'llLoginPass'", LinearLayout.class);
    target.etPassInput = Utils.findRequiredViewAsType(source, R.id.etPassInput, "field 'etPassInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cbShowPass, "field 'cbShowPass' and method 'setCbShowPass'");
    target.cbShowPass = Utils.castView(view, R.id.cbShowPass, "field 'cbShowPass'", CheckBox.class);
    cbShowPassView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.setCbShowPass(p1);
      }
    });
    target.llCodeInput = Utils.findRequiredViewAsType(source, R.id.llCodeInput, "field 'llCodeInput'", LinearLayout.class);
    target.etCodeInput = Utils.findRequiredViewAsType(source, R.id.etCodeInput, "field 'etCodeInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvGetCode, "field 'tvGetCode' and method 'setTvGetCode'");
    target.tvGetCode = Utils.castView(view, R.id.tvGetCode, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    // DebouncingOnClickListener ignores a click that arrives before the listener re-enables itself
    // on the main thread, which limits duplicate requests from quick repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvGetCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvForgetPass, "field 'tvForgetPass' and method 'setTvForgetPass'");
    target.tvForgetPass = Utils.castView(view, R.id.tvForgetPass, "field 'tvForgetPass'", TextView.class);
    tvForgetPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvForgetPass();
      }
    });
    view = Utils.findRequiredView(source, R.id.btLoginAccount, "field 'btLoginAccount' and method 'setBtLoginAccount'");
    target.btLoginAccount = Utils.castView(view, R.id.btLoginAccount, "field 'btLoginAccount'", Button.class);
    btLoginAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBtLoginAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.btRegisterUser, "field 'btRegisterUser' and method 'setBtRegisterUser'");
    target.btRegisterUser = Utils.castView(view, R.id.btRegisterUser, "field 'btRegisterUser'", Button.class);
    btRegisterUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBtRegisterUser();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivLoginChat, "field 'ivLoginChat' and method 'setIvLoginChat'");
    target.ivLoginChat = Utils.castView(view, R.id.ivLoginChat, "field 'ivLoginChat'", ImageView.class);
    ivLoginChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvLoginChat();
      }
    });
    // No listener is bound here; registerCheckbox gives this view its clickable text spans.
    target.tvCheckbox = Utils.findRequiredViewAsType(source, R.id.tvCheckbox, "field 'tvCheckbox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind fail on the check above.
    this.target = null;

    // Drops the activity's references to its bound views.
    target.rbLoginPass = null;
    target.rbLoginCode = null;
    target.etPhoneInput = null;
    target.llLoginPass = null;
    target.etPassInput = null;
    target.cbShowPass = null;
    target.llCodeInput = null;
    target.etCodeInput = null;
    target.tvGetCode = null;
    target.tvForgetPass = null;
    target.btLoginAccount = null;
    target.btRegisterUser = null;
    target.ivLoginChat = null;
    target.tvCheckbox = null;

    ((CompoundButton) rbLoginPassView).setOnCheckedChangeListener(null);
    rbLoginPassView = null;
    ((CompoundButton) rbLoginCodeView).setOnCheckedChangeListener(null);
    rbLoginCodeView = null;
    ((CompoundButton) cbShowPassView).setOnCheckedChangeListener(null);
    cbShowPassView = null;
    // Removing each listener releases the anonymous classes that capture target, so the views stop
    // referring to the activity through them.
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    tvForgetPassView.setOnClickListener(null);
    tvForgetPassView = null;
    btLoginAccountView.setOnClickListener(null);
    btLoginAccountView = null;
    btRegisterUserView.setOnClickListener(null);
    btRegisterUserView = null;
    ivLoginChatView.setOnClickListener(null);
    ivLoginChatView = null;
  }
}
