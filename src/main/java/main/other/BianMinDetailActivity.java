/*
 * Shows a web page whose URL and title arrive as intent extras, using the PrimWeb library inside a
 * layout container. onCreate builds the PrimWeb instance and launches the URL. The activity's
 * resume, pause and destroy callbacks are passed on to PrimWeb's lifecycle object. Key presses go
 * to PrimWeb first and reach the activity only when PrimWeb does not consume them.
 */
package main.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hysoft.smartbushz.R;
import com.prim.primweb.core.PrimWeb;

import main.utils.base.BaseActivity;
import main.utils.views.Header;

public class BianMinDetailActivity extends BaseActivity {


    @BindView(R.id.header)
    Header header;
    @BindView(R.id.layout_web)
    LinearLayout layoutWeb;
    protected PrimWeb primWeb;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_shenghuo_detail;
    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }


    @Override
    protected void rightClient() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        // If the title extra is missing, getStringExtra returns null and the concatenation
        // displays the text "null".
        header.setTvTitle(title + "");
        // The web view fills layoutWeb, since -1 for width and height is MATCH_PARENT, and it runs
        // on the system WebView.
        primWeb = PrimWeb.with(this)
                .setWebParent(layoutWeb,new ViewGroup.LayoutParams(-1,-1))
                .useDefaultUI()
                .useDefaultTopIndicator()
                .setWebViewType(PrimWeb.WebViewType.Android) // 使用系统 WebView
                .buildWeb()
                .lastGo()
                .launch(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // primWeb is assigned in onCreate, so this and the other lifecycle forwards rely on
        // onCreate having completed.
        primWeb.webLifeCycle().onDestory();
    }

    @Override
    protected void onResume() {
        super.onResume();
        primWeb.webLifeCycle().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        primWeb.webLifeCycle().onPause();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // When PrimWeb consumes the key, true is returned so the activity's default handling, such
        // as closing on back, does not run.
        if (primWeb.handlerKeyEvent(keyCode,event)) {

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
