/*
 * Shows the user's cloud card and a QR ride code. Tapping onLineBtn calls loadCard, which stops
 * with a message when nobody is logged in. Otherwise it posts a signed, timestamped request for
 * the card of the logged-in phone number to the cloud card server. A reply with a card number goes
 * to showCard, which fills in the name and number and draws a QR code from the number plus the
 * current time. A reply without one clears the card area and offers the epidemic registration
 * screen. checkAuth and checkLight are public helpers that send a logged-out user to log in and
 * set the window to full brightness.
 */
package main.sheet.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hysoft.smartbushz.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

import main.ApiAddress;
import main.login.LoginActivity;
import main.sheet.PreventionActivity;
import main.sheet.bean.CardBean;
import main.smart.common.SmartBusApp;
import main.smart.common.http.SHAUtils;

/**
 * The cloud card and its ride code: onLineBtn asks the cloud card server (checkSigna) for the user's card and
 * shows its number with a QR ride code; a phone without a card is sent to the epidemic registration, as
 * ShortYunActivity does.
 */
public class Fragment02 extends Fragment {
    private LinearLayout onLineBtn;
    private TextView tvCardName;
    private TextView tvCardNo;
    private TextView tvCodeMsg;
    private ImageView ivRideCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_02, container, false);
        onLineBtn = view.findViewById(R.id.onLineBtn);
        tvCardName = view.findViewById(R.id.tv_card_name);
        tvCardNo = view.findViewById(R.id.tv_card_no);
        tvCodeMsg = view.findViewById(R.id.tv_code_msg);
        ivRideCode = view.findViewById(R.id.iv_ride_code);
        onLineBtn.setOnClickListener(v -> loadCard());
        return view;
    }

    /** A logged-out user is sent to log in. */
    public void checkAuth() {
        if (!SmartBusApp.getInstance().isUserLogin()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    /** Full screen brightness, so that the reader on the bus can scan the code. */
    public void checkLight() {
        // The window is reached through the activity, so nothing happens while the fragment is
        // detached.
        if (getActivity() != null) {
            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
            getActivity().getWindow().setAttributes(lp);
        }
    }

    private void loadCard() {
        if (!SmartBusApp.getInstance().isUserLogin()) {
            tvCodeMsg.setText(R.string.ride_code_login);
            return;
        }
        String phone = SmartBusApp.getInstance().getUserName();
        // The timestamp is in seconds and is sent alongside the signature, so both are built from
        // the same value.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        HashMap<String, String> map = new HashMap<>();
        // The signature is a SHA hash of the timestamp followed by a fixed key, computed by
        // SHAUtils.
        map.put("signature", SHAUtils.encryptToSHA(timestamp + "YOUR_SIGNATURE_SECRET"));
        map.put("timestamp", timestamp);
        map.put("encrypt_type", "getCloudCardInfo");
        // The phone number is sent both as encrypt_data and as GKtel.
        map.put("encrypt_data", phone);
        map.put("GKtel", phone);
        OkGo.<String>post(ApiAddress.CLOUD_CARD).params(map).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                CardBean card = JSONObject.parseObject(response.body(), CardBean.class);
                // The reply may arrive after the fragment has left its activity, and
                // requireContext() below would then throw, so a detached fragment ignores the
                // response.
                if (!isAdded()) {
                    return;
                }
                // A null bean or an empty card number counts as no card. The card views are
                // cleared, and confirming the dialog opens PreventionActivity; the neutral button
                // only closes it.
                if (card == null || TextUtils.isEmpty(card.getGkhm())) {
                    showCard(null);
                    new AlertDialog.Builder(requireContext())
                            .setTitle("提示")
                            .setMessage("请防疫登记后再使用！")
                            .setPositiveButton("确定", (dialog, which) ->
                                    startActivity(new Intent(getActivity(), PreventionActivity.class)))
                            .setNeutralButton("取消", null)
                            .show();
                } else {
                    showCard(card);
                }
            }

            @Override
            public void onError(Response<String> response) {
                if (isAdded()) {
                    // Errors are also dropped while detached; otherwise the view keeps any card
                    // already shown and only the message changes.
                    tvCodeMsg.setText(R.string.ride_code_error);
                }
            }
        });
    }

    private void showCard(CardBean card) {
        if (card == null) {
            tvCardName.setText("");
            tvCardNo.setText("");
            ivRideCode.setImageBitmap(null);
            tvCodeMsg.setText(R.string.ride_code_none);
            return;
        }
        tvCardName.setText(card.getGkname());
        tvCardNo.setText(card.getGkhm());
        // The code text is the card number, a colon and the current time in seconds, for example
        // "A1:1000". It is built anew on each showCard, so every tap gives a different code.
        ivRideCode.setImageBitmap(qrCode(card.getGkhm() + ":" + System.currentTimeMillis() / 1000));
        tvCodeMsg.setText(R.string.ride_code_hint);
    }

    private static Bitmap qrCode(String content) {
        try {
            // A 240×240 module matrix is requested. The bitmap takes the matrix's own width and
            // height, and each cell maps to one pixel.
            BitMatrix m = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 240, 240);
            Bitmap bitmap = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.RGB_565);
            for (int y = 0; y < m.getHeight(); y++) {
                for (int x = 0; x < m.getWidth(); x++) {
                    // Set cells become opaque black and empty ones opaque white.
                    bitmap.setPixel(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
                }
            }
            return bitmap;
        } catch (WriterException e) {
            // An encoding failure returns null, which leaves the ImageView blank while the card
            // name and number still show.
            return null;
        }
    }
}
