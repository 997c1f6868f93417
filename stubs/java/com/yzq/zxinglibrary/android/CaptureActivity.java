// Stand-in for com.yzq.zxinglibrary.android.CaptureActivity (zxing QR scanner, not served by Maven
// Central; it needs a camera). The person trying the app types the code's text and presses OK
// (or the starting intent gives it in the extra "code"); like the scanner, the screen then returns
// RESULT_OK with the text in the extra "codedContent" and closes.
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String code = getIntent().getStringExtra("code");
        if (code != null) {
            returnCode(code);
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        TextView hint = new TextView(this);
        hint.setText("请输入二维码内容");
        layout.addView(hint);
        final EditText input = new EditText(this);
        input.setHint("二维码内容");
        layout.addView(input, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(v -> returnCode(input.getText().toString()));
        layout.addView(ok);
        setContentView(layout);
    }

    private void returnCode(String code) {
        Intent data = new Intent();
        data.putExtra("codedContent", code);
        setResult(RESULT_OK, data);
        finish();
    }
}
