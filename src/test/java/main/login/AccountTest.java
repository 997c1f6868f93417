/*
 * Exercises registration, password and SMS-code login, logout, password change and password reset
 * through the real screens, against a local server started once per class. The helpers type into
 * fields, then click and drain the main looper. To get an SMS code they tap the screen's get-code
 * control and read the last SMSSDK log line. They also post forms straight to the server with
 * OkHttp, either to seed accounts or to prove that a password now logs in. Each test uses its own
 * phone number, so the accounts created on the server do not collide.
 */
package main.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.hysoft.smartbushz.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

import main.sheet.ChangeWordActivity;
import main.sheet.MainActivity;
import main.smart.common.SmartBusApp;
import main.testing.LocalServer;
import main.testing.Ui;
import main.utils.utils.MD5;
import main.utils.utils.SharePreferencesUtils;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Base URL from the local server; every path in post is appended to it.
     */
    private static String server;

    @BeforeClass
    public static void startServer() {
        server = LocalServer.start();
    }

    @Test
    public void registerWithSmsCode() {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(a, R.id.etPhoneInput, "13900000001");
        type(a, R.id.etPassInput, "abc12345");
        type(a, R.id.etCodeInput, smsCode(a, "13900000001"));
        click(a, R.id.btRegisterUser);
        // The screen finishing marks a successful registration; the toast and the empty stored
        // password are checked after it.
        Ui.waitUntil(a::isFinishing);
        assertEquals("注册成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("", SharePreferencesUtils.getString(a, "passWord", ""));
        // The new password is proven by a direct login with its MD5 hash. The check is a plain
        // substring match on the JSON text, so the spacing after the colon matters.
        assertTrue(post("/hzapp/app_login", "loginType", "1", "account", "13900000001",
                "password", MD5.md5("abc12345")).contains("\"code\": 1"));
    }

    @Test
    public void logInWithPassword() {
        // Seeds the account on the server without going through any screen.
        register("13900000002", "abc12345");
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.etPhoneInput, "13900000002");
        type(a, R.id.etPassInput, "wrong123");
        click(a, R.id.tvCheckbox);
        click(a, R.id.btLoginAccount);
        // A wrong password leaves the screen open and the app's login flag false.
        Ui.waitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SmartBusApp.getInstance().isUserLogin());

        type(a, R.id.etPassInput, "abc12345");
        click(a, R.id.btLoginAccount);
        Ui.waitUntil(a::isFinishing);
        assertTrue(SmartBusApp.getInstance().isUserLogin());
        // Success finishes the screen and starts the home screen.
        assertEquals(MainActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
        // The session cookie is kept under this key; the logout below only works because the
        // server recognises it.
        assertTrue(SharePreferencesUtils.getString(a, "cookiess", "").startsWith("JSESSIONID="));

        // logged in, the screen offers to log out; the server knows the session by the cookie sent back
        LoginActivity b = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ViewGroup header = b.findViewById(R.id.header);
        // The logout control is taken as the last child of the header group.
        TextView logout = (TextView) header.getChildAt(header.getChildCount() - 1);
        assertEquals("退出登录", logout.getText().toString());
        logout.performClick();
        // Logging out clears the login flag asynchronously, so the test waits for it.
        Ui.waitUntil(() -> !SmartBusApp.getInstance().isUserLogin());
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weakPasswordIsKeptOnlyAsAFlagForTheHomePage() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.etPhoneInput, "13800000000");
        type(a, R.id.etPassInput, "123456");
        click(a, R.id.tvCheckbox);
        click(a, R.id.btLoginAccount);
        Ui.waitUntil(a::isFinishing);
        String kept = SharePreferencesUtils.getString(a, "passWord", "");
        // A value must be kept, but it may neither contain the typed password nor pass
        // ChangeWordActivity.checkPwd.
        assertFalse(kept.isEmpty() || kept.contains("123456") || ChangeWordActivity.checkPwd(kept));
        LoginActivity b = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A new login screen does not refill the password field from what was kept.
        assertEquals("", ((EditText) b.findViewById(R.id.etPassInput)).getText().toString());
    }

    @Test
    public void emptyPhoneIsCaughtByTheScreen() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.etPhoneInput, "");
        click(a, R.id.btLoginAccount);
        // The empty-phone check runs before any request, so the toast is there without waiting and
        // the screen stays open.
        assertEquals("请先输入手机号码！", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void logInWithSmsCode() {
        register("13900000004", "abc12345");
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Switches to code login; smsCode then fills the phone before asking for the code.
        click(a, R.id.rbLoginCode);
        type(a, R.id.etCodeInput, smsCode(a, "13900000004"));
        click(a, R.id.tvCheckbox);
        click(a, R.id.btLoginAccount);
        Ui.waitUntil(a::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(SmartBusApp.getInstance().isUserLogin());
    }

    @Test
    public void changePasswordThenLogInWithIt() {
        register("13900000005", "abc12345");
        // The account and a stored password are set in preferences up front, because smsCode only
        // types a phone on screens that have a phone field.
        SharePreferencesUtils.setString(RuntimeEnvironment.getApplication(), "userName", "13900000005");
        SharePreferencesUtils.setString(RuntimeEnvironment.getApplication(), "passWord", "weak");
        ChangeWordActivity a = Robolectric.buildActivity(ChangeWordActivity.class).setup().get();
        type(a, R.id.etCodeInput, smsCode(a, "13900000005"));
        type(a, R.id.etPassInput, "new12345");
        click(a, R.id.btChangePass);
        Ui.waitUntil(a::isFinishing);
        assertTrue(SmartBusApp.getInstance().isUserLogin());
        // After the change the stored password is cleared again.
        assertEquals("", SharePreferencesUtils.getString(a, "passWord", ""));
    }

    @Test
    public void resetForgottenPassword() {
        register("13900000006", "abc12345");
        ForgetPassActivity a = Robolectric.buildActivity(ForgetPassActivity.class).setup().get();
        type(a, R.id.etPhoneInput, "13900000006");
        type(a, R.id.etCodeInput, smsCode(a, "13900000006"));
        type(a, R.id.etPassInput, "reset123");
        click(a, R.id.btResetPass);
        Ui.waitUntil(a::isFinishing);
        assertTrue(post("/hzapp/app_login", "loginType", "1", "account", "13900000006",
                "password", MD5.md5("reset123")).contains("\"code\": 1"));
    }

    /** Clicks, then runs what the click posted (ButterKnife re-enables its clicks with a post). */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // idle runs every task already due on the main looper, so the posted re-enable completes
        // before the next click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps the screen's "get code" (phone field already filled where the screen has one) and reads
     *  the code from the log, where the SMS stand-in writes it. */
    private static String smsCode(Activity a, String phone) {
        // A screen without a phone field returns null here, and the phone argument then goes
        // unused.
        if (a.findViewById(R.id.etPhoneInput) != null) {
            type(a, R.id.etPhoneInput, phone);
        }
        // Clearing the log first makes the last SMSSDK entry the one written by this tap.
        ShadowLog.clear();
        click(a, R.id.tvGetCode);
        Ui.waitUntil(() -> "验证码发送成功！".equals(ShadowToast.getTextOfLatestToast()));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SMSSDK");
        String msg = logs.get(logs.size() - 1).msg;
        // The code is read as the last six characters of that message.
        return msg.substring(msg.length() - 6);
    }

    private static void register(String phone, String password) {
        // Issues a code on the server, then saves the account with that code and the MD5 password.
        // Both replies are ignored, so a failed registration only shows up later in the test.
        post("/sms/issue", "phone", phone, "code", "654321");
        post("/hzapp/mobile_phone/save", "phone", phone, "password", MD5.md5(password), "code", "654321");
    }

    private static String post(String path, String... fields) {
        FormBody.Builder body = new FormBody.Builder();
        // Fields are read as name/value pairs; an odd count throws on the final name.
        for (int i = 0; i < fields.length; i += 2) {
            body.add(fields[i], fields[i + 1]);
        }
        // The response is closed by try-with-resources, and an I/O failure becomes an
        // AssertionError, so callers need no throws clause.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(server + path).post(body.build()).build()).execute()) {
            return r.body().string();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
