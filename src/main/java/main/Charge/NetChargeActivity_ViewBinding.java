/*
 * Connects NetChargeActivity to its layout. The constructor finds each view by id, stores it in
 * the activity's field and routes clicks and checked changes to the activity's methods; unbind
 * detaches the listeners and nulls the same fields. Every lookup is required, so a missing or
 * wrongly typed view throws at once. Both radio buttons pass their new checked state to setters,
 * while the other clickable views call no-argument methods through one debouncing wrapper.
 */
package main.Charge;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hysoft.smartbushz.R;

public class NetChargeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private NetChargeActivity target;

  public NetChargeActivity_ViewBinding(NetChargeActivity target) {
    // Searches the whole window from its decor view, so every id must exist somewhere in the
    // activity's content when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public NetChargeActivity_ViewBinding(final NetChargeActivity target, View source) {
    this.target = target;

    // The description string is only used in the error raised when the id is missing or the view
    // is not an ImageView.
    target.ivTitleBack = Utils.findRequiredViewAsType(source, R.id.ivTitleBack, "field 'ivTitleBack' and method 'setIvTitleBack'", ImageView.class);
    target.ivTitleBack.setOnClickListener(click(() -> target.setIvTitleBack()));
    target.tvTitleShow = Utils.findRequiredViewAsType(source, R.id.tvTitleShow, "field 'tvTitleShow'", TextView.class);
    target.ivRightImg = Utils.findRequiredViewAsType(source, R.id.ivRightImg, "field 'ivRightImg' and method 'onViewClicked'", ImageView.class);
    target.ivRightImg.setOnClickListener(click(() -> target.onViewClicked()));
    target.rbMachineRecharge = Utils.findRequiredViewAsType(source, R.id.rbMachineRecharge, "field 'rbMachineRecharge' and method 'setRbMachineRecharge'", RadioButton.class);
    // Fires when the button is unchecked as well as when it is checked, so setRbMachineRecharge
    // must handle false as well as true.
    target.rbMachineRecharge.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.setRbMachineRecharge(p1);
      }
    });
    // Bound as a plain View, with no cast and no listener.
    target.vMachineRecharge = Utils.findRequiredView(source, R.id.vMachineRecharge, "field 'vMachineRecharge'");
    target.rbCardRecharge = Utils.findRequiredViewAsType(source, R.id.rbCardRecharge, "field 'rbCardRecharge' and method 'setRbCardRecharge'", RadioButton.class);
    target.rbCardRecharge.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.setRbCardRecharge(p1);
      }
    });
    target.vCardRecharge = Utils.findRequiredView(source, R.id.vCardRecharge, "field 'vCardRecharge'");
    target.llMachineRecharge = Utils.findRequiredViewAsType(source, R.id.llMachineRecharge, "field 'llMachineRecharge'", LinearLayout.class);
    target.rlBusRecharge = Utils.findRequiredViewAsType(source, R.id.rlBusRecharge, "field 'rlBusRecharge' and method 'setRlBusRecharge'", RelativeLayout.class);
    target.rlBusRecharge.setOnClickListener(click(() -> target.setRlBusRecharge()));
    target.rlMakeSign = Utils.findRequiredViewAsType(source, R.id.rlMakeSign, "field 'rlMakeSign' and method 'setRlMakeSign'", RelativeLayout.class);
    target.rlMakeSign.setOnClickListener(click(() -> target.setRlMakeSign()));
    target.rlRechargeInfo = Utils.findRequiredViewAsType(source, R.id.rlRechargeInfo, "field 'rlRechargeInfo' and method 'setRlRechargeInfo'", RelativeLayout.class);
    target.rlRechargeInfo.setOnClickListener(click(() -> target.setRlRechargeInfo()));
    target.rlLeftScan = Utils.findRequiredViewAsType(source, R.id.rlLeftScan, "field 'rlLeftScan' and method 'setRlLeftScan'", RelativeLayout.class);
    target.rlLeftScan.setOnClickListener(click(() -> target.setRlLeftScan()));
    target.llCardRecharge = Utils.findRequiredViewAsType(source, R.id.llCardRecharge, "field 'llCardRecharge'", LinearLayout.class);
    target.rlCardRecharge = Utils.findRequiredViewAsType(source, R.id.rlCardRecharge, "field 'rlCardRecharge' and method 'setRlCardRecharge'", RelativeLayout.class);
    target.rlCardRecharge.setOnClickListener(click(() -> target.setRlCardRecharge()));
    target.rlCardRecord = Utils.findRequiredViewAsType(source, R.id.rlCardRecord, "field 'rlCardRecord' and method 'setRlCardRecord'", RelativeLayout.class);
    target.rlCardRecord.setOnClickListener(click(() -> target.setRlCardRecord()));
  }

  /**
   * Butter Knife's DebouncingOnClickListener shares one enabled flag across all its listeners:
   * after a click it ignores further clicks on any debounced view until a posted reset runs on the
   * main thread, so a double tap starts a method once.
   */
  private static View.OnClickListener click(final Runnable method) {
    return new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        method.run();
      }
    };
  }

  @Override
  public void unbind() {
    NetChargeActivity target = this.target;
    // A second unbind fails here instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Listeners are removed through the fields before those fields are nulled; afterwards any
    // activity code that reads these fields gets null.
    target.ivTitleBack.setOnClickListener(null);
    target.ivTitleBack = null;
    target.tvTitleShow = null;
    target.ivRightImg.setOnClickListener(null);
    target.ivRightImg = null;
    target.rbMachineRecharge.setOnCheckedChangeListener(null);
    target.rbMachineRecharge = null;
    target.vMachineRecharge = null;
    target.rbCardRecharge.setOnCheckedChangeListener(null);
    target.rbCardRecharge = null;
    target.vCardRecharge = null;
    target.llMachineRecharge = null;
    target.rlBusRecharge.setOnClickListener(null);
    target.rlBusRecharge = null;
    target.rlMakeSign.setOnClickListener(null);
    target.rlMakeSign = null;
    target.rlRechargeInfo.setOnClickListener(null);
    target.rlRechargeInfo = null;
    target.rlLeftScan.setOnClickListener(null);
    target.rlLeftScan = null;
    target.llCardRecharge = null;
    target.rlCardRecharge.setOnClickListener(null);
    target.rlCardRecharge = null;
    target.rlCardRecord.setOnClickListener(null);
    target.rlCardRecord = null;
  }
}
