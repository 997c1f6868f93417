/*
 * Runs an Android runtime permission request through a chain of calls: with(host), optionally
 * rationale and addRequestCode, then permissions(...) and finally request(). The host must be a
 * Fragment or FragmentActivity that also implements PermissionCallback, because request() and
 * ask() cast it to both. If everything is already granted, request() answers at once. Otherwise it
 * may first show the rationale dialog, and then ask() adds a RequestFragment with no UI that calls
 * requestPermissions and receives the result. That fragment removes itself and reports to the
 * host: granted when every permission was granted, otherwise denied with only the refused ones.
 */
package main.sheet.check;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请：with(fragment或activity).permissions(..).request()，结果交给其实现的PermissionCallback
 */
public class EasyPermission {
    private static final String TAG = "EasyPermissionRequest";

    public interface PermissionCallback {
        void onPermissionGranted(int requestCode, List<String> perms);

        void onPermissionDenied(int requestCode, List<String> perms);
    }

    /**
     * Either a Fragment or a FragmentActivity, and it is always cast to PermissionCallback when
     * results are delivered.
     */
    private final Object host;
    private String rationale;
    private int requestCode;
    private String[] perms;

    private EasyPermission(Object host) {
        this.host = host;
    }

    public static EasyPermission with(Fragment fragment) {
        return new EasyPermission(fragment);
    }

    public static EasyPermission with(FragmentActivity activity) {
        return new EasyPermission(activity);
    }

    /**
     * Returns true only if every permission is granted, so an empty list also gives true.
     */
    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public EasyPermission rationale(String rationale) {
        this.rationale = rationale;
        return this;
    }

    public EasyPermission addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public EasyPermission permissions(String... perms) {
        this.perms = perms;
        return this;
    }

    public void request() {
        // A fragment host is resolved to its activity with requireActivity(), which throws if the
        // fragment is not attached at that moment.
        Activity activity = host instanceof Fragment ? ((Fragment) host).requireActivity() : (Activity) host;
        PermissionCallback callback = (PermissionCallback) host;
        // perms must already be set through permissions(...), since it is read here without a null
        // check.
        if (hasPermissions(activity, perms)) {
            callback.onPermissionGranted(requestCode, toList(perms));
            return;
        }
        // The dialog is shown if any one permission returns true here, which Android does after an
        // earlier refusal that did not include "don't ask again".
        boolean showRationale = false;
        for (String p : perms) {
            showRationale |= activity.shouldShowRequestPermissionRationale(p);
        }
        // The rationale dialog is skipped when no rationale text was given, even if Android
        // suggests showing one.
        if (showRationale && rationale != null) {
            new AlertDialog.Builder(activity)
                    .setMessage(rationale)
                    .setPositiveButton("确定", (d, w) -> ask())
                    .setNegativeButton("取消", (d, w) -> callback.onPermissionDenied(requestCode, toList(perms)))
                    .show();
        } else {
            ask();
        }
    }

    private void ask() {
        // A fragment host uses its child fragment manager, so the helper fragment lives under that
        // fragment and is removed from the same manager through getParentFragmentManager().
        FragmentManager fm = host instanceof Fragment ? ((Fragment) host).getChildFragmentManager()
                : ((FragmentActivity) host).getSupportFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.callback = (PermissionCallback) host;
        fragment.requestCode = requestCode;
        fragment.perms = perms;
        // Adding the fragment synchronously runs its onCreate, which starts the system request.
        // Allowing state loss keeps the commit from throwing after the host has saved its state.
        fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
    }

    private static List<String> toList(String[] perms) {
        List<String> list = new ArrayList<>();
        for (String p : perms) {
            list.add(p);
        }
        return list;
    }

    /**
     * 无界面的fragment，代为申请权限并接收结果
     */
    public static class RequestFragment extends Fragment {
        PermissionCallback callback;
        int requestCode;
        String[] perms;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The fields are set directly rather than through arguments, so a fragment that
            // Android recreates comes back with perms null. It then removes itself without asking.
            if (perms == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(perms, requestCode);
        }

        @Override
        public void onRequestPermissionsResult(int code, String[] permissions, int[] grantResults) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permissions[i]);
                } else {
                    denied.add(permissions[i]);
                }
            }
            // The fragment removes itself before calling back, so a new request from inside the
            // callback adds a fresh fragment. Example: CAMERA granted and STORAGE refused leads to
            // onPermissionDenied(code, [STORAGE]).
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (denied.isEmpty()) {
                callback.onPermissionGranted(code, granted);
            } else {
                callback.onPermissionDenied(code, denied);
            }
        }
    }
}
