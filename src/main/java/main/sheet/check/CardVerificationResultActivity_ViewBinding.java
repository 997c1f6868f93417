/*
 * Binds the result screen's three buttons to the activity's fields and sends taps on each of them
 * to its onViewClicked, which picks the action by view id. The binding searches the window's decor
 * view, so it must be built after the layout is inflated. unbind clears the fields and the
 * listeners, and it throws if it is called a second time.
 */
package main.sheet.check;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hysoft.smartbushz.R;

public class CardVerificationResultActivity_ViewBinding implements Unbinder {
  private CardVerificationResultActivity target;

  /**
   * Kept so unbind can still reach the listeners after the activity's button fields have been
   * nulled.
   */
  private View viewBtnRecord;

  private View viewBtnHome;

  private View viewBtnBuy;

  @UiThread
  public CardVerificationResultActivity_ViewBinding(CardVerificationResultActivity target) {
    // Decor view root: the lookups below throw unless the layout has already been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardVerificationResultActivity_ViewBinding(final CardVerificationResultActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_record, "field 'btnRecord' and method 'onViewClicked'");
    target.btnRecord = Utils.castView(view, R.id.btn_record, "field 'btnRecord'", Button.class);
    viewBtnRecord = view;
    // The listener is debounced, so a quick second tap is dropped instead of reaching
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_home, "field 'btnHome' and method 'onViewClicked'");
    target.btnHome = Utils.castView(view, R.id.btn_home, "field 'btnHome'", Button.class);
    viewBtnHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'onViewClicked'");
    target.btnBuy = Utils.castView(view, R.id.btn_buy, "field 'btnBuy'", Button.class);
    viewBtnBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CardVerificationResultActivity target = this.target;
    // Guards against a repeated unbind, which would otherwise call into views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnRecord = null;
    target.btnHome = null;
    target.btnBuy = null;

    // Removing the listeners keeps the buttons from calling into an activity that is no longer
    // bound.
    viewBtnRecord.setOnClickListener(null);
    viewBtnRecord = null;
    viewBtnHome.setOnClickListener(null);
    viewBtnHome = null;
    viewBtnBuy.setOnClickListener(null);
    viewBtnBuy = null;
  }
}
