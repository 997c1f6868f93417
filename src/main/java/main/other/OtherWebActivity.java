package main.other;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hysoft.smartbushz.R;

import main.utils.base.BaseActivity;

/**
 * 公告详情：the TITLE extra in the header, then the page of the LINK extra, or the CONTENT extra as
 * a page when there is no link. The keys are those of WebShowActivity, which the lists fill with
 * them too.
 */
public class OtherWebActivity extends BaseActivity {
    public static final String TITLE = "titleString";
    public static final String LINK = "linkString";
    public static final String CONTENT = "timeString";

    protected WebView webView;

    @Override
    protected void rightClient() {

    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_other_web;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        String title = bundle == null ? "" : bundle.getString(TITLE, "");
        String link = bundle == null ? "" : bundle.getString(LINK, "");
        String content = bundle == null ? "" : bundle.getString(CONTENT, "");
        header.setTvTitle(title);
        webView = findViewById(R.id.wv_other);
        webView.getSettings().setJavaScriptEnabled(true);
        load(link, content);
    }

    /** Shows the page of the link, or the content as a page when there is no link. */
    protected void load(String link, String content) {
        webView.setWebViewClient(new WebViewClient());
        if (!TextUtils.isEmpty(link)) {
            webView.loadUrl(link);
        } else {
            webView.loadDataWithBaseURL(null, content == null ? "" : content, "text/html", "utf-8", null);
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
