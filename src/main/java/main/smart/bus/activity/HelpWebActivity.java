/*
 * Loads the page given by the "URL" extra into a WebView, with JavaScript and zoom turned on, and
 * shows the "title" extra in the header. Links open in the same view. Both the back key and the
 * header's left button go back through the page history before closing the screen. A progress bar
 * tracks loading and hides at 100.
 */
package main.smart.bus.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.hysoft.smartbushz.R;

import main.utils.views.Header;

public class HelpWebActivity extends Activity implements Header.ClickListener {
	private WebView mWebView;
	private String mURL;
	private String mTitle;
	private Header mHeader;
	private ProgressBar mProgress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_web_view);
		Bundle b = getIntent().getExtras();
		mURL = b.getString("URL");
		mTitle = b.getString("title");

		mHeader = findViewById(R.id.header);
		mWebView = findViewById(R.id.help_webview);
		mProgress = findViewById(R.id.helpWebProgress);
		// Adding "" makes a missing title show as the text "null".
		mHeader.setTvTitle(mTitle + "");
		mHeader.setClickListener(this);
		
		// Javascript 과 기타 설정
		WebSettings mWebSet = mWebView.getSettings();
		mWebSet.setCacheMode(WebSettings.LOAD_DEFAULT);// 캐시 설정
		mWebSet.setJavaScriptEnabled(true);				// 자바스크립트 사용
		mWebSet.setBuiltInZoomControls(true);			// 줌 가능 적용
		mWebSet.setSupportZoom(true);					// 확장,축소 가능시설정
		
		mWebView.loadUrl(mURL);

		mWebView.setWebViewClient(new WebViewClient() {
			// Loading the link in this view and returning true keeps navigation inside the app
			// rather than handing it to another app.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		mWebView.setWebChromeClient(new WebChromeClient()
		{
	        public void onProgressChanged(WebView view, int progress)
	        {
	                // Once hidden at 100 the bar is not shown again, so later loads show no
	                // progress.
	                if(progress == 100)
	                {
	                	mProgress.setVisibility(View.GONE);
	                }
	                else
	                {
	                	mProgress.setProgress(progress);
	                }
	        }
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only a back key press with page history is consumed; every other key goes to default
		// handling.
		if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
			if (mWebView.canGoBack()) {
				mWebView.goBack();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onLeftClick() {
		if(mWebView.canGoBack()){
			mWebView.goBack();
		}else{
			this.finish();
		}
	}

	/**
	 * The header's right button does nothing on this screen.
	 */
	@Override
	public void onRightClick() {
	}
}
