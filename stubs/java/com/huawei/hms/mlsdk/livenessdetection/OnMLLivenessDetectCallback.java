// Stand-in for com.huawei.hms.mlsdk.livenessdetection.OnMLLivenessDetectCallback (Huawei ML Kit
// liveness detection, not served by Maven Central): what the detection view reports.
package com.huawei.hms.mlsdk.livenessdetection;

import android.os.Bundle;

public interface OnMLLivenessDetectCallback {
    void onCompleted(MLLivenessCaptureResult result);

    void onError(int error);

    void onInfo(int infoCode, Bundle bundle);

    void onStateChange(int state, Bundle extInfo);
}
