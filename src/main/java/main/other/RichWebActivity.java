package main.other;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.hysoft.smartbushz.R;

import main.smart.common.SmartBusApp;
import main.utils.base.BaseActivity;

/**
 * 图文详情：the rich text that the opener leaves in SmartBusApp.rwHtmlStr, under the TITLE extra;
 * with no text the LINK extra is loaded instead.
 */
public class RichWebActivity extends BaseActivity {
    public static final String TITLE = "titleString";
    public static final String LINK = "linkString";

    private WebView webView;

    @Override
    protected void rightClient() {

    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_rich_web;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        String title = bundle == null ? "" : bundle.getString(TITLE, "");
        String link = bundle == null ? "" : bundle.getString(LINK, "");
        header.setTvTitle(title);
        webView = findViewById(R.id.wv_rich);
        webView.getSettings().setJavaScriptEnabled(true);
        String html = SmartBusApp.getInstance().rwHtmlStr;
        if (!TextUtils.isEmpty(html)) {
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        } else if (!TextUtils.isEmpty(link)) {
            webView.loadUrl(link);
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
