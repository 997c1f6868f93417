/*
 * Binds the views of a BusLineDetailActivity layout to the activity's fields with ButterKnife, and
 * later releases them. The constructor looks up each required view by resource id and casts it to
 * its field's widget type. For four LinearLayout buttons it also installs a debounced click
 * listener that forwards to the activity's onViewClicked, and it keeps those four views so unbind
 * can detach the listeners. unbind works once per binding; a second call throws
 * IllegalStateException.
 */
package main.smart.bus.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hysoft.smartbushz.R;

public class BusLineDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, and null means the bindings are
   * already cleared.
   */
  private BusLineDetailActivity target;

  /**
   * Separate references to the click-wired views. unbind nulls the activity's fields first, so it
   * needs these to reach the views and remove their listeners.
   */
  private View view7f0a0114;

  private View view7f0a0113;

  private View view7f0a0124;

  private View view7f0a012e;

  /**
   * Uses the window's decor view as the lookup root, so every bound id must exist somewhere in the
   * activity's view tree; a missing one makes the lookup throw.
   */
  public BusLineDetailActivity_ViewBinding(BusLineDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BusLineDetailActivity_ViewBinding(final BusLineDetailActivity target, View source) {
    this.target = target;

    View view;
    target.busLineBackBtn = Utils.findRequiredViewAsType(source, R.id.bus_line_back_btn, "field 'busLineBackBtn'", ImageView.class);
    target.busLineMapBtn = Utils.findRequiredViewAsType(source, R.id.bus_line_map_btn, "field 'busLineMapBtn'", ImageButton.class);
    target.busLineTitle = Utils.findRequiredViewAsType(source, R.id.bus_line_title, "field 'busLineTitle'", TextView.class);
    target.busLineDetailTop = Utils.findRequiredViewAsType(source, R.id.bus_line_detail_top, "field 'busLineDetailTop'", RelativeLayout.class);
    target.layoutFlContainer = Utils.findRequiredViewAsType(source, R.id.layout_fl_container, "field 'layoutFlContainer'", FrameLayout.class);
    // The view is found first and cast separately because the same reference also receives the
    // listener. The message names both the field and the method, so a missing-view error points at
    // each.
    view = Utils.findRequiredView(source, R.id.bus_line_detail_graph_btn, "field 'busLineDetailGraphBtn' and method 'onViewClicked'");
    target.busLineDetailGraphBtn = Utils.castView(view, R.id.bus_line_detail_graph_btn, "field 'busLineDetailGraphBtn'", LinearLayout.class);
    view7f0a0114 = view;
    // The debouncing listener ignores repeat clicks that arrive before the previous click has been
    // handled, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four buttons share this handler, and the activity tells them apart by the view
        // passed in.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bus_line_detail_bus_btn, "field 'busLineDetailBusBtn' and method 'onViewClicked'");
    target.busLineDetailBusBtn = Utils.castView(view, R.id.bus_line_detail_bus_btn, "field 'busLineDetailBusBtn'", LinearLayout.class);
    view7f0a0113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bus_line_showstation_btn, "field 'busLineShowstationBtn' and method 'onViewClicked'");
    target.busLineShowstationBtn = Utils.castView(view, R.id.bus_line_showstation_btn, "field 'busLineShowstationBtn'", LinearLayout.class);
    view7f0a0124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bus_scan_btn, "field 'busScanBtn' and method 'onViewClicked'");
    target.busScanBtn = Utils.castView(view, R.id.bus_scan_btn, "field 'busScanBtn'", LinearLayout.class);
    view7f0a012e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The views from here on are only assigned to fields and get no listeners.
    target.layoutMainBottom = Utils.findRequiredViewAsType(source, R.id.layout_main_bottom, "field 'layoutMainBottom'", LinearLayout.class);
    target.ivLine = Utils.findRequiredViewAsType(source, R.id.iv_line, "field 'ivLine'", ImageView.class);
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
    target.ivBuslist = Utils.findRequiredViewAsType(source, R.id.iv_buslist, "field 'ivBuslist'", ImageView.class);
    target.tvBuslist = Utils.findRequiredViewAsType(source, R.id.tv_buslist, "field 'tvBuslist'", TextView.class);
    target.ivStationlist = Utils.findRequiredViewAsType(source, R.id.iv_stationlist, "field 'ivStationlist'", ImageView.class);
    target.tvStationlist = Utils.findRequiredViewAsType(source, R.id.tv_stationlist, "field 'tvStationlist'", TextView.class);
    target.ivOccard = Utils.findRequiredViewAsType(source, R.id.iv_occard, "field 'ivOccard'", ImageView.class);
    target.tvOccard = Utils.findRequiredViewAsType(source, R.id.tv_occard, "field 'tvOccard'", TextView.class);
  }

  @Override
  public void unbind() {
    BusLineDetailActivity target = this.target;
    // Guards against unbinding twice, which would otherwise fail later on the nulled listener
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any other work, so any later call is rejected by the check
    // above.
    this.target = null;

    target.busLineBackBtn = null;
    target.busLineMapBtn = null;
    target.busLineTitle = null;
    target.busLineDetailTop = null;
    target.layoutFlContainer = null;
    target.busLineDetailGraphBtn = null;
    target.busLineDetailBusBtn = null;
    target.busLineShowstationBtn = null;
    target.busScanBtn = null;
    target.layoutMainBottom = null;
    target.ivLine = null;
    target.tvLine = null;
    target.ivBuslist = null;
    target.tvBuslist = null;
    target.ivStationlist = null;
    target.tvStationlist = null;
    target.ivOccard = null;
    target.tvOccard = null;

    // Detaching the listeners stops clicks from calling onViewClicked on an activity whose view
    // fields are now null.
    view7f0a0114.setOnClickListener(null);
    view7f0a0114 = null;
    view7f0a0113.setOnClickListener(null);
    view7f0a0113 = null;
    view7f0a0124.setOnClickListener(null);
    view7f0a0124 = null;
    view7f0a012e.setOnClickListener(null);
    view7f0a012e = null;
  }
}
