// Stand-in for PrimWeb's X5 WebView (PrimWeb, not served by Maven Central): a Tencent X5
// com.tencent.smtt.sdk.WebView (tbssdk) that opens links inside itself and reports titles and progress.
package com.prim.primweb.core.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ProgressBar;

import com.prim.primweb.core.webclient.webchromeclient.AgentChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class X5AgentWebView extends WebView implements IAgentWebView {

    @SuppressLint("SetJavaScriptEnabled")
    public X5AgentWebView(Context context, final AgentChromeClient chromeClient, final ProgressBar progressBar) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (chromeClient != null) {
                    chromeClient.onReceivedTitle(view, title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                    progressBar.setVisibility(newProgress >= 100 ? GONE : VISIBLE);
                }
            }
        });
    }
}
