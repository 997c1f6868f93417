/*
 * Runs a card's yearly check. The form is filled from intent extras. Optional photos are picked
 * from the gallery and scaled, then held as Base64 JPEGs. A liveness face check must pass before
 * anything is sent. Call order: input_face checks the form and starts
 * LivenessCustomDetectionActivity; that activity answers through the static customCallback; a live
 * result calls postCheck, which adds the face and photos to the map; sendCheck posts the JSON with
 * a phone-based check code and, on code 0, opens CardVerificationResultActivity and closes this
 * screen. formComplete, sendCheck, readPhoto and toBase64 are static so other card screens can
 * reuse them.
 */
package main.sheet.check;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.huawei.hms.mlsdk.livenessdetection.MLLivenessCaptureResult;
import com.hysoft.smartbushz.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.HashMap;

import main.ApiAddress;
import main.facecheck.LivenessCustomDetectionActivity;
import main.utils.utils.MD5;
import main.utils.utils.SharePreferencesUtils;
import main.utils.utils.UIUtils;
import main.utils.views.DialogCallBack;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 卡片年审：填写卡片信息和照片，通过人脸识别后提交年审
 */
public class AddEntityCardActivity extends AppCompatActivity {
    /**
     * The face check (LivenessCustomDetectionActivity, flag "addEntity") hands its result back through this.
     */
    public static CustomCallback customCallback;

