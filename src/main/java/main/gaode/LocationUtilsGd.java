/*
 * Keeps one AMap location client for the whole app. startLocation destroys any previous client and
 * builds a new one from the given mode, interval and listener. stopLocation and openLocation pause
 * and resume that same client without changing its settings.
 */
package main.gaode;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 高德定位工具：一个定位客户端，可停止后再次开启
 */
public enum LocationUtilsGd {
    INSTANCE;

    private AMapLocationClient mClient;

    /**
     * 开始定位，替换之前的定位客户端
     *
     * @param once     true 只定位一次，false 按间隔持续定位
     * @param interval 持续定位的间隔（秒）
     * @param listener 定位结果（主线程）
     */
    public void startLocation(Context context, boolean once, int interval, AMapLocationListener listener) {
        if (mClient != null) {
            mClient.onDestroy();
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(once);
        option.setNeedAddress(true);
        // Seconds become milliseconds, e.g. 5 gives 5000.
        option.setInterval(interval * 1000L);
        // Built on the application context, so the client holds no reference to the caller's
        // activity.
        mClient = new AMapLocationClient(context.getApplicationContext());
        mClient.setLocationOption(option);
        mClient.setLocationListener(listener);
        mClient.startLocation();
    }

    /** 停止定位 */
    public void stopLocation() {
        if (mClient != null) {
            mClient.stopLocation();
        }
    }

    /** 以上次的设置重新开启定位 */
    public void openLocation() {
        // Does nothing before the first startLocation or while the client is already running.
        if (mClient != null && !mClient.isStarted()) {
            mClient.startLocation();
        }
    }
}
