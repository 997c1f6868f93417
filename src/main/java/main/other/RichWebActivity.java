package main.other;

import android.text.TextUtils;

import main.smart.common.SmartBusApp;

/**
 * 图文详情：the rich text that the opener leaves in SmartBusApp.rwHtmlStr, under the TITLE extra;
 * with no text the LINK extra is loaded instead. Header, page and keys are those of OtherWebActivity.
 */
public class RichWebActivity extends OtherWebActivity {

    @Override
    protected void load(String link, String content) {
        String html = SmartBusApp.getInstance().rwHtmlStr;
        if (!TextUtils.isEmpty(html)) {
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        } else if (!TextUtils.isEmpty(link)) {
            webView.loadUrl(link);
        }
    }
}
