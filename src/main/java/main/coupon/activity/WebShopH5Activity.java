/*
 * Hosts a PrimWeb page inside layout_web and exposes a JavaScript bridge named app, so the page
 * can drive navigation. The URL comes from the url extra, or from the shop base URL plus the
 * stored user name when that extra is missing or empty. The isFrom extra decides how pageBack
 * behaves. Lifecycle calls and key events are passed on to PrimWeb, and the bridge methods open
 * the points or ride screens or close this one.
 */
package main.coupon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.hysoft.smartbushz.R;
import com.prim.primweb.core.PrimWeb;

import main.sheet.ShortYunActivity;
import main.smart.common.util.ConstData;
import main.store.MyPointsActivity;
import main.utils.base.BaseActivity;
import main.utils.utils.SharePreferencesUtils;
import main.utils.utils.ToastUtil;

public class WebShopH5Activity extends BaseActivity {

    @BindView(R.id.layout_web)
    LinearLayout mLayoutWeb;

    protected PrimWeb primWeb;
    private String url;
    private int backCount = 0;
    /**
     * 1 makes pageBack close at once. Any other value, 0 by default, uses the two-call rule.
     */
    private int isFrom;

    @Override
    protected void rightClient() {

    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_web_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
         String userName = SharePreferencesUtils.getString(WebShopH5Activity.this, "userName", "");
        url = getIntent().getStringExtra("url");
        isFrom = getIntent().getIntExtra("isFrom",0);
        if (url == null || "".equals(url)){
            url = ConstData.h5shop + userName;
        }
        LogUtils.e("url--" + url+"isFrom=="+isFrom);
        mLayoutWeb =findViewById(R.id.layout_web);

        primWeb = PrimWeb.with(this)
                .setWebParent(mLayoutWeb, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultUI()
                .useDefaultTopIndicator()
                .setWebViewType(PrimWeb.WebViewType.Android)
                .buildWeb()
                .lastGo()
                .launch(url);

        //app 与 web 交互
        primWeb.getJsInterface().addJavaObject(new goBack(), "app");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        primWeb.webLifeCycle().onDestory();
    }

    @Override
    protected void onResume() {
        super.onResume();
        primWeb.webLifeCycle().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        primWeb.webLifeCycle().onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys, including back, go to the web view first. Only keys it leaves unhandled reach the
        // activity.
        if (primWeb.handlerKeyEvent(keyCode, event))
            return true;
        return super.onKeyDown(keyCode, event);
    }

    private class goBack {
        @JavascriptInterface
        public void pageBack() {
            if (isFrom==1){
                finish();
            }else {
            // The counter is updated on the UI thread. The first call only counts. The second call
            // resets the counter and closes the screen if the route after /#/ is the points-mall
            // index or the use-history page. For example, two back calls on another route reset
            // the counter and stay open.
            runOnUiThread(()->{
                backCount++;
                //点了两次返回就关闭
                if (backCount > 1) {
                    backCount = 0;
                    String agentUrl =     primWeb.getWebView()
                            .getAgentUrl();
                    LogUtils.e("pageBack=" + agentUrl);
                    String[] agentUrlArr = agentUrl.split("/#/");
                    // A URL without /#/ splits into one part, so nothing closes.
                    if (agentUrlArr.length > 1) {
                        if (agentUrlArr[1].contains("pages/points-mall/index/index")
                                || agentUrlArr[1].contains("pages/mine/use-history/use-history")) {
                            finish();
                        }
                    }
                }
            });
            }
        }

        //兑换积分
        @JavascriptInterface
        public void exchangeCoin() {
            WebShopH5Activity.this.startActivity(new Intent(getApplicationContext(), MyPointsActivity.class));
        }

        //兑换成功
        @JavascriptInterface
        public void isExchangeSuccess() {
            // Opens the ride screen with the same useBusCoupon tag as the coupon list's scene-2
            // use button, then closes the shop.
            Intent intent = new Intent(WebShopH5Activity.this, ShortYunActivity.class);
            intent.putExtra("tag", "useBusCoupon");
            startActivity(intent);
            finish();
        }

        //兑换失败
        @JavascriptInterface
        public void isExchangeError() {
            // A failed exchange shows a toast and closes the web page.
            ToastUtil.showMsg(WebShopH5Activity.this, "兑换失败");
            finish();
        }
    }
}
