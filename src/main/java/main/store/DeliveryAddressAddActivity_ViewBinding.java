/*
 * Attaches the six view fields of DeliveryAddressAddActivity by id, searching from the window's
 * decor view when only the activity is given, and nulls them all in unbind. unbind clears target
 * first, so calling it twice throws IllegalStateException.
 */
package main.store;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hysoft.smartbushz.R;

public class DeliveryAddressAddActivity_ViewBinding implements Unbinder {
  private DeliveryAddressAddActivity target;

  public DeliveryAddressAddActivity_ViewBinding(DeliveryAddressAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeliveryAddressAddActivity_ViewBinding(DeliveryAddressAddActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing from the layout
    // or the view has another type; layout_location only has to exist, since it is kept as a plain
    // View.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", AppCompatEditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", AppCompatEditText.class);
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", AppCompatEditText.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    target.layout_location = Utils.findRequiredView(source, R.id.layout_location, "field 'layout_location'");
    target.tv_region = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'tv_region'", TextView.class);
  }

  @Override
  public void unbind() {
    DeliveryAddressAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_name = null;
    target.et_phone = null;
    target.et_address = null;
    target.tv_submit = null;
    target.layout_location = null;
    target.tv_region = null;
  }
}
