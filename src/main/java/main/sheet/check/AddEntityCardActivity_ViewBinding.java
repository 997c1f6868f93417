/*
 * Wires the add-card screen's widgets into the activity's fields and sends taps on five of them to
 * the activity's single onViewClicked handler. The one-argument constructor searches the window's
 * decor view, so it must run after the content view is set. Each lookup throws with the quoted
 * field name if the id is absent from the layout or the view has the wrong type. The five
 * clickable views are also kept here, so unbind can detach their listeners after it nulls the
 * activity's fields; unbind may run only once per binding.
 */
package main.sheet.check;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hysoft.smartbushz.R;

public class AddEntityCardActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  private AddEntityCardActivity target;

  /**
   * Clickable views are held apart from the activity's fields because unbind nulls those fields
   * before it removes the listeners.
   */
  private View viewInputFace;

  private View viewIvAddDisablecardPic;

  private View viewTvBack;

  private View viewIvAddPic;

  private View viewIvAddCardPic;

  @UiThread
  public AddEntityCardActivity_ViewBinding(AddEntityCardActivity target) {
    // Uses the whole window as the search root, so setContentView must already have run, or every
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddEntityCardActivity_ViewBinding(final AddEntityCardActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description only appears in the exception message thrown when this id is not in
    // the layout.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    viewTvBack = view;
    // The listener is debounced, so a tap that comes too soon after another is dropped and
    // onViewClicked does not run twice. All five clickable views share that one handler, which
    // must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCardno = Utils.findRequiredViewAsType(source, R.id.tv_cardno, "field 'tvCardno'", EditText.class);
    target.tvIdentityno = Utils.findRequiredViewAsType(source, R.id.tv_identityno, "field 'tvIdentityno'", EditText.class);
    view = Utils.findRequiredView(source, R.id.input_face, "field 'inputFace' and method 'onViewClicked'");
    target.inputFace = Utils.castView(view, R.id.input_face, "field 'inputFace'", Button.class);
    viewInputFace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCardname = Utils.findRequiredViewAsType(source, R.id.tv_cardname, "field 'tvCardname'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_add_pic, "field 'ivAddPic' and method 'onViewClicked'");
    target.ivAddPic = Utils.castView(view, R.id.iv_add_pic, "field 'ivAddPic'", ImageView.class);
    viewIvAddPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvHis = Utils.findRequiredViewAsType(source, R.id.tv_his, "field 'tvHis'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_add_card_pic, "field 'ivAddCardPic' and method 'onViewClicked'");
    target.ivAddCardPic = Utils.castView(view, R.id.iv_add_card_pic, "field 'ivAddCardPic'", ImageView.class);
    viewIvAddCardPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_disablecard_pic, "field 'ivAddDisablecardPic' and method 'onViewClicked'");
    target.ivAddDisablecardPic = Utils.castView(view, R.id.iv_add_disablecard_pic, "field 'ivAddDisablecardPic'", ImageView.class);
    viewIvAddDisablecardPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View with no cast, so a widget of any type with this id is accepted.
    target.ivWhiteView = Utils.findRequiredView(source, R.id.iv_whiteView, "field 'ivWhiteView'");
    target.layoutShouphoto = Utils.findRequiredViewAsType(source, R.id.layout_shouphoto, "field 'layoutShouphoto'", LinearLayout.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddEntityCardActivity target = this.target;
    // A second unbind fails here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding stops holding the activity even if a later step
    // throws.
    this.target = null;

    target.tvBack = null;
    target.tvCardno = null;
    target.tvIdentityno = null;
    target.inputFace = null;
    target.tvCardname = null;
    target.ivAddPic = null;
    target.tvMoney = null;
    target.tvHis = null;
    target.tvTitle = null;
    target.ivAddCardPic = null;
    target.ivAddDisablecardPic = null;
    target.ivWhiteView = null;
    target.layoutShouphoto = null;
    target.tvHint = null;

    // Removing the listeners stops the views, which may outlive the binding, from calling back
    // into the activity.
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
    viewInputFace.setOnClickListener(null);
    viewInputFace = null;
    viewIvAddPic.setOnClickListener(null);
    viewIvAddPic = null;
    viewIvAddCardPic.setOnClickListener(null);
    viewIvAddCardPic = null;
    viewIvAddDisablecardPic.setOnClickListener(null);
    viewIvAddDisablecardPic = null;
  }
}
