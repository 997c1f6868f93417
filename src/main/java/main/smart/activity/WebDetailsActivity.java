/*
 * Opens a URL passed in the Intent inside a Tencent X5 web view and adapts the header and the URL
 * suffix to the "type" and "showflag" extras. onCreate reads the extras and the saved account,
 * sets header visibility, then initWebView picks one of four URL shapes and launches the page.
 * While pages load, agentChromeClient copies each page title into the header, and the page can
 * finish the activity through the "app" JavaScript bridge. The lifecycle and key overrides forward
 * to primWeb, which is assigned in every branch of initWebView.
 */
package main.smart.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.hysoft.smartbushz.R;
import com.prim.primweb.core.PrimWeb;
import com.prim.primweb.core.webclient.webchromeclient.AgentChromeClient;
import com.prim.primweb.core.websetting.BaseAgentWebSetting;
import com.tencent.smtt.sdk.WebSettings;

import main.smart.common.SmartBusApp;
import main.utils.base.BaseActivity;
import main.utils.utils.SharePreferencesUtils;
import main.utils.views.Header;

/**
 * 网页
 */

public class WebDetailsActivity extends BaseActivity {

    @BindView(R.id.layout_web)
    LinearLayout mLayoutWeb;
    @BindView(R.id.header)
    Header header;
    /**
     * Read from the "userName" preference with default "", then appended to loadUrl for every type
     * except "adbusiness".
     */
    String userAccount;
    private String loadUrl = "";
    protected PrimWeb primWeb;
    private String typeStr = "";
    private String showFlagStr = "";//用于判断是显示或者隐藏toolbar
    private String backType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // The extras below may be null when the caller omits them; the string comparisons are
        // written "literal".equals(x) so null never throws.
        userAccount = SharePreferencesUtils.getString(this, "userName", "");
        loadUrl = getIntent().getStringExtra("loadUrl");
        LogUtils.d("get loadurl= "+ loadUrl);
        typeStr = getIntent().getStringExtra("type");
        showFlagStr = getIntent().getStringExtra("showflag");
        // Only the exact strings "false" and "true" change the header; any other value, including
        // null, leaves it as the layout defines it. The title set for auth types may later be
        // replaced by the page title from agentChromeClient.
        if("false".equals(showFlagStr)){
            header.setVisibility(View.GONE);
        }else if("true".equals(showFlagStr)){
            header.setVisibility(View.VISIBLE);
            if (("auth").equals(typeStr)||"hasauth".equals(typeStr)){
                header.setTvTitle(getResources().getString(R.string.auth));
            }
        }

