/*
 * Offers two cards that open AntiepidemicActivity or CloudAntiepidemicActivity, a back icon, and
 * an icon that reshows a notice. On each create, the notice dialog appears until the user picks
 * its never-show button. Butterknife binds the annotated views in onCreate, and a single onClick
 * branches on the view id. Both the back icon and the system back key set RESULT_OK with an empty
 * Intent, which ShortYunActivity receives when it starts this screen for result.
 */
package main.sheet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hysoft.smartbushz.R;
import com.kongzue.dialogx.dialogs.MessageDialog;

import java.util.List;

import main.sheet.check.EasyPermission;
import main.utils.utils.SharePreferencesUtils;

public class PreventionActivity extends AppCompatActivity implements EasyPermission.PermissionCallback{

    @BindView(R.id.busCard)
    RelativeLayout busCard;
    @BindView(R.id.cloudBusCard)
    RelativeLayout cloudBusCard;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_rightImg)
    ImageView ivRightImg;
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prevention);
        ButterKnife.bind(this);
        // The flag defaults to false, so the notice shows on every onCreate until the cancel
        // button in initDialog stores true.
        boolean notice = SharePreferencesUtils.getBoolean(this, "notice", false);
        if(!notice){
            initDialog();
        }
    }

    private void initDialog() {
        // The third string labels the OK button and the fourth the cancel button; both handlers
        // return false, which lets DialogX dismiss the dialog as usual.
        MessageDialog.show(R.string.nfc_notice, R.string.notices_msg, R.string.confirm, R.string.never_show)
                .setOkButton((baseDialog, v) -> {
                    return false;
                })
                .setCancelButton((baseDialog, v) -> {
                    // Only this button persists the flag; the OK button just closes, so the notice
                    // returns on the next create.
                    SharePreferencesUtils.setBoolean(PreventionActivity.this, "notice", true);
                    return false;
                });
    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> perms) {
        // Only a denial gets a response, a short toast; a grant does nothing.
        Toast.makeText(this, getString(R.string.permission_hint2), Toast.LENGTH_SHORT).show();
    }

    @OnClick({R.id.busCard, R.id.cloudBusCard, R.id.iv_left, R.id.iv_rightImg})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.busCard:
                // Both cards open their screen without waiting for a result.
                startActivity(intent = new Intent(this, AntiepidemicActivity.class));
                break;
            case R.id.cloudBusCard:
                startActivity(intent = new Intent(this, CloudAntiepidemicActivity.class));
                break;
            case R.id.iv_left:
                // Gives the caller the same RESULT_OK and empty Intent as onBackPressed does.
                setResult(RESULT_OK, intent = new Intent());
                finish();
                break;
            case R.id.iv_rightImg:
                // Shows the same notice text with only an OK button, and does not read or change
                // the stored "notice" flag.
                MessageDialog.show(R.string.nfc_notice, R.string.notices_msg, R.string.confirm)
                        .setOkButton((baseDialog, v) -> {
                            return false;
                        });
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed, which finishes the activity, so the caller
        // sees RESULT_OK rather than a cancel.
        setResult(RESULT_OK, new Intent());
        super.onBackPressed();
    }
}
