/*
 * Result screen shown after a card check. It reads the checkType extra and shows either the home
 * button alone or the buy and record buttons. Home and record both just close the screen. Buy
 * opens a dialog whose call button opens the dialer with the number from its message already
 * filled in.
 */
package main.sheet.check;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.hysoft.smartbushz.R;

import main.utils.utils.SharePreferencesUtils;

public class CardVerificationResultActivity extends Activity {
    @BindView(R.id.btn_record)
    Button btnRecord;
    @BindView(R.id.btn_home)
    Button btnHome;
    @BindView(R.id.btn_buy)
    Button btnBuy;
    SharePreferencesUtils sharePreferencesUtils;
    String uname = "";
    private String checkType="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_result);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        sharePreferencesUtils = new SharePreferencesUtils();
        uname = SharePreferencesUtils.getString(this, "userName", "");
        // getStringExtra gives null when the caller set no checkType, and "lnk".equals(null) is
        // false, so that case takes the else branch.
        checkType=getIntent().getStringExtra("checkType");
        LogUtils.d("receive checkType"+checkType);
        // Only the exact value "lnk" shows buy and record. Any other value, for example "xsk",
        // shows the home button alone.
        if ("lnk".equals(checkType)){
            btnHome.setVisibility(View.GONE);
            btnBuy.setVisibility(View.VISIBLE);
            btnRecord.setVisibility(View.VISIBLE);
        }else {
            btnHome.setVisibility(View.VISIBLE);
            btnBuy.setVisibility(View.GONE);
            btnRecord.setVisibility(View.GONE);

        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick({R.id.btn_buy,R.id.btn_home, R.id.btn_record})
    public void onViewClicked(View view) {
        // The click handler is shared, so the action is chosen by the id of the tapped button.
        switch (view.getId()) {
            case R.id.btn_home:
                finish();
                break;
            case R.id.btn_record:
                finish();
                break;
            case R.id.btn_buy:
                new AlertDialog.Builder(this)
                        .setMessage("详情请咨询 95518,了解您的购买流程")
                        .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // ACTION_DIAL only opens the dialer with the number filled in and
                                // places no call, so no call permission is involved.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "95518"));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        }).setNegativeButton("我知道了", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // cancel closes only the dialog, and the result screen stays open.
                        dialog.cancel();
                    }
                }).show();

                break;
            default:
                break;
        }
    }

}
