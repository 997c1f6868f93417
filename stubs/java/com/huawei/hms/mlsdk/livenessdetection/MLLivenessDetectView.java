// Stand-in for com.huawei.hms.mlsdk.livenessdetection.MLLivenessDetectView (Huawei ML Kit liveness
// detection, not served by Maven Central; it needs the camera and Huawei's cloud service). It shows
// the face frame and, once resumed, reports one completed live result with a small grey picture
// through the callback on the main thread, so the screen that uses it runs on.
package com.huawei.hms.mlsdk.livenessdetection;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MLLivenessDetectView extends FrameLayout {
    private final OnMLLivenessDetectCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean completed;

    private final Runnable detect = new Runnable() {
        @Override
        public void run() {
            if (completed) {
                return;
            }
            completed = true;
            Bitmap face = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            face.eraseColor(Color.GRAY);
            if (callback != null) {
                callback.onCompleted(new MLLivenessCaptureResult(true, 1.0f, face));
            }
        }
    };

    private MLLivenessDetectView(Context context, Rect faceFrameRect, OnMLLivenessDetectCallback callback) {
        super(context);
        this.callback = callback;
        if (faceFrameRect != null) {
            View frame = new View(context);
            GradientDrawable border = new GradientDrawable();
            border.setStroke(4, Color.WHITE);
            frame.setBackground(border);
            LayoutParams lp = new LayoutParams(faceFrameRect.width(), faceFrameRect.height());
            lp.leftMargin = faceFrameRect.left;
            lp.topMargin = faceFrameRect.top;
            addView(frame, lp);
        }
        TextView hint = new TextView(context);
        hint.setText("活体检测");
        hint.setTextColor(Color.WHITE);
        addView(hint, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setBackgroundColor(Color.DKGRAY);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    /** Starts the detection; its one result comes shortly after on the main thread. */
    public void onResume() {
        if (!completed) {
            handler.removeCallbacks(detect);
            handler.post(detect);
        }
    }

    public void onPause() {
        handler.removeCallbacks(detect);
    }

    public void onDestroy() {
        handler.removeCallbacks(detect);
    }

    public static class Builder {
        private Context context;
        private Rect faceFrameRect;
        private OnMLLivenessDetectCallback callback;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        /** Which checks to run; the stand-in has none to choose. */
        public Builder setOptions(int options) {
            return this;
        }

        public Builder setFaceFrameRect(Rect faceFrameRect) {
            this.faceFrameRect = faceFrameRect;
            return this;
        }

        public Builder setDetectCallback(OnMLLivenessDetectCallback callback) {
            this.callback = callback;
            return this;
        }

        public MLLivenessDetectView build() {
            return new MLLivenessDetectView(context, faceFrameRect, callback);
        }
    }
}
