// Stand-in for com.amap.api.location.AMapLocationClient (AMap location SDK: a device position and
// AMap's servers, neither of which can be had here). The position comes from the system property
// smartbus.location ("lat,lng"; by default a point in the city of the local bus data); its address
// and place name are asked of the local server (/amap/regeo), which answers from its places data.
// Fixes are handed to the listener on the main thread: once, or every interval until stopped.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LocalService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AMapLocationClient {
    /** The position used when smartbus.location is not set. */
    public static final String DEFAULT_LOCATION = "30.5012,120.4862";

    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private int run;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        started = true;
        final int thisRun = ++run;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final AMapLocation fix = locate();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!started || thisRun != run) {
                            return;
                        }
                        if (option.isOnceLocation()) {
                            started = false;
                        } else {
                            main.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (started && thisRun == run) {
                                        startLocation();
                                    }
                                }
                            }, option.getInterval());
                        }
                        if (listener != null) {
                            listener.onLocationChanged(fix);
                        }
                    }
                });
            }
        }, "amap-location").start();
    }

    public void stopLocation() {
        started = false;
        run++;
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        String setting = System.getProperty("smartbus.location", DEFAULT_LOCATION);
        String[] parts = setting.split(",");
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(parts[0].trim());
            lng = Double.parseDouble(parts[1].trim());
        } catch (RuntimeException e) {
            return new AMapLocation(0, 0, "", "", 12);
        }
        String address = "";
        String aoiName = "";
        if (option.isNeedAddress()) {
            Map<String, String> params = new HashMap<>();
            params.put("location", lng + "," + lat);
            params.put("radius", "1000");
            JSONObject json = LocalService.askNow("/amap/regeo", params);
            JSONObject a = json == null ? null : json.optJSONObject("address");
            if (a != null) {
                address = a.optString("formatAddress");
                aoiName = a.optString("aoiName");
            }
        }
        return new AMapLocation(lat, lng, address, aoiName, 0);
    }
}
