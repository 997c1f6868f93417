/*
 * Binds CardVerificationActivity's six view fields and sends clicks on the back text, the edit
 * button and the stop button to onViewClicked. Each clickable view is also kept in its own field
 * so that unbind can remove its listener later. The three display-only text views are looked up by
 * type and get no listener. Listeners extend DebouncingOnClickListener, so rapid repeated taps are
 * dropped. unbind clears the fields first and then the listeners, and throws IllegalStateException
 * if it is called twice.
 */
package main.other;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hysoft.smartbushz.R;

public class CardVerificationActivity_ViewBinding implements Unbinder {
  private CardVerificationActivity target;

  /**
   * Held only for unbind, which must remove the listener from this exact view.
   */
  private View tvBackView;

  private View editCardView;

  private View stopUseView;

  public CardVerificationActivity_ViewBinding(CardVerificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CardVerificationActivity_ViewBinding(final CardVerificationActivity target,
      View source) {
    this.target = target;

    View view;
    // If the id is absent, the lookup fails with this description, which names both the field and
    // the click method.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The view is passed through so that onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    target.tvCardno = Utils.findRequiredViewAsType(source, R.id.tv_cardno, "field 'tvCardno'", TextView.class);
    target.tvEndtime = Utils.findRequiredViewAsType(source, R.id.tv_endtime, "field 'tvEndtime'", TextView.class);
    target.tvOperdate = Utils.findRequiredViewAsType(source, R.id.tv_operdate, "field 'tvOperdate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_card, "field 'editCard' and method 'onViewClicked'");
    target.editCard = Utils.castView(view, R.id.edit_card, "field 'editCard'", Button.class);
    editCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stop_use, "field 'stopUse' and method 'onViewClicked'");
    target.stopUse = Utils.castView(view, R.id.stop_use, "field 'stopUse'", Button.class);
    stopUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CardVerificationActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.tvCardno = null;
    target.tvEndtime = null;
    target.tvOperdate = null;
    target.editCard = null;
    target.stopUse = null;

    // Listeners are removed after the target fields are cleared, using the views held in this
    // class.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    editCardView.setOnClickListener(null);
    editCardView = null;
    stopUseView.setOnClickListener(null);
    stopUseView = null;
  }
}
