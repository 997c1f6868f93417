/*
 * Binds HomeFragment's view fields and handlers to a layout. The constructor looks up each
 * required view in source, casts it onto a target field and, for eleven of them, attaches a
 * listener that calls a target method. Those eleven views are kept in fields so unbind can later
 * detach the listeners. unbind nulls every field it set and clears those listeners. It may run
 * only once, because a second call throws.
 */
package main.sheet.fragment;

import android.view.View;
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

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the target while bound; null after unbind, which is how a repeated unbind is detected.
   */
  private HomeFragment target;

  /**
   * These references exist only so unbind can remove the listeners installed in the constructor.
   */
  private View llAllTitleClickView;
  private View ivOtherMessageClickView;
  private View tvAdvertClickView;
  private View olvAllHistoryClickView;
  private View llAllNoticeClickView;
  private View llSearchBusClickView;
  private View llBusCodeClickView;
  private View llRechargeMoneyClickView;
  private View llMadeCustomClickView;
  private View rbCollectStationClickView;
  private View rbRecentSelectClickView;

  /**
   * Every id looked up here must exist in source, or the lookup fails. The quoted description
   * strings name the field and method in that failure message.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Views that also get a listener are found and cast in two steps, so the uncast view can be
    // kept for unbind. Views without a listener use findRequiredViewAsType in one call.
    view = Utils.findRequiredView(source, R.id.llAllTitle, "field 'llAllTitle' and method 'setLlAllTitle'");
    target.llAllTitle = Utils.castView(view, R.id.llAllTitle, "field 'llAllTitle'", LinearLayout.class);
    llAllTitleClickView = view;
    // DebouncingOnClickListener passes a click to doClick but drops further clicks that arrive in
    // quick succession. This keeps a double tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLlAllTitle();
      }
    });
    // Field-only bindings like banner get no listener and no kept reference, so unbind only nulls
    // them.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.ivOtherMessage, "field 'ivOtherMessage' and method 'setIvOtherMessage'");
    target.ivOtherMessage = Utils.castView(view, R.id.ivOtherMessage, "field 'ivOtherMessage'", ImageView.class);
    ivOtherMessageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvOtherMessage();
      }
    });
    target.maxRecyclerView = Utils.findRequiredViewAsType(source, R.id.maxRecyclerView, "field 'maxRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvAdvert, "field 'tvAdvert' and method 'onViewClicked'");
    target.tvAdvert = Utils.castView(view, R.id.tvAdvert, "field 'tvAdvert'", TextView.class);
    tvAdvertClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", SwipeRefreshLayout.class);
    target.recyclerViewAdvert = Utils.findRequiredViewAsType(source, R.id.recyclerViewAdvert, "field 'recyclerViewAdvert'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.olvAllHistory, "field 'olvAllHistory' and method 'setOlvAllHistory'");
    target.olvAllHistory = Utils.castView(view, R.id.olvAllHistory, "field 'olvAllHistory'", OpenListView.class);
    olvAllHistoryClickView = view;
    ((android.widget.AdapterView<?>) view).setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(android.widget.AdapterView<?> p0, View p1, int p2,
          long p3) {
        target.setOlvAllHistory(p0, p1, p2, p3);
      }
    });
    target.rlMiddleAdvert = Utils.findRequiredViewAsType(source, R.id.rlMiddleAdvert, "field 'rlMiddleAdvert'", RelativeLayout.class);
    target.vvpNoticeShow = Utils.findRequiredViewAsType(source, R.id.vvpNoticeShow, "field 'vvpNoticeShow'", VerViewPager.class);
    view = Utils.findRequiredView(source, R.id.llAllNotice, "field 'llAllNotice' and method 'setLlAllNotice'");
    target.llAllNotice = Utils.castView(view, R.id.llAllNotice, "field 'llAllNotice'", LinearLayout.class);
    llAllNoticeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLlAllNotice();
      }
    });
    view = Utils.findRequiredView(source, R.id.llSearchBus, "field 'llSearchBus' and method 'setLlSearchBus'");
    target.llSearchBus = Utils.castView(view, R.id.llSearchBus, "field 'llSearchBus'", LinearLayout.class);
    llSearchBusClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLlSearchBus();
      }
    });
    view = Utils.findRequiredView(source, R.id.llBusCode, "field 'llBusCode' and method 'setLlBusCode'");
    target.llBusCode = Utils.castView(view, R.id.llBusCode, "field 'llBusCode'", LinearLayout.class);
    llBusCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLlBusCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.llRechargeMoney, "field 'llRechargeMoney' and method 'setLlRechargeMoney'");
    target.llRechargeMoney = Utils.castView(view, R.id.llRechargeMoney, "field 'llRechargeMoney'", LinearLayout.class);
    llRechargeMoneyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLlRechargeMoney();
      }
    });
    view = Utils.findRequiredView(source, R.id.llMadeCustom, "field 'llMadeCustom' and method 'setLlMadeCustom'");
    target.llMadeCustom = Utils.castView(view, R.id.llMadeCustom, "field 'llMadeCustom'", LinearLayout.class);
    llMadeCustomClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLlMadeCustom();
      }
    });
    view = Utils.findRequiredView(source, R.id.rbCollectStation, "field 'rbCollectStation' and method 'setRbCollectStation'");
    target.rbCollectStation = Utils.castView(view, R.id.rbCollectStation, "field 'rbCollectStation'", RadioButton.class);
    rbCollectStationClickView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.setRbCollectStation(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbRecentSelect, "field 'rbRecentSelect' and method 'setRbRecentSelect'");
    target.rbRecentSelect = Utils.castView(view, R.id.rbRecentSelect, "field 'rbRecentSelect'", RadioButton.class);
    rbRecentSelectClickView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.setRbRecentSelect(p1);
      }
    });
    // olvUserCollect is the last lookup and has no handler, so nothing for it is kept for unbind.
    target.olvUserCollect = Utils.findRequiredViewAsType(source, R.id.olvUserCollect, "field 'olvUserCollect'", OpenListView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local so its fields can still be cleared after this.target is
    // nulled.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any later unbind call hit the exception above.
    this.target = null;

    // Nulling the fragment's fields stops it from holding views once this binding is released.
    target.llAllTitle = null;
    target.banner = null;
    target.ivOtherMessage = null;
    target.maxRecyclerView = null;
    target.tvAdvert = null;
    target.ll = null;
    target.recyclerViewAdvert = null;
    target.olvAllHistory = null;
    target.rlMiddleAdvert = null;
    target.vvpNoticeShow = null;
    target.llAllNotice = null;
    target.llSearchBus = null;
    target.llBusCode = null;
    target.llRechargeMoney = null;
    target.llMadeCustom = null;
    target.rbCollectStation = null;
    target.rbRecentSelect = null;
    target.olvUserCollect = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // fragment reachable.
    llAllTitleClickView.setOnClickListener(null);
    llAllTitleClickView = null;
    ivOtherMessageClickView.setOnClickListener(null);
    ivOtherMessageClickView = null;
    tvAdvertClickView.setOnClickListener(null);
    tvAdvertClickView = null;
    ((android.widget.AdapterView<?>) olvAllHistoryClickView).setOnItemClickListener(null);
    olvAllHistoryClickView = null;
    llAllNoticeClickView.setOnClickListener(null);
    llAllNoticeClickView = null;
    llSearchBusClickView.setOnClickListener(null);
    llSearchBusClickView = null;
    llBusCodeClickView.setOnClickListener(null);
    llBusCodeClickView = null;
    llRechargeMoneyClickView.setOnClickListener(null);
    llRechargeMoneyClickView = null;
    llMadeCustomClickView.setOnClickListener(null);
    llMadeCustomClickView = null;
    ((CompoundButton) rbCollectStationClickView).setOnCheckedChangeListener(null);
    rbCollectStationClickView = null;
    ((CompoundButton) rbRecentSelectClickView).setOnCheckedChangeListener(null);
    rbRecentSelectClickView = null;
  }
}