        // Must run after the extras are read, since the branch and the URL both depend on typeStr,
        // loadUrl and userAccount.
        initWebView();
    }

    /**
     *  网站加载
     */
    private void initWebView() {
        //已认证的跳转到已认证修改
        if ("hasauth".equals(typeStr)) {
            LogUtils.d("loadUrl1 地址 = " + loadUrl);
            // URL example: with loadUrl "U" and account "A", "hasauth" launches "UA&modify=1",
            // "auth" launches "UA&modify=0", "adbusiness" launches "U", and any other type
            // launches "UA". The four builders differ only in that final string.
            primWeb = PrimWeb.with(this)
                    .setWebParent(mLayoutWeb, new ViewGroup.LayoutParams(-1, -1))
                    .useDefaultUI()
                    .useDefaultTopIndicator()
                    .setWebViewType(PrimWeb.WebViewType.X5)
                    .setWebChromeClient(agentChromeClient)
                    .setAgentWebSetting(new X5DefaultWebSetting(WebDetailsActivity.this))
                    .buildWeb()
                    .lastGo()
                    .launch(loadUrl + userAccount+"&modify=1");
        } else if ("auth".equals(typeStr)) {//未认证的认证页面
            LogUtils.d("loadUrl2 地址 = " + loadUrl);
            primWeb = PrimWeb.with(this)
                    .setWebParent(mLayoutWeb, new ViewGroup.LayoutParams(-1, -1))
                    .useDefaultUI()
                    .useDefaultTopIndicator()
                    .setWebViewType(PrimWeb.WebViewType.X5)
                    .setWebChromeClient(agentChromeClient)
                    .setAgentWebSetting(new X5DefaultWebSetting(WebDetailsActivity.this))
                    .buildWeb()
                    .lastGo()
                    .launch(loadUrl + userAccount+"&modify=0");
        } else if ("adbusiness".equals(typeStr)) {// 用于广告的跳转
            LogUtils.d("adbusiness 地址 = " + loadUrl);
            primWeb = PrimWeb.with(this)
                    .setWebParent(mLayoutWeb, new ViewGroup.LayoutParams(-1, -1))
                    .useDefaultUI()
                    .useDefaultTopIndicator()
                    .setWebViewType(PrimWeb.WebViewType.X5)
                    .setWebChromeClient(agentChromeClient)
                    .setAgentWebSetting(new X5DefaultWebSetting(WebDetailsActivity.this))
                    .buildWeb()
                    .lastGo()
                    .launch(loadUrl);
        } else {
            LogUtils.d("loadUrl3 地址 = " + loadUrl);
            primWeb = PrimWeb.with(this)
                    .setWebParent(mLayoutWeb, new ViewGroup.LayoutParams(-1, -1))
                    .useDefaultUI()
                    .useDefaultTopIndicator()
                    .setWebViewType(PrimWeb.WebViewType.X5)
                    .setWebChromeClient(agentChromeClient)
                    .setAgentWebSetting(new X5DefaultWebSetting(WebDetailsActivity.this))
                    .buildWeb()
                    .lastGo()
                    .launch(loadUrl + userAccount);
        }
        // Registered after the launch call, on whichever primWeb instance the branch above
        // created; the page calls app.pageBack() to close this activity.
        primWeb.getJsInterface().addJavaObject(new goBack(), "app");

    }
    private class goBack {

        @JavascriptInterface
        public void pageBack() {
            finish();
        }
    }

    /**
     * Initialized with the instance, before onCreate runs, so it is already non-null when
     * initWebView passes it to the builders.
     */
    AgentChromeClient agentChromeClient = new AgentChromeClient() {
        @Override
        public void onReceivedTitle(View view, String title) {
            super.onReceivedTitle(view, title);
            // Guards against a title arriving when the header field holds no view.
            if (header != null) {
                header.setTvTitle(title);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        primWeb.webLifeCycle().onDestory();
    }

    @Override
    protected void onResume() {
        super.onResume();
        primWeb.webLifeCycle().onResume();
        SmartBusApp.getInstance().isUserLogin();
    }

    @Override
    protected void onPause() {
        super.onPause();
        primWeb.webLifeCycle().onPause();
    }

    /**
     * 拦截back
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Lets the web layer handle the key first; only keys it does not consume reach the default
        // activity handling.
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


    /**
     * Configures the X5 WebSettings that PrimWeb hands to toSetting when it builds the web view
     * for each branch of initWebView.
     */
    public class X5DefaultWebSetting extends BaseAgentWebSetting<WebSettings> {

        private Context context;

        public X5DefaultWebSetting(Context context) {
            this.context = context;
        }

        /**
         * APP 缓存文件目录
         */
        private static final String APP_CACAHE_DIRNAME = "/webcache";

        @Override
        protected void toSetting(WebSettings webSetting) {
            // JavaScript must stay enabled or the "app" bridge and script-driven pages will not
            // work.
            webSetting.setJavaScriptEnabled(true);
//------------------------需要注意的属性
            webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
            webSetting.setUseWideViewPort(true); //将图片调整到适合webview的大小
            webSetting.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
//------------------------需要注意的属性 end
            webSetting.setMediaPlaybackRequiresUserGesture(false);

        }
    }


}
