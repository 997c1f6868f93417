/*
 * Checks several things in isolation. Both OkHttp signing interceptors must compute the hsn header
 * from the query parameters as sent. TDES decrypt must undo encrypt, a fifteen-digit ID number
 * must pass both age checks, and a progress-message update with no dialog shown must not throw.
 * The QuickAction popup must place its arrow under the centre of its anchor. The send helper runs
 * a request through one interceptor and captures what it passes on, with no network involved.
 */
package main.login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.hengyu.util.HeaderUtil;
import com.hysoft.smartbushz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import main.net.londatiga.android.ActionItem;
import main.net.londatiga.android.HeadersInterceptor;
import main.net.londatiga.android.LoggingHeadersInterceptor;
import main.net.londatiga.android.QuickAction;
import main.utils.base.ProgressDialogUtil;
import main.utils.utils.TDESUtils;
import main.utils.utils.UIUtils;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** The request signature of the network interceptors, and small helpers of main.utils and the popup. */
@RunWith(RobolectricTestRunner.class)
public class SigningAndUtilsTest {

    @Test
    public void queryValuesAreSignedAsSentAndPairedByName() throws IOException {
        // The query repeats id and percent-encodes a plus, a space and a percent sign. The
        // expected map keeps only the first id and the decoded values, sorted by name in the
        // TreeMap. So a signer must decode the values and pair them by name, with the first
        // occurrence winning.
        String url = "http://127.0.0.1:1/list?id=1&id=2&name=x&q=a%2Bb%20100%25";
        Map<String, String> signed = new TreeMap<>();
        signed.put("id", "1");
        signed.put("name", "x");
        signed.put("q", "a+b 100%");
        // Each signer is tried with both a GET and a JSON POST; the expected signature is
        // recomputed from the htm header that the signer itself added.
        for (Interceptor signer : new Interceptor[]{new HeadersInterceptor(), new LoggingHeadersInterceptor()}) {
            for (Request r : new Request[]{new Request.Builder().url(url).build(), new Request.Builder().url(url)
                    .post(RequestBody.create(MediaType.get("application/json"), "{}")).build()}) {
                Request sent = send(signer, r);
                assertEquals(HeaderUtil.getHsn(signed, sent.header("htm")), sent.header("hsn"));
            }
        }
    }

    @Test
    public void tdesDecryptReadsWhatEncryptWrote() {
        byte[] key = TDESUtils.generateKey();
        // Sixteen ASCII bytes are exactly two 8-byte DES blocks, so the round trip does not depend
        // on how a partial block would be padded.
        byte[] data = "12345678abcdefgh".getBytes(StandardCharsets.US_ASCII);
        assertArrayEquals(data, TDESUtils.decrypt(TDESUtils.encrypt(data, key), key));
    }

    @Test
    public void fifteenDigitIdNumberIsRead() {
        assertTrue(UIUtils.isAdult("110105491231002"));
        assertTrue(UIUtils.isAdultThisYear("110105491231002"));
    }

    @Test
    public void loadMessageUpdateWithNoDialogShown() {
        ProgressDialogUtil.UpdateMsg("加载中");
        // Runs any posted update; the test passes as long as nothing throws with no dialog on
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void quickActionArrowPointsAtItsAnchor() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(a);
        View anchor = new View(a);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(40, 40);
        // The 40×40 anchor sits at left 200 and top 300 inside the root, so its horizontal centre
        // is 20 px right of its screen x.
        lp.leftMargin = 200;
        lp.topMargin = 300;
        root.addView(anchor, lp);
        a.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();

        QuickAction q = new QuickAction(a);
        q.addActionItem(new ActionItem(a, 1, "收藏", false));
        q.show(anchor);
        PopupWindow popup = shadowOf(a.getApplication()).getLatestPopupWindow();
        View arrow = popup.getContentView().findViewById(R.id.arrow_down);
        // The popup is taken as centred on the display. With a 480 px display and a 200 px popup,
        // xPos is 140, so an anchor at screen x 200 expects a margin of 200 + 20 − 140 − half the
        // arrow width.
        int xPos = (a.getWindowManager().getDefaultDisplay().getWidth() - popup.getContentView().getMeasuredWidth()) / 2;
        int[] at = new int[2];
        anchor.getLocationOnScreen(at);
        assertEquals(at[0] + 20 - xPos - arrow.getMeasuredWidth() / 2,
                ((ViewGroup.MarginLayoutParams) arrow.getLayoutParams()).leftMargin);
    }

    private static Request send(Interceptor signer, Request r) throws IOException {
        // A one-slot array serves as a holder that the lambda can write into.
        Request[] sent = new Request[1];
        // The capturing interceptor comes after the signer, so it sees the signed request; it
        // answers a canned 200 instead of calling the network, and the response is closed.
        new OkHttpClient.Builder().addInterceptor(signer).addInterceptor(chain -> {
            sent[0] = chain.request();
            return new Response.Builder().request(sent[0]).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(null, "")).build();
        }).build().newCall(r).execute().close();
        return sent[0];
    }
}
