/*
 * Shows a payment web page in a WebView, taking the address from the launching intent's "URL"
 * extra and revealing a button only when that address contains "SUCCESS=Y". Links open inside the
 * same WebView, and the page can call back into the app through a JavaScript object named AppFun.
 * Its pageBack method parses the page's message with mapStringToMap, shows the "msg" entry as a
 * toast and closes the activity.
 */
package main.Charge;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.apkfuns.logutils.LogUtils;
import com.hysoft.smartbushz.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import main.smart.bus.util.StatusBarUtil;

public class NXWebActivity extends Activity {
    private ProgressBar mProgress;
    private Button show;
    private WebView mWebView;
    private String mURL;
    private int success=1;
    private int failure=2;
    private static ArrayList<Object> homeDatas = new ArrayList<>();
    private String status="";

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ccb_web_view);
        StatusBarUtil.setStatusBarMode(this, true, R.color.red);
        show = findViewById(R.id.show);


        Bundle bd = getIntent().getExtras();
        // Both values come from the launching intent's extras, which must include a "URL" string.
        mURL = bd.getString("URL");
        status = bd.getString("ssss");
        if (mURL.indexOf("SUCCESS=Y")!=-1){
            show.setVisibility(View.VISIBLE);
        }else {
            show.setVisibility(View.GONE);
        }

        mWebView = findViewById(R.id.ccb_webview);
        mProgress = findViewById(R.id.helpWebProgress);

        WebSettings mWebSettings=mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);  //设置js可以直接打开窗口
        mWebSettings.setBuiltInZoomControls(true);  //设置WebView可触摸放大缩小
        mWebSettings.setSupportZoom(true);      //设置WebView可缩放

        mWebView.setWebChromeClient(new WebChromeClient(){

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the address here and returning true keeps navigation inside this WebView
                // instead of handing the link to another app.
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.loadUrl(mURL);
        mWebView.addJavascriptInterface(new AppFun(this), "AppFun");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back closes the activity only when the page has history; otherwise the key goes to
            // the default handling.
            if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public class AppFun {

        private Context mContext;
        public AppFun(Context mContext) {
            this.mContext = mContext;
        }

        @JavascriptInterface
        public void pageBack(String msg) {
            LogUtils.e("pageBack: " + msg);
            // A null message closes the page without a toast.
            if(msg==null){
                finish();
            }else {
                LogUtils.e("pageBack:6666666 ");
                Map<String, Object> stringObjectMap = mapStringToMap(msg);
                LogUtils.e("pageBack:222222 " + stringObjectMap.get("msg"));
                // Bridge methods run off the main thread, so the toast is posted to the UI thread;
                // the parsed message must contain a "msg" key.
                runOnUiThread(() -> Toast.makeText(mContext, stringObjectMap.get("msg").toString(), Toast.LENGTH_LONG).show());
                finish();
            }
        }
        public void pageBack() {
            LogUtils.e("pageBack:55555 ");

        }
    }


    /**
     * Parses flat object text of the form {"key":"value",...} without a JSON library. The first
     * and last characters are dropped, the rest is split at each comma followed by a quote, and
     * each piece is split at its first colon. Example: {"code":"0","msg":"ok"} gives code=0 and
     * msg=ok. A piece without a colon maps its key to an empty string, and str needs at least two
     * characters.
     */
    public static Map<String, Object> mapStringToMap(String str){
        str=  str.substring(1, str.length()-1);
        LogUtils.e("pageBack:6666666 ");
        String[] strs=str.split(",(?=\\s*\")");
        Map<String, Object> map = new HashMap<String, Object>();
        for (String string : strs) {
            String key=string.split(":", 2)[0].replace("\"","").trim();
            Object value = string.contains(":") ? string.split(":", 2)[1].trim().replaceAll("^\"|\"$", "") : "";
            map.put(key, value);

        }
        LogUtils.e("pageBack:8777"+map);
        return map;
    }

}
