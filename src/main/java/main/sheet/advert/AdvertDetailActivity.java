/*
 * Shows an advert's title and its HTML content. The AdvertDown.DataBean comes from the intent's
 * serializable extra "bean"; without it, only the header is shown.
 */
package main.sheet.advert;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.hysoft.smartbushz.R;

import main.sheet.bean.AdvertDown;
import main.utils.base.BaseActivity;

/**
 * 广告详情，extra "bean" 为 AdvertDown.DataBean
 */
public class AdvertDetailActivity extends BaseActivity {

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_advert_detail;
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
        header.setTvTitle(getString(R.string.advert_detail));
        // The cast works because DataBean is Serializable. A missing extra yields null and skips
        // filling the views.
        AdvertDown.DataBean bean = (AdvertDown.DataBean) getIntent().getSerializableExtra("bean");
        if (bean != null) {
            ((TextView) findViewById(R.id.tvAdvertTitle)).setText(bean.getTitle());
            // A null HTML body is replaced with an empty string before Html.fromHtml, so the
            // content view is just left blank.
            String content = bean.getPicturesTexts() == null ? "" : bean.getPicturesTexts();
            ((TextView) findViewById(R.id.tvAdvertContent)).setText(Html.fromHtml(content));
        }
    }
}
