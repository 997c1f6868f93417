/*
 * Shows one card's number and two validity values sent by the caller, and offers an edit action
 * whose target depends on the flag extra. initData runs once from onCreate: it reads the user name
 * and the intent extras and fills the three text views. In onViewClicked the back text closes the
 * screen. Edit with flag old opens AddEntityCardActivity and closes this screen, while flag
 * student opens AddStudentCardActivity and leaves this screen open. Any other flag, including a
 * missing one, does nothing.
 */
package main.other;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hysoft.smartbushz.R;

import main.sheet.check.AddEntityCardActivity;
import main.utils.utils.SharePreferencesUtils;

public class CardVerificationActivity extends Activity {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_cardno)
    TextView tvCardno;
    @BindView(R.id.tv_endtime)
    TextView tvEndtime;
    @BindView(R.id.tv_operdate)
    TextView tvOperdate;
    @BindView(R.id.edit_card)
    Button editCard;
    @BindView(R.id.stop_use)
    Button stopUse;
    SharePreferencesUtils sharePreferencesUtils;

    String uname = "";
    private String LSNSBD_KH;
    private String LSNSBD_YXQX;
    private String LSNSBD_YYXQ;
    private String IDCard;
    private String Name;
    /**
     * Set from the flag extra; CardCheckActivity sends old.
     */
    String flagstr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_entity_card);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        sharePreferencesUtils = new SharePreferencesUtils();
        uname = SharePreferencesUtils.getString(this, "userName", "");
        LSNSBD_KH = getIntent().getStringExtra("LSNSBD_KH");
        LSNSBD_YXQX = getIntent().getStringExtra("LSNSBD_YXQX");
        LSNSBD_YYXQ = getIntent().getStringExtra("LSNSBD_YYXQ");
        IDCard = getIntent().getStringExtra("IDCard");
        Name = getIntent().getStringExtra("Name");
        flagstr = getIntent().getStringExtra("flag");
        // A missing extra gives null, which setText shows as empty text.
        tvCardno.setText(LSNSBD_KH);
        tvEndtime.setText(LSNSBD_YXQX);
        tvOperdate.setText(LSNSBD_YYXQ);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @OnClick({R.id.tv_back, R.id.edit_card, R.id.stop_use})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.edit_card:
                // Comparing from the constant keeps a null flag from throwing.
                if ("old".equals(flagstr)) {
                    Intent intent = new Intent(this, AddEntityCardActivity.class);
                    intent.putExtra("LSNSBD_KH", LSNSBD_KH);
                    intent.putExtra("IDCard", IDCard);
                    intent.putExtra("Name", Name);
                    startActivity(intent);
                    // Finishing here means that going back from the edit screen skips this one.
                    finish();
                } else if ("student".equals(flagstr)) {
                    Intent intent = new Intent(this, AddStudentCardActivity.class);
                    intent.putExtra("LSNSBD_KH", LSNSBD_KH);
                    intent.putExtra("IDCard", IDCard);
                    intent.putExtra("Name", Name);
                    startActivity(intent);
                }
                break;
            case R.id.stop_use:
                break;
        }
    }
}
