package main.nfc;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.util.List;

import main.smart.common.SmartBusApp;

/** Keeps the phone's list of top-ups not yet reported (LocalHisBean), as JSON in the app's preferences. */
public class HawkUtil {
    private static final String KEY = "historySave";
    private static HawkUtil instance;

    public static synchronized HawkUtil getInstance() {
        if (instance == null) {
            instance = new HawkUtil();
        }
        return instance;
    }

    private android.content.SharedPreferences sp() {
        return SmartBusApp.getInstance().getSharedPreferences("hawk", Context.MODE_PRIVATE);
    }

    /** The kept list, or null when there is none. */
    public List<LocalHisBean> getHistorySaveBean() {
        String json = sp().getString(KEY, null);
        return json == null ? null : JSON.parseArray(json, LocalHisBean.class);
    }

    public void setHistorySaveBean(List<LocalHisBean> list) {
        sp().edit().putString(KEY, JSON.toJSONString(list)).apply();
    }
}
