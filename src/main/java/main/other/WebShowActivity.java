/*
 * Shows a titled page whose URL and title arrive as intent extras, in the Tencent X5 WebView.
 * onCreate binds the views, sets the title, requests read-storage permission on Android 6.0 and
 * later, then configures the WebView and starts loading the URL. Links followed in the page load
 * into the same WebView, and long presses only log what was hit. The lifecycle methods pass
 * resume, pause and destroy on to the WebView, and JavaScript is turned on in onResume rather than
 * in initWebSetting.
 */
package main.other;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.hysoft.smartbushz.R;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import main.utils.base.BaseActivity;

public class WebShowActivity extends BaseActivity {

    /**
     * These are the intent extra keys that callers use; TITLE fills the header text and LINK is
     * the URL to load.
     */
    public static String LINK = "linkString";
    public static String TITLE = "titleString";
    public static String CONTENT = "timeString";
    @BindView(R.id.tvTitleShow)
    TextView tvTitleShow;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.ivTitleBack)
    ImageView ivTitleBack;
    @BindView(R.id.forum_context)
    WebView wvTask;
    String content;

    @Override
    protected boolean isHasHeader() {
        return true;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_web_detail;
    }

    @Override
    protected void rightClient() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before tvTitleShow and wvTask are used below, because they are null until
        // bound.
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        String title = bundle.getString(TITLE,"");
        content = bundle.getString(LINK,"");
        // The CONTENT extra is read, but its value is thrown away, and tvTime is never set.
        bundle.getString(CONTENT,"");
        tvTitleShow.setText(title);
        LogUtils.d( "WebShowActivity-->"+content);
        getPower();
        initWebSetting();
    }

    public void getPower() {
        // Runtime permission requests exist only from API 23 on; on older versions the permission
        // is granted at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
    }

    private void initWebSetting() {
        //初始化WebView参数
        wvTask.getSettings().setSupportZoom(true);//支持手势缩放
        wvTask.getSettings().setBuiltInZoomControls(true);
        wvTask.getSettings().setDisplayZoomControls(true);//显示"+"-"缩放控件
        wvTask.getSettings().setBlockNetworkImage(false);
        wvTask.getSettings().setLoadsImagesAutomatically(true);
        wvTask.getSettings().setDefaultTextEncodingName("utf-8");

        wvTask.setDrawingCacheEnabled(true);
        // Loading starts here, before the WebView and Chrome clients are set on the next lines.
        wvTask.loadUrl(content);
        LogUtils.d("监控界面加载的url为: " + content);
        //在java中覆盖重写WebViewClient的方法，当你从一个页面跳转到另一个页面，希望目标页面还是在你的应用中打开时才需要这些代码。
        wvTask.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.d(url);
                view.loadUrl(url); // 当加载的网页需要重定向的时候就会回调这个函数告知我们应用程序是否需要接管控制网页加载，如果应用程序接管，
                // 返回true , 否则返回false 由当前的WebView控制网页加载
                return true;  //设置成true后这就表示希望在自己的webview中完成加载
            }
        });
        wvTask.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
               // Only logs progress; nothing on screen shows it.
               LogUtils.d(progress);
            }
        });

        wvTask.setOnLongClickListener(v->{
                LogUtils.e("long");
                WebView.HitTestResult result = ((WebView) v).getHitTestResult();
                LogUtils.e("" + result.getType() + "<>" + result.getExtra());
                // hit types 5, 6 and 8 are the image-related results
                if (result.getType() == 5 ||
                        result.getType() == 6 ||
                        result.getType() == 8) {
                    LogUtils.e(result.getExtra());
                }
                // Returning false leaves the long press unconsumed, so the WebView still handles
                // it as usual.
                return false;
            }

    );
    }




    @Override
    public void onResume() {
        super.onResume();
        wvTask.onResume();
        // onResume runs after onCreate, so JavaScript gets enabled just after loadUrl was called
        // in initWebSetting.
        wvTask.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        wvTask.onPause();
        wvTask.getSettings().setLightTouchEnabled(false);
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before super.onDestroy, so its resources are freed while the
        // activity still exists.
        if (wvTask != null) {
            wvTask.destroy();
        }
        super.onDestroy();
    }


    @OnClick(R.id.ivTitleBack)
    void setIvTitleBack() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

}
