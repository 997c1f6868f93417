// Stand-in for com.prim.primweb.core.PrimWeb (not served by Maven Central): builds a WebView (the
// system android.webkit.WebView, or Tencent's X5 WebView from tbssdk for WebViewType.X5) into the
// given parent, with an optional thin progress bar on top, applies the app's settings and title
// client, loads the address, adds JS interfaces and passes on the activity's life cycle and back key.
package com.prim.primweb.core;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.prim.primweb.core.webclient.webchromeclient.AgentChromeClient;
import com.prim.primweb.core.websetting.BaseAgentWebSetting;
import com.prim.primweb.core.webview.AndroidAgentWebView;
import com.prim.primweb.core.webview.IAgentWebView;
import com.prim.primweb.core.webview.X5AgentWebView;

/**
 * Builder only records choices until buildWeb, which stacks the web view and, if requested, a
 * progress bar about 3 dp high in a new FrameLayout and adds that to the parent; setWebParent must
 * come first, or the parent is null and buildWeb fails. The returned PrimWeb and its inner
 * JsInterface and WebLifeCycle forward every call to that one IAgentWebView, and onDestory
 * detaches the view from its parent before destroying it.
 */
public class PrimWeb {

    public enum WebViewType {
        Android, X5
    }

    private final IAgentWebView webView;
    private final JsInterface jsInterface = new JsInterface();
    private final WebLifeCycle webLifeCycle = new WebLifeCycle();

    private PrimWeb(IAgentWebView webView) {
        this.webView = webView;
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    /** Ends the set-up; the view is ready to load. */
    public PrimWeb lastGo() {
        return this;
    }

    public PrimWeb launch(String url) {
        webView.loadAgentUrl(url);
        return this;
    }

    public IAgentWebView getWebView() {
        return webView;
    }

    public JsInterface getJsInterface() {
        return jsInterface;
    }

    public WebLifeCycle webLifeCycle() {
        return webLifeCycle;
    }

    /** The back key goes one page back while there is one. */
    public boolean handlerKeyEvent(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && webView.goBackAgent();
    }

    public class JsInterface {
        public void addJavaObject(Object object, String name) {
            webView.addJavaObject(object, name);
        }
    }

    public class WebLifeCycle {
        public void onResume() {
            webView.onAgentResume();
        }

        public void onPause() {
            webView.onAgentPause();
        }

        public void onDestory() {
            View view = (View) webView;
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            webView.onAgentDestroy();
        }
    }

    public static class Builder {
        private final Activity activity;
        private ViewGroup webParent;
        private ViewGroup.LayoutParams layoutParams;
        private boolean topIndicator;
        private WebViewType webViewType = WebViewType.Android;
        private AgentChromeClient chromeClient;
        private BaseAgentWebSetting<?> webSetting;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setWebParent(ViewGroup webParent, ViewGroup.LayoutParams layoutParams) {
            this.webParent = webParent;
            this.layoutParams = layoutParams;
            return this;
        }

        /** The plain UI of this stand-in is the only one. */
        public Builder useDefaultUI() {
            return this;
        }

        public Builder useDefaultTopIndicator() {
            topIndicator = true;
            return this;
        }

        public Builder setWebViewType(WebViewType webViewType) {
            this.webViewType = webViewType;
            return this;
        }

        public Builder setWebChromeClient(AgentChromeClient chromeClient) {
            this.chromeClient = chromeClient;
            return this;
        }

        public Builder setAgentWebSetting(BaseAgentWebSetting<?> webSetting) {
            this.webSetting = webSetting;
            return this;
        }

        @SuppressWarnings("unchecked")
        public PrimWeb buildWeb() {
            FrameLayout frame = new FrameLayout(activity);
            ProgressBar progressBar = null;
            if (topIndicator) {
                progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
                progressBar.setMax(100);
            }
            IAgentWebView webView;
            if (webViewType == WebViewType.X5) {
                X5AgentWebView x5 = new X5AgentWebView(activity, chromeClient, progressBar);
                if (webSetting != null) {
                    ((BaseAgentWebSetting<Object>) webSetting).setSetting(x5.getSettings());
                }
                webView = x5;
            } else {
                AndroidAgentWebView android = new AndroidAgentWebView(activity, chromeClient, progressBar);
                if (webSetting != null) {
                    ((BaseAgentWebSetting<Object>) webSetting).setSetting(android.getSettings());
                }
                webView = android;
            }
            frame.addView((View) webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            if (progressBar != null) {
                int height = (int) (3 * activity.getResources().getDisplayMetrics().density + 0.5f);
                frame.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
            }
            webParent.addView(frame, layoutParams);
            return new PrimWeb(webView);
        }
    }
}
