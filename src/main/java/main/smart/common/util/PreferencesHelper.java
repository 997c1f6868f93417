package main.smart.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import main.smart.common.SmartBusApp;

/** The user's bus reminder settings. */
public class PreferencesHelper {
    private static PreferencesHelper instance;
    private PreferencesHelper() {
    }

    private static SharedPreferences sp() {
        return SmartBusApp.getInstance().getSharedPreferences("bus_settings", Context.MODE_PRIVATE);
    }

    public static synchronized PreferencesHelper getInstance() {
        if (instance == null) {
            instance = new PreferencesHelper();
        }
        return instance;
    }

    /** How many stations before the chosen one the reminder comes, less one. */
    public int getReminder() {
        return sp().getInt("reminder", 0);
    }

    /** 0: the reminder vibrates. */
    public int getShock() {
        return sp().getInt("shock", 0);
    }

    public int getVideoType() {
        return sp().getInt("videoType", 0);
    }
}
