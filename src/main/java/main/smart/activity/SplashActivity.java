package main.smart.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.hysoft.smartbushz.R;

import main.sheet.MainActivity;
import main.utils.utils.SPUtil;

/**
 * The launcher: asks for the privacy consent once (kept as "sp_privacy"), then opens the main screen. Declining
 * closes the app; the screens that need the consent send the user back here.
 */
public class SplashActivity extends AppCompatActivity {
    public static final String SP_PRIVACY = "sp_privacy";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ((boolean) SPUtil.get(this, SP_PRIVACY, false)) {
            toMain();
            return;
        }
        setContentView(R.layout.activity_splash);
        findViewById(R.id.btn_agree).setOnClickListener(v -> {
            SPUtil.put(this, SP_PRIVACY, true);
            toMain();
        });
        findViewById(R.id.btn_disagree).setOnClickListener(v -> finish());
    }

    private void toMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
