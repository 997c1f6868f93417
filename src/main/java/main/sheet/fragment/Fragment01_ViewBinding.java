/*
 * Binds Fragment01 to its layout. The constructor looks up each required view under source and
 * stores it in the fragment's field. It then attaches listeners that forward item clicks, check
 * changes and clicks to the fragment's handler methods. The views that carry listeners are also
 * kept here, so unbind() can detach every listener and then null every field it set on the
 * fragment. unbind() may be called once; a second call throws.
 */
package main.sheet.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hysoft.smartbushz.R;
import com.youth.banner.Banner;

import main.view.VerViewPager;
import main.wheel.widget.OpenListView;

/**
 * Wires Fragment01's view fields and listeners (its @BindView / @OnClick / @OnCheckedChanged /
 * @OnItemClick) to the views under source.
 */
public class Fragment01_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(), which also makes a second unbind() fail.
   */
  private Fragment01 target;
  /**
   * References to views with listeners are held separately from the fragment's fields, so unbind()
   * can still reach them after it has cleared the target.
   */
  private View olvAllHistoryView;
  private View rbRecentSelectView;
  private View rbCollectStationView;
  /**
   * The eight views that share the click dispatch below; unbind() walks the same array to remove
   * their listeners.
   */
  private View[] clickViews;

  public Fragment01_ViewBinding(final Fragment01 target, View source) {
    this.target = target;
    // findRequiredViewAsType throws when the id is missing or the view has another type. The
    // quoted field name appears in that error, so a layout change that drops any of these ids
    // fails here at bind time.
    target.recyclerViewAdvert = Utils.findRequiredViewAsType(source, R.id.recyclerViewAdvert, "field 'recyclerViewAdvert'", RecyclerView.class);
    target.maxRecyclerView = Utils.findRequiredViewAsType(source, R.id.maxRecyclerView, "field 'maxRecyclerView'", RecyclerView.class);
    target.tvAdvert = Utils.findRequiredViewAsType(source, R.id.tvAdvert, "field 'tvAdvert'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.vvpNoticeShow = Utils.findRequiredViewAsType(source, R.id.vvpNoticeShow, "field 'vvpNoticeShow'", VerViewPager.class);
    target.ivOtherMessage = Utils.findRequiredViewAsType(source, R.id.ivOtherMessage, "field 'ivOtherMessage'", ImageView.class);
    target.rlMiddleAdvert = Utils.findRequiredViewAsType(source, R.id.rlMiddleAdvert, "field 'rlMiddleAdvert'", RelativeLayout.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", SwipeRefreshLayout.class);
    target.rbRecentSelect = Utils.findRequiredViewAsType(source, R.id.rbRecentSelect, "field 'rbRecentSelect'", RadioButton.class);
    target.rbCollectStation = Utils.findRequiredViewAsType(source, R.id.rbCollectStation, "field 'rbCollectStation'", RadioButton.class);
    target.olvUserCollect = Utils.findRequiredViewAsType(source, R.id.olvUserCollect, "field 'olvUserCollect'", OpenListView.class);
    target.olvAllHistory = Utils.findRequiredViewAsType(source, R.id.olvAllHistory, "field 'olvAllHistory'", OpenListView.class);
    target.llMadeCustom = Utils.findRequiredViewAsType(source, R.id.llMadeCustom, "field 'llMadeCustom'", LinearLayout.class);
    target.llSearchBus = Utils.findRequiredViewAsType(source, R.id.llSearchBus, "field 'llSearchBus'", LinearLayout.class);
    target.llBusCode = Utils.findRequiredViewAsType(source, R.id.llBusCode, "field 'llBusCode'", LinearLayout.class);
    target.llRechargeMoney = Utils.findRequiredViewAsType(source, R.id.llRechargeMoney, "field 'llRechargeMoney'", LinearLayout.class);
    target.llAllTitle = Utils.findRequiredViewAsType(source, R.id.llAllTitle, "field 'llAllTitle'", LinearLayout.class);
    target.llAllNotice = Utils.findRequiredViewAsType(source, R.id.llAllNotice, "field 'llAllNotice'", LinearLayout.class);

    olvAllHistoryView = target.olvAllHistory;
    ((AdapterView<?>) olvAllHistoryView).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // The whole item-click signature is passed on unchanged: the list, the row view, the
        // position and the row id.
        target.setOlvAllHistory(p0, p1, p2, p3);
      }
    });
    rbRecentSelectView = target.rbRecentSelect;
    ((CompoundButton) rbRecentSelectView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Only the new checked state reaches the fragment, not which button fired. The two radio
        // buttons therefore each have their own listener and handler.
        target.setRbRecentSelect(p1);
      }
    });
    rbCollectStationView = target.rbCollectStation;
    ((CompoundButton) rbCollectStationView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.setRbCollectStation(p1);
      }
    });
    clickViews = new View[] {target.llAllTitle, target.ivOtherMessage, target.llBusCode, target.llRechargeMoney,
        target.llMadeCustom, target.llSearchBus, target.tvAdvert, target.llAllNotice};
    for (View view : clickViews) {
      // Each view gets its own debouncing listener, which drops repeated clicks in quick
      // succession. The listener then picks the handler by the clicked view's id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          int id = p0.getId();
          if (id == R.id.llAllTitle) {
            target.setLlAllTitle();
          } else if (id == R.id.ivOtherMessage) {
            target.setIvOtherMessage();
          } else if (id == R.id.llBusCode) {
            target.setLlBusCode();
          } else if (id == R.id.llRechargeMoney) {
            target.setLlRechargeMoney();
          } else if (id == R.id.llMadeCustom) {
            target.setLlMadeCustom();
          } else if (id == R.id.llSearchBus) {
            target.setLlSearchBus();
          } else if (id == R.id.tvAdvert) {
            // The advert text is the one view whose handler is onViewClicked rather than a set...
            // method.
            target.onViewClicked();
          } else if (id == R.id.llAllNotice) {
            target.setLlAllNotice();
          }
        }
      });
    }
  }

  @Override
  public void unbind() {
    Fragment01 target = this.target;
    // Throws on a second unbind, since target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // Listeners are detached before the fields are nulled, so the views no longer hold callbacks
    // that reach into the fragment after unbinding.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
    ((AdapterView<?>) olvAllHistoryView).setOnItemClickListener(null);
    olvAllHistoryView = null;
    ((CompoundButton) rbRecentSelectView).setOnCheckedChangeListener(null);
    rbRecentSelectView = null;
    ((CompoundButton) rbCollectStationView).setOnCheckedChangeListener(null);
    rbCollectStationView = null;
    // Every field the constructor assigned is nulled, including views without listeners, so the
    // fragment keeps no reference to the destroyed view tree.
    target.recyclerViewAdvert = null;
    target.maxRecyclerView = null;
    target.tvAdvert = null;
    target.banner = null;
    target.vvpNoticeShow = null;
    target.ivOtherMessage = null;
    target.rlMiddleAdvert = null;
    target.ll = null;
    target.rbRecentSelect = null;
    target.rbCollectStation = null;
    target.olvUserCollect = null;
    target.olvAllHistory = null;
    target.llMadeCustom = null;
    target.llSearchBus = null;
    target.llBusCode = null;
    target.llRechargeMoney = null;
    target.llAllTitle = null;
    target.llAllNotice = null;
  }
}