    /**
     * Distinct request codes tell onActivityResult which of the three picture slots a picked image
     * fills.
     */
    private static final int PICK_PHOTO = 1;
    private static final int PICK_CARD_PHOTO = 2;
    private static final int PICK_DISABLE_CARD_PHOTO = 3;

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_cardno)
    EditText tvCardno;
    @BindView(R.id.tv_identityno)
    EditText tvIdentityno;
    @BindView(R.id.input_face)
    Button inputFace;
    @BindView(R.id.tv_cardname)
    EditText tvCardname;
    @BindView(R.id.iv_add_pic)
    ImageView ivAddPic;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_his)
    TextView tvHis;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_add_card_pic)
    ImageView ivAddCardPic;
    @BindView(R.id.iv_add_disablecard_pic)
    ImageView ivAddDisablecardPic;
    @BindView(R.id.iv_whiteView)
    View ivWhiteView;
    @BindView(R.id.layout_shouphoto)
    LinearLayout layoutShouphoto;
    @BindView(R.id.tv_hint)
    TextView tvHint;

    /**
     * Empty until set. Any photo not picked is sent as an empty string.
     */
    private String cardType = "";
    private String photo = "";
    private String cardPhoto = "";
    private String disableCardPhoto = "";

    public interface CustomCallback {
        void onSuccess(MLLivenessCaptureResult result);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_entity_card);
        ButterKnife.bind(this);
        // From the card types (cardType, cardTitle) or from a card of the list (LSNSBD_KH, IDCard, Name).
        if (getIntent().getStringExtra("cardType") != null) {
            cardType = getIntent().getStringExtra("cardType");
        }
        String cardTitle = getIntent().getStringExtra("cardTitle");
        if (!TextUtils.isEmpty(cardTitle)) {
            tvTitle.setText(cardTitle + getResources().getString(R.string.card_check));
        }
        // Extras that are absent set the fields to empty; the user can type them in.
        tvCardno.setText(getIntent().getStringExtra("LSNSBD_KH"));
        tvIdentityno.setText(getIntent().getStringExtra("IDCard"));
        tvCardname.setText(getIntent().getStringExtra("Name"));
        // 爱心卡 also needs the disability certificate.
        ivAddDisablecardPic.setVisibility("axk".equals(cardType) ? View.VISIBLE : View.GONE);
        // Reassigned on every onCreate, so the screen most recently created receives the face
        // result. It is set before the face check can start.
        customCallback = new CustomCallback() {
            @Override
            public void onSuccess(MLLivenessCaptureResult result) {
                // A capture that is not live stops here with a toast, and nothing is submitted.
                if (!result.isLive()) {
                    Toast.makeText(getApplicationContext(), "人脸识别未通过", Toast.LENGTH_SHORT).show();
                    return;
                }
                postCheck(toBase64(result.getBitmap()));
            }
        };
    }

    @OnClick({R.id.tv_back, R.id.input_face, R.id.iv_add_pic, R.id.iv_add_card_pic, R.id.iv_add_disablecard_pic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.input_face:
                // The form is checked before the face check opens, so a live capture never leads
                // to a submission with a bad name, card number or ID number.
                if (!formComplete(this, tvCardname, tvCardno, tvIdentityno)) {
                    return;
                }
                Intent intent = new Intent(this, LivenessCustomDetectionActivity.class);
                // Tells the face check screen which caller's callback to answer.
                intent.putExtra("flag", "addEntity");
                startActivity(intent);
                break;
            case R.id.iv_add_pic:
                pickPhoto(PICK_PHOTO);
                break;
            case R.id.iv_add_card_pic:
                pickPhoto(PICK_CARD_PHOTO);
                break;
            case R.id.iv_add_disablecard_pic:
                pickPhoto(PICK_DISABLE_CARD_PHOTO);
                break;
        }
    }

    private void pickPhoto(int requestCode) {
        // Any app that returns an image can serve the pick. The result comes back with the given
        // request code.
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty pick leaves the slot and its stored Base64 unchanged.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // An unreadable image also leaves the slot as it was.
        Bitmap bitmap = readPhoto(this, data.getData());
        if (bitmap == null) {
            return;
        }
        // A new pick for the same slot replaces both its preview and its Base64 value.
        if (requestCode == PICK_PHOTO) {
            ivAddPic.setImageBitmap(bitmap);
            photo = toBase64(bitmap);
        } else if (requestCode == PICK_CARD_PHOTO) {
            ivAddCardPic.setImageBitmap(bitmap);
            cardPhoto = toBase64(bitmap);
        } else if (requestCode == PICK_DISABLE_CARD_PHOTO) {
            ivAddDisablecardPic.setImageBitmap(bitmap);
            disableCardPhoto = toBase64(bitmap);
        }
    }

    /** Sends the card's check, with the face taken by the face check, to the card server. */
    public void postCheck(String faceImg) {
        // All three photos are sent even when empty, alongside the live face image.
        HashMap<String, String> params = new HashMap<>();
        params.put("faceImg", faceImg);
        params.put("photo", photo);
        params.put("cardPhoto", cardPhoto);
        params.put("disableCardPhoto", disableCardPhoto);
        sendCheck(this, tvCardname, tvCardno, tvIdentityno, cardType, params);
    }

    /** Shows what is missing or wrong in a card form; true when name, card number and ID number are right. */
    public static boolean formComplete(Context context, EditText name, EditText cardNo, EditText idNo) {
        // Checks run in order (name, card number, ID number). The first failure shows its own
        // toast and returns false.
        if (TextUtils.isEmpty(name.getText().toString().trim())) {
            Toast.makeText(context, "姓名不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(cardNo.getText().toString().trim())) {
            Toast.makeText(context, "卡号不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        // ID number must pass UIUtils.isIDCard after trimming; being non-empty is not enough.
        if (!UIUtils.isIDCard(idNo.getText().toString().trim())) {
            Toast.makeText(context, "身份证号码有误", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Sends a card's check (the form's fields and the photos in {@code params}) to the card server; when it is
     * taken, shows the result screen for the card type and closes {@code activity}.
     */
    public static void sendCheck(final Activity activity, EditText name, EditText cardNo, EditText idNo,
                                 final String cardType, HashMap<String, String> params) {
        // The phone is the stored user name, or "" if none is saved. It is both sent and used in
        // checkCode.
        String uname = SharePreferencesUtils.getString(activity, "userName", "");
        params.put("cardNo", cardNo.getText().toString().trim());
        params.put("idCard", idNo.getText().toString().trim());
        params.put("name", name.getText().toString().trim());
        params.put("cardType", cardType);
        params.put("phone", uname);
        // Current calendar year at send time. A check sent at year end counts for that year.
        params.put("year", String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
        // MD5 of "phone=" + user name + "&salt=" + a fixed salt. For user "123" it hashes
        // "phone=123&salt=" followed by the salt, so the code changes with the phone.
        params.put("checkCode", MD5.md5("phone=" + uname + "&" + "salt=" + "YOUR_CHECK_SALT"));
        // Every value is a string, so the JSON body holds only string fields.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(params).toString());
        // Tagging by the activity lets OkGo cancel this request by that tag.
        OkGo.<String>post(ApiAddress.ICRVerification + "/check/add")
                .tag(activity)
                .upRequestBody(body)
                .execute(new DialogCallBack(activity, true) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.d("提交年审 == " + response.body());
                        try {
                            CheckListBean bean = JSON.parseObject(response.body(), CheckListBean.class);
                            // Only code 0 counts as accepted. The result screen then receives the
                            // card type as checkType, and the form is closed.
                            if (bean.getCode() == 0) {
                                Intent intent = new Intent(activity, CardVerificationResultActivity.class);
                                intent.putExtra("checkType", cardType);
                                activity.startActivity(intent);
                                activity.finish();
                            } else {
                                // Any other code keeps the form open and shows the server's
                                // message.
                                Toast.makeText(activity.getApplicationContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Keeps DialogCallBack's own error handling before showing the network
                        // toast.
                        super.onError(response);
                        Toast.makeText(activity.getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /** The picture at {@code uri}, scaled down to at most about 800 pixels a side; null if it can't be read. */
    public static Bitmap readPhoto(Context context, Uri uri) {
        // try-with-resources closes the stream on every path, including errors.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                return null;
            }
            // Only shrinks, never enlarges. For 1600×1200, scale = 800/1600 = 0.5, giving 800×600.
            // For 400×300, scale = min(1, 2) = 1, so the size is unchanged.
            float scale = Math.min(1f, 800f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
            // At least one pixel a side. For 4000×2, scale is 0.2 and the height 0.4 truncates to
            // 0, so it becomes 1.
            return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                    Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** A picture as the Base64 of its JPEG; empty for none. */
    public static String toBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 80 keeps the Base64 text, and so the request body, smaller than a
        // lossless format would.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        // NO_WRAP leaves out line breaks, so the value is one continuous string inside the JSON.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
