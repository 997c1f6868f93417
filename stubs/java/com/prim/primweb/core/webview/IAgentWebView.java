// Stand-in for com.prim.primweb.core.webview.IAgentWebView (PrimWeb, not served by Maven Central):
// the WebView that PrimWeb built, system or X5, seen through one interface.
package com.prim.primweb.core.webview;

public interface IAgentWebView {

    /** The address of the page shown now. */
    String getAgentUrl();

    void loadAgentUrl(String url);

    void addJavaObject(Object object, String name);

    /** Goes one page back if there is one; false when there is none. */
    boolean goBackAgent();

    void onAgentResume();

    void onAgentPause();

    void onAgentDestroy();
}
