/*
 * Assigns ShortYunActivity's four view fields from the layout by id and clears them on unbind. No
 * listeners are attached here, because onLineBtn's click handler is set by the activity itself.
 * The one-argument constructor searches the window's decor view, and each lookup fails if its id
 * is absent or the view has another type. unbind may run once; a second call throws.
 */
package main.sheet;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hysoft.smartbushz.R;

public class ShortYunActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which is what makes a repeated unbind throw.
     */
    private ShortYunActivity target;

    public ShortYunActivity_ViewBinding(ShortYunActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ShortYunActivity_ViewBinding(ShortYunActivity target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.cb_use_bus_coupon = Utils.findRequiredViewAsType(source, R.id.cb_use_bus_coupon, "field 'cb_use_bus_coupon'", CheckBox.class);
        target.use_transfer_coupon = Utils.findRequiredViewAsType(source, R.id.use_transfer_coupon, "field 'use_transfer_coupon'", CheckBox.class);
        target.onLineBtn = Utils.findRequiredViewAsType(source, R.id.onLineBtn, "field 'onLineBtn'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ShortYunActivity target = this.target;
        // The check runs before any field is touched, so a second call leaves the activity
        // unchanged apart from the exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.cb_use_bus_coupon = null;
        target.use_transfer_coupon = null;
        target.onLineBtn = null;
    }
}
