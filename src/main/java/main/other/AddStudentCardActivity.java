package main.other;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.hysoft.smartbushz.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.Calendar;
import java.util.HashMap;

import main.ApiAddress;
import main.sheet.check.AddEntityCardActivity;
import main.sheet.check.CardVerificationResultActivity;
import main.sheet.check.CheckListBean;
import main.utils.utils.MD5;
import main.utils.utils.SharePreferencesUtils;
import main.utils.utils.UIUtils;
import main.utils.views.DialogCallBack;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 学生卡年审：填写学生卡信息和学生照片后提交
 */
public class AddStudentCardActivity extends AppCompatActivity {
    private static final int PICK_PHOTO = 1;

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
    @BindView(R.id.iv_add_photo)
    ImageView ivAddPhoto;

    String uname = "";
    private String photo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_student_card);
        ButterKnife.bind(this);
        uname = SharePreferencesUtils.getString(this, "userName", "");
        tvCardno.setText(getIntent().getStringExtra("LSNSBD_KH"));
        tvIdentityno.setText(getIntent().getStringExtra("IDCard"));
        tvCardname.setText(getIntent().getStringExtra("Name"));
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.input_face:
                if (TextUtils.isEmpty(tvCardname.getText().toString().trim())) {
                    Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(tvCardno.getText().toString().trim())) {
                    Toast.makeText(this, "卡号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!UIUtils.isIDCard(tvIdentityno.getText().toString().trim())) {
                    Toast.makeText(this, "身份证号码有误", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(photo)) {
                    Toast.makeText(this, "请添加学生照片", Toast.LENGTH_SHORT).show();
                    return;
                }
                postStudentCard();
                break;
        }
    }

    /** The photo: picks the student's picture. */
    public void onViewClicked() {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Bitmap bitmap = AddEntityCardActivity.readPhoto(this, data.getData());
            if (bitmap != null) {
                ivAddPhoto.setImageBitmap(bitmap);
                photo = AddEntityCardActivity.toBase64(bitmap);
            }
        }
    }

    /** Sends the student card's check, with the student's photo, to the card server. */
    private void postStudentCard() {
        HashMap<String, String> params = new HashMap<>();
        params.put("cardNo", tvCardno.getText().toString().trim());
        params.put("idCard", tvIdentityno.getText().toString().trim());
        params.put("name", tvCardname.getText().toString().trim());
        params.put("cardType", "xsk");
        params.put("phone", uname);
        params.put("year", String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
        params.put("photo", photo);
        params.put("checkCode", MD5.md5("phone=" + uname + "&" + "salt=" + "YOUR_CHECK_SALT"));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(params).toString());
        OkGo.<String>post(ApiAddress.ICRVerification + "/check/add")
                .tag(this)
                .upRequestBody(body)
                .execute(new DialogCallBack(this, true) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.d("提交学生卡年审 == " + response.body());
                        try {
                            CheckListBean bean = JSON.parseObject(response.body(), CheckListBean.class);
                            if (bean.getCode() == 0) {
                                Intent intent = new Intent(AddStudentCardActivity.this, CardVerificationResultActivity.class);
                                intent.putExtra("checkType", "xsk");
                                startActivity(intent);
                                finish();
                            } else {
                                Toast.makeText(getApplicationContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
