// Stand-in for PrimWeb's system WebView (PrimWeb, not served by Maven Central): an
// android.webkit.WebView that opens links inside itself and reports titles and progress.
package com.prim.primweb.core.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.prim.primweb.core.webclient.webchromeclient.AgentChromeClient;

public class AndroidAgentWebView extends WebView implements IAgentWebView {

    @SuppressLint("SetJavaScriptEnabled")
    public AndroidAgentWebView(Context context, final AgentChromeClient chromeClient, final ProgressBar progressBar) {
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
