// Stand-in for com.prim.primweb.core.websetting.BaseAgentWebSetting (PrimWeb, not served by Maven
// Central): the app's subclass sets up the WebView's settings object (android.webkit.WebSettings
// for the system WebView, com.tencent.smtt.sdk.WebSettings for X5) in toSetting.
package com.prim.primweb.core.websetting;

public abstract class BaseAgentWebSetting<T> {

    protected abstract void toSetting(T webSetting);

    /** Called by PrimWeb with the settings of the WebView it built. */
    public void setSetting(T webSetting) {
        toSetting(webSetting);
    }
}
