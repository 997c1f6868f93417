/*
 * Shows a bus-reporting web page inside the app's native header, loading ConstData.addBus with the
 * saved user name appended. onCreate builds the PrimWeb view and registers a JavaScript bridge so
 * the page can close the screen. The lifecycle and key overrides pass each event on to the same
 * primWeb instance, so every override assumes onCreate has already built it.
 */
package main.smart.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hysoft.smartbushz.R;
import com.prim.primweb.core.PrimWeb;

import main.smart.common.util.ConstData;
import main.utils.base.BaseActivity;
import main.utils.utils.SharePreferencesUtils;
import main.utils.views.Header;

/**
 * 网页,单独处理报车
 */

public class WebBaoCheActivity extends BaseActivity {

    @BindView(R.id.layout_web)
    LinearLayout mLayoutWeb;
    @BindView(R.id.header)
    Header header;
    /**
     * Created only in onCreate; onDestroy, onResume, onPause and onKeyDown all dereference it.
     */
    protected PrimWeb primWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // The default "" means a missing preference still yields a non-null suffix for the launch
        // URL.
        String userName = SharePreferencesUtils.getString(this, "userName", "");
        mLayoutWeb = findViewById(R.id.layout_web);
        header.setTvTitle(getResources().getString(R.string.bus_total_get));
        // The -1, -1 layout params are MATCH_PARENT in both directions, so the web view fills
        // mLayoutWeb; this screen uses the platform Android WebView rather than X5.
        primWeb = PrimWeb.with(this)
                .setWebParent(mLayoutWeb, new ViewGroup.LayoutParams(-1, -1))
                .useDefaultUI()
                .useDefaultTopIndicator()
                .setWebViewType(PrimWeb.WebViewType.Android)
                .buildWeb()
                .lastGo()
                .launch(ConstData.addBus + userName);
        // Exposes goBack to page scripts under the name "app", so the page can call
        // app.pageBack().
        primWeb.getJsInterface().addJavaObject(new goBack(), "app");

    }
    private class goBack {

        @JavascriptInterface
        public void pageBack() {
            finish();
        }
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

    /**
     * If the web layer reports that it consumed the key, the event stops here; otherwise the
     * default activity handling runs, which for back closes the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (primWeb.handlerKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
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
    protected void rightClient() {

    }

}
