// Stand-in for com.huawei.hms.mlsdk.livenessdetection.MLLivenessCaptureResult (Huawei ML Kit
// liveness detection, not served by Maven Central): whether the face was live, the score and the
// captured face picture.
package com.huawei.hms.mlsdk.livenessdetection;

import android.graphics.Bitmap;

public class MLLivenessCaptureResult {
    private final boolean live;
    private final float score;
    private final Bitmap bitmap;

    public MLLivenessCaptureResult(boolean live, float score, Bitmap bitmap) {
        this.live = live;
        this.score = score;
        this.bitmap = bitmap;
    }

    public boolean isLive() {
        return live;
    }

    public float getScore() {
        return score;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
