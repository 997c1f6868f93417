/*
 * Shows the charter bus service screen with a fixed title. Its only action is the back image,
 * which finishes the activity. onCreate sets the layout, binds the views and writes the title.
 */
package main.other;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hysoft.smartbushz.R;

// 包车服务Activity
public class CharterBusActivity extends Activity {
    @BindView(R.id.ivTitleBack)
    ImageView ivTitleBack;
    @BindView(R.id.tvTitleShow)
    TextView tvTitleShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charter_bus);
        ButterKnife.bind(this);
        tvTitleShow.setText("包车服务");
    }

    @OnClick(R.id.ivTitleBack)
    void setIvTitleBack() {
        finish();
    }
}
