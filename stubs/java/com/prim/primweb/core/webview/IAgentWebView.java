// Stand-in for com.prim.primweb.core.webview.IAgentWebView (PrimWeb, not served by Maven Central):
// the WebView that PrimWeb built, system or X5, seen through one interface. Both kinds of WebView
// have the plain methods below, so the agent calls are made once here for both.
package com.prim.primweb.core.webview;

public interface IAgentWebView {

    String getUrl();

    void loadUrl(String url);

    void addJavascriptInterface(Object object, String name);

    boolean canGoBack();

    void goBack();

    void onResume();

    void onPause();

    void destroy();

    /** The address of the page shown now. */
    default String getAgentUrl() {
        return getUrl();
    }

    default void loadAgentUrl(String url) {
        loadUrl(url);
    }

    default void addJavaObject(Object object, String name) {
        addJavascriptInterface(object, name);
    }

    /** Goes one page back if there is one; false when there is none. */
    default boolean goBackAgent() {
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    default void onAgentResume() {
        onResume();
    }

    default void onAgentPause() {
        onPause();
    }

    default void onAgentDestroy() {
        destroy();
    }
}
