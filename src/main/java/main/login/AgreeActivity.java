/*
 * Loads the page given by the "url" extra into a WebView, under a title chosen from the "tag"
 * extra.
 */
package main.login;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hysoft.smartbushz.R;

import main.utils.base.BaseActivity;

/**
 * 协议页面：extra tag 为 "1" 用户协议、"2" 隐私协议，extra url 为页面地址。
 */
public class AgreeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any tag other than "2", including a missing one, gives the 用户协议 title.
        header.setTvTitle("2".equals(getIntent().getStringExtra("tag")) ? "隐私协议" : "用户协议");
        WebView webView = findViewById(R.id.wvAgree);
        // A plain WebViewClient keeps followed links inside this WebView instead of passing them
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // Without a url the page stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_agree;
    }

    @Override
    protected void rightClient() {
    }
}
