package main.sheet;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hysoft.smartbushz.R;

public class PreventionActivity_ViewBinding implements Unbinder {
    private PreventionActivity target;

    private View viewde8;

    private View view33a;

    private View view344;

    private View view369;

    public PreventionActivity_ViewBinding(PreventionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PreventionActivity_ViewBinding(final PreventionActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
        target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        viewde8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_rightImg, "field 'ivRightImg' and method 'onClick'");
        target.ivRightImg = Utils.castView(view, R.id.iv_rightImg, "field 'ivRightImg'", ImageView.class);
        view33a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cloudBusCard, "field 'cloudBusCard' and method 'onClick'");
        target.cloudBusCard = Utils.castView(view, R.id.cloudBusCard, "field 'cloudBusCard'", RelativeLayout.class);
        view344 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.busCard, "field 'busCard' and method 'onClick'");
        target.busCard = Utils.castView(view, R.id.busCard, "field 'busCard'", RelativeLayout.class);
        view369 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PreventionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLeft = null;
        target.ivRightImg = null;
        target.cloudBusCard = null;
        target.busCard = null;

        viewde8.setOnClickListener(null);
        viewde8 = null;
        view33a.setOnClickListener(null);
        view33a = null;
        view344.setOnClickListener(null);
        view344 = null;
        view369.setOnClickListener(null);
        view369 = null;
    }
}
