/*
 * Entry screen for online bus-card recharge with two tabs switched by radio buttons. Four entries
 * need NFC and open ReadNewActivity with a different "status" extra each, while two others open
 * OnlineActivity or HistoryOrderActivity directly. On creation it may show an NFC notice dialog
 * once, tracking that with the "noticeFlag" and "showCount" preferences, and the title-bar image
 * reopens the same notice on demand.
 */
package main.Charge;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.hysoft.smartbushz.R;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;

import main.nfc.HistoryOrderActivity;
import main.nfc.ReadNewActivity;
import main.utils.utils.SharePreferencesUtils;

public class NetChargeActivity extends AppCompatActivity {

    @BindView(R.id.ivTitleBack)
    ImageView ivTitleBack;
    @BindView(R.id.tvTitleShow)
    TextView tvTitleShow;
    @BindView(R.id.ivRightImg)
    ImageView ivRightImg;
    @BindView(R.id.rbMachineRecharge)
    RadioButton rbMachineRecharge;
    @BindView(R.id.vMachineRecharge)
    View vMachineRecharge;
    @BindView(R.id.rbCardRecharge)
    RadioButton rbCardRecharge;
    @BindView(R.id.vCardRecharge)
    View vCardRecharge;
    @BindView(R.id.llMachineRecharge)
    LinearLayout llMachineRecharge;
    @BindView(R.id.rlBusRecharge)
    RelativeLayout rlBusRecharge;
    @BindView(R.id.rlMakeSign)
    RelativeLayout rlMakeSign;
    @BindView(R.id.rlRechargeInfo)
    RelativeLayout rlRechargeInfo;
    @BindView(R.id.rlLeftScan)
    RelativeLayout rlLeftScan;
    @BindView(R.id.llCardRecharge)
    LinearLayout llCardRecharge;
    @BindView(R.id.rlCardRecharge)
    RelativeLayout rlCardRecharge;
    @BindView(R.id.rlCardRecord)
    RelativeLayout rlCardRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_charge);
        // Binding must precede any use of the annotated fields, which stay null until this call.
        ButterKnife.bind(this);
        ivRightImg.setVisibility(View.VISIBLE);
        tvTitleShow.setText("公交卡网上充值");


        boolean noticeFlag = SharePreferencesUtils.getBoolean(this, "noticeFlag", false);
        int showCount = SharePreferencesUtils.getInt(this, "showCount", 0);

        // The notice appears only while the user has not chosen never-show and showCount is still
        // 0. Storing 1 right away means onCreate shows it at most once, even if the user just
        // confirms.
        if (!noticeFlag && showCount == 0) {
            initDialog();
            showCount++;

            SharePreferencesUtils.setInt(this, "showCount", showCount);
        }
    }

    private void initDialog() {
        // The negative button is the never-show choice; confirming changes no preference.
        MessageDialog.show(R.string.nfc_notice, R.string.nfc_msg, R.string.confirm, R.string.never_show).setOkButton(new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                return false;
            }
        }).setCancelButton(new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                // Setting noticeFlag stops the onCreate check from showing the notice again, even
                // if showCount were reset.
                SharePreferencesUtils.setBoolean(NetChargeActivity.this, "noticeFlag", true);
                return false;
            }
        });
    }

    @OnClick(R.id.ivTitleBack)
    void setIvTitleBack() {
        finish();
    }

    @OnCheckedChanged(R.id.rbMachineRecharge)
    void setRbMachineRecharge(boolean isChecked) {
        if (isChecked) {
            // The selected tab's panel and underline are shown. The other tab's underline becomes
            // INVISIBLE so it keeps its space, while its panel is removed with GONE.
            llMachineRecharge.setVisibility(View.VISIBLE);
            vMachineRecharge.setVisibility(View.VISIBLE);
            llCardRecharge.setVisibility(View.GONE);
            vCardRecharge.setVisibility(View.INVISIBLE);
        }
    }

    @OnCheckedChanged(R.id.rbCardRecharge)
    void setRbCardRecharge(boolean isChecked) {
        if (isChecked) {
            llMachineRecharge.setVisibility(View.GONE);
            vMachineRecharge.setVisibility(View.INVISIBLE);
            llCardRecharge.setVisibility(View.VISIBLE);
            vCardRecharge.setVisibility(View.VISIBLE);
        }
    }

    public Object setAll(String s, Class JavaBean) {
        // Parses a JSON string into an instance of the given class with fastjson and returns it as
        // Object, so callers must cast.
        return JSON.parseObject(s, JavaBean);
    }

    @OnClick(R.id.rlBusRecharge)
    void setRlBusRecharge() {
        // NFC is checked on each tap because the user can turn it off at any time. A null adapter
        // means the device has no NFC, and in both cases only a toast is shown.
        NfcManager nfcManager = (NfcManager) getSystemService(NFC_SERVICE);//获取系统的NFC服务
        NfcAdapter adapter = nfcManager.getDefaultAdapter();
        if (adapter != null && adapter.isEnabled()) {
            // ReadNewActivity is told which task to perform by the "status" extra; this entry
            // passes "onLine".
            Intent intent = new Intent().putExtra("status", "onLine");
            intent.setClass(NetChargeActivity.this, ReadNewActivity.class);
            startActivity(intent);
        } else {
            Toast.makeText(this, "请在系统设置中打开nfc", Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.rlMakeSign)
    void setRlMakeSign() {
        NfcManager nfcManager = (NfcManager) getSystemService(NFC_SERVICE);//获取系统的NFC服务
        NfcAdapter adapter = nfcManager.getDefaultAdapter();
        if (adapter != null && adapter.isEnabled()) {
            // Same NFC check as the bus-recharge entry, but "read" is passed as the status.
            Intent intent = new Intent().putExtra("status", "read");
            intent.setClass(NetChargeActivity.this, ReadNewActivity.class);
            startActivity(intent);
        } else {
            Toast.makeText(this, "请在系统设置中打开nfc", Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.rlRechargeInfo)
    void setRlRechargeInfo() {
        NfcManager nfcManager = (NfcManager) getSystemService(NFC_SERVICE);//获取系统的NFC服务
        NfcAdapter adapter = nfcManager.getDefaultAdapter();
        if (adapter != null && adapter.isEnabled()) {
            // Passes "ordelist" as the status after the same NFC check.
            Intent intent = new Intent().putExtra("status", "ordelist");
            intent.setClass(NetChargeActivity.this, ReadNewActivity.class);
            startActivity(intent);
        } else {
            Toast.makeText(this, "请在系统设置中打开nfc", Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.rlLeftScan)
    void setRlLeftScan() {
        NfcManager nfcManager = (NfcManager) getSystemService(NFC_SERVICE);//获取系统的NFC服务
        NfcAdapter adapter = nfcManager.getDefaultAdapter();
        if (adapter != null && adapter.isEnabled()) {
            // Passes "balance" as the status after the same NFC check.
            Intent intent = new Intent().putExtra("status", "balance");
            intent.setClass(NetChargeActivity.this, ReadNewActivity.class);
            startActivity(intent);
        } else {
            Toast.makeText(this, "请在系统设置中打开nfc", Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.rlCardRecharge)
    void setRlCardRecharge() {
        // Card recharge and order history need no NFC, so they open their screens directly.
        startActivity(new Intent().setClass(this, OnlineActivity.class));
    }

    @OnClick(R.id.rlCardRecord)
    void setRlCardRecord() {
        startActivity(new Intent().setClass(this, HistoryOrderActivity.class));
    }

    @OnClick(R.id.ivRightImg)
    public void onViewClicked() {

        // Unlike the first-run dialog, this version has no never-show button and does not touch
        // the stored flags.
        MessageDialog.show(R.string.nfc_notice, R.string.nfc_msg, R.string.confirm).setOkButton(new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                return false;
            }
        });
    }
}
