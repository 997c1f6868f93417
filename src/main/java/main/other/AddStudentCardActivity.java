/*
 * A student card annual check form, prefilled from the LSNSBD_KH, IDCard and Name extras. The user
 * picks a picture, which is shown and kept as Base64 text. Submit checks the form and then the
 * photo, and hands the fields and photo to AddEntityCardActivity.sendCheck with type "xsk". A
 * photo must be read before a submit can go through.
 */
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

import com.hysoft.smartbushz.R;

import java.util.HashMap;

import main.sheet.check.AddEntityCardActivity;

/**
 * 学生卡年审：填写学生卡信息和学生照片后提交
 */
public class AddStudentCardActivity extends AppCompatActivity {
    /**
     * This request code lets onActivityResult tell the picker's result from others.
     */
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

    /**
     * Empty means no picture yet, and submit refuses until a picture has been read.
     */
    private String photo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_student_card);
        ButterKnife.bind(this);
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
                // Checks run in order and stop at the first failure: the form fields through
                // formComplete, then the photo.
                if (!AddEntityCardActivity.formComplete(this, tvCardname, tvCardno, tvIdentityno)) {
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
        // Cancelled picks and results without a content Uri are ignored.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Bitmap bitmap = AddEntityCardActivity.readPhoto(this, data.getData());
            // If the picture cannot be read, the earlier photo and preview stay as they were.
            if (bitmap != null) {
                ivAddPhoto.setImageBitmap(bitmap);
                photo = AddEntityCardActivity.toBase64(bitmap);
            }
        }
    }

    /** Sends the student card's check, with the student's photo, to the card server. */
    private void postStudentCard() {
        // Only the photo goes in params; sendCheck reads the card fields from the views it is
        // passed.
        HashMap<String, String> params = new HashMap<>();
        params.put("photo", photo);
        AddEntityCardActivity.sendCheck(this, tvCardname, tvCardno, tvIdentityno, "xsk", params);
    }
}
