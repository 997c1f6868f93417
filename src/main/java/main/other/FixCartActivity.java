/*
 * Shows the vehicle repair screen with a fixed title. Its only action is the back image, which
 * finishes the activity. onCreate sets the layout, binds the two views and writes the title.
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

// 车辆维修
public class FixCartActivity extends Activity {
    @BindView(R.id.ivTitleBack)
    ImageView ivTitleBack;
    @BindView(R.id.tvTitleShow)
    TextView tvTitleShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fix_cart);
        ButterKnife.bind(this);
        tvTitleShow.setText("车辆维修");
    }

    @OnClick(R.id.ivTitleBack)
    void setIvTitleBack() {
        finish();
    }

}
