package main.smart.common;

import android.app.Application;

import com.kongzue.dialogx.DialogX;

import java.util.UUID;

import main.utils.utils.SharePreferencesUtils;

/** The application: sets up the dialogs library and holds the session state that the screens share. */
public class SmartBusApp extends Application {
    private static SmartBusApp instance;
    /** The rich text of the item that RichWebActivity shows next. */
    public String rwHtmlStr;

    public static SmartBusApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DialogX.init(this);
    }

    public boolean isUserLogin() {
        return SharePreferencesUtils.getBoolean(this, "isLogin", false);
    }

    public void setUserLogin(boolean login) {
        SharePreferencesUtils.setBoolean(this, "isLogin", login);
    }

    public String getUserName() {
        return SharePreferencesUtils.getString(this, "userName", "");
    }

    /** This installation's push client id, made once and kept as "gtCid". */
    public String getGtCid() {
        String cid = SharePreferencesUtils.getString(this, "gtCid", "");
        if (cid.isEmpty()) {
            cid = UUID.randomUUID().toString().replace("-", "");
            SharePreferencesUtils.setString(this, "gtCid", cid);
        }
        return cid;
    }
}
