/*
 * Hosts a Huawei ML Kit liveness detection view inside a layout container and passes a completed
 * capture to a static callback on the screen named by the "flag" intent extra. onCreate builds the
 * view with a face frame as wide as the screen and 480 dp tall, adds it to the container and calls
 * its onCreate. The activity's onResume, onPause and onDestroy then pass through to the view, so
 * they rely on onCreate having assigned it first.
 */
package main.facecheck;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.apkfuns.logutils.LogUtils;
import com.huawei.hms.mlsdk.livenessdetection.MLLivenessCaptureResult;
import com.huawei.hms.mlsdk.livenessdetection.MLLivenessDetectView;
import com.huawei.hms.mlsdk.livenessdetection.OnMLLivenessDetectCallback;
import com.hysoft.smartbushz.R;

import main.sheet.check.AddEntityCardActivity;
import main.sheet.check.RealAuthActivity;

/**
 * 进行活体检测主功能的Activity
 */
public class LivenessCustomDetectionActivity extends Activity {
    private FrameLayout mPreviewContainer;

    private MLLivenessDetectView mlLivenessDetectView;

    private ImageView img_back;
    /**
     * A capture is handed on only for "addEntity" or "realAuth". With any other value, including
     * null, a finished capture is just logged and the screen stays open.
     */
    private String authFlag;//addEntity:添加卡片,realAuth:实名认证

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liveness_custom_detection);
        mPreviewContainer = findViewById(R.id.surface_layout);
        img_back = findViewById(R.id.img_back);
        authFlag = getIntent().getStringExtra("flag");
        LogUtils.d("authflag=" + authFlag);
        img_back.setOnClickListener(v -> finish());

        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        // The face frame spans the full screen width and is 480 dp tall, converted to pixels with
        // dip2px.
        mlLivenessDetectView = new MLLivenessDetectView.Builder().setContext(this).setOptions(1)
                .setFaceFrameRect(new Rect(0, 0, width, LivenessCustomDetectionActivity.dip2px(this, 480)))

                .setDetectCallback(new OnMLLivenessDetectCallback() {
                    @Override
                    public void onCompleted(MLLivenessCaptureResult result) {
                        // Calling equals on the constant keeps a null flag from throwing. The
                        // chosen screen's static customCallback must already be set when detection
                        // completes.
                        if ("addEntity".equals(authFlag)) {
                            AddEntityCardActivity.customCallback.onSuccess(result);
                            finish();
                        } else if ("realAuth".equals(authFlag)) {
                            RealAuthActivity.customCallback.onSuccess(result);
                            finish();
                        }
                        LogUtils.d("true");
                    }

                    @Override
                    public void onError(int error) {
                        LogUtils.d("error");
                    }

                    @Override
                    public void onInfo(int infoCode, Bundle bundle) {

                    }

                    @Override
                    public void onStateChange(int state, Bundle extInfo) {

                    }
                }).build();

        // The view is added to the container before its onCreate receives the saved state.
        mPreviewContainer.addView(mlLivenessDetectView);
        mlLivenessDetectView.onCreate(savedInstanceState);

    }

    /**
     * Converts dp to pixels and rounds to the nearest whole pixel by adding 0.5 before the int
     * cast truncates; e.g. 33 dp at density 1.5 gives 49.5 + 0.5 = 50.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mlLivenessDetectView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mlLivenessDetectView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mlLivenessDetectView.onResume();
    }


}
