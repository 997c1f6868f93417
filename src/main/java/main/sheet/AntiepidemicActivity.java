/*
 * Collects a holder's name, identity number, phone and card number, checks that none is empty, and
 * posts them with a signed timestamp to the cloud card address. The isCloudCard hook switches the
 * title, hides the card-number field, uses the phone as the card number and changes encrypt_type.
 * A subclass overrides only this hook to get the cloud card form.
 */
package main.sheet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.hysoft.smartbushz.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

import main.ApiAddress;
import main.smart.common.SmartBusApp;
import main.smart.common.http.SHAUtils;
import main.utils.base.BaseActivity;

/**
 * Epidemic registration of a physical bus card: name, identity number, phone and card number, sent to the cloud
 * card server (checkSigna) with the fields GKname, GKid, GKtel that the ride code request also carries.
 */
public class AntiepidemicActivity extends BaseActivity {
    EditText etName;
    EditText etId;
    EditText etPhone;
    EditText etCardNo;

    /** The cloud card form (CloudAntiepidemicActivity) has no card number: the card is the phone's. */
    protected boolean isCloudCard() {
        // Base form is the physical card variant. Every other difference between the two forms
        // comes from this one value.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        header.setTvTitle(getString(isCloudCard() ? R.string.prevention_cloud_card : R.string.prevention_bus_card));
        etName = findViewById(R.id.et_name);
        etId = findViewById(R.id.et_id);
        etPhone = findViewById(R.id.et_phone);
        etCardNo = findViewById(R.id.et_card_no);
        // Prefills the phone with the logged-in user name, which this app takes to be the phone
        // number. The user can still edit it.
        etPhone.setText(SmartBusApp.getInstance().getUserName());
        // GONE rather than INVISIBLE, so the hidden field takes no space in the cloud card layout.
        etCardNo.setVisibility(isCloudCard() ? View.GONE : View.VISIBLE);
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        String name = etName.getText().toString().trim();
        String id = etId.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        // For the cloud card the phone doubles as the card number. With phone "13800000000" the
        // request sends encrypt_data "13800000000".
        String cardNo = isCloudCard() ? phone : etCardNo.getText().toString().trim();
        // All four values are required after trimming. A field holding only spaces counts as
        // empty, and nothing is sent.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(id) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(cardNo)) {
            Toast.makeText(this, R.string.prevention_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // Unix time in whole seconds. For example, 12345678 ms becomes "12345".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        HashMap<String, String> map = new HashMap<>();
        // SHA of the timestamp followed by a fixed secret. The signature changes every second and
        // must be sent together with the same timestamp below.
        map.put("signature", SHAUtils.encryptToSHA(timestamp + "YOUR_SIGNATURE_SECRET"));
        map.put("timestamp", timestamp);
        // Tells the server which kind of card record to save.
        map.put("encrypt_type", isCloudCard() ? "saveCloudCardInfo" : "saveBusCardInfo");
        map.put("encrypt_data", cardNo);
        map.put("GKname", name);
        map.put("GKid", id);
        map.put("GKtel", phone);
        OkGo.<String>post(ApiAddress.CLOUD_CARD).params(map).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Any successful HTTP reply counts as done and closes the form. The response body
                // is not read.
                Toast.makeText(AntiepidemicActivity.this, R.string.prevention_done, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onError(Response<String> response) {
                // On failure the form stays open with its input, so the user can submit again.
                Toast.makeText(AntiepidemicActivity.this, R.string.ride_code_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void rightClient() {
    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_antiepidemic;
    }
}
