/*
 * Drives the whole app in one Robolectric test, keeping its own stack of activity controllers in
 * place of the system's back stack. Each step first picks its target: a shown pop-up, else the
 * last showing dialog, else the top activity's window. After each step, settle() runs the looper,
 * starts activities the app asked for and pops finished ones, delivering their results to the
 * activity below. show() then prints the texts and renders a numbered PNG. The fields stack, shot,
 * card and smsShown carry state from step to step.
 */
package main.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.nfc.NfcAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNfcAdapter;

import standin.card.BusCard;

/**
 * Starts the app as a phone would, from the manifest's launcher activity, against the local server, then plays the
 * ';'-separated steps of the system property "steps" and after each step prints the texts of the screen on top (and
 * of a dialog or pop-up window over it) and writes a PNG of its window to target/screens/ (or the property "screens").
 * "click:" and "type:" look in a shown pop-up or dialog. Steps: "click:TEXT" (or id name, or list row);
 * "type:FIELD=VALUE" (VALUE $sms: the last code the SMS stand-in sent);
 * "back"; "wait:SECONDS" (the app's clock runs too); "card:NUMBER=FEN" holds a stand-in bus card to the phone (the
 * same card is kept for the run); "server:/PATH?QUERY" a GET call on the local server, as its back office would
 * make; "grant:PERMISSION" the user allows android.permission.PERMISSION; "tap:X,Y" and "swipe:X1,Y1,X2,Y2" a finger
 * on the screen, in pixels of the PNG. Run by scripts/try-app.sh; left out of the ordinary test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TryApp {
    /**
     * The head is the foreground activity; top(), the card step and settle() all read it.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * Numbers the PNGs that show() writes, one per call, starting at 00.
     */
    private int shot;
    /**
     * Created on the first card step; later card steps reuse it and ignore their NUMBER=FEN.
     */
    private BusCard card;
    /**
     * How many SMSSDK log lines show() has already printed, so each call prints only new ones.
     */
    private int smsShown;

    @Test
    public void tryApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Feature, hardware flag and enabled adapter are all set, so the app finds NFC and card
        // steps can reach it.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(launch);
        settle();
        show("start");
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            Activity top = top();
            // Chosen before the step runs, so click, type, tap and swipe all act on the window
            // that was on top.
            View screen = popUp() != null ? popUp()
                    : dialog() != null ? dialog().getWindow().getDecorView() : top.getWindow().getDecorView();
            if (step.startsWith("click:")) {
                View v = find(screen, step.substring(6), false);
                if (v == null) {
                    System.out.println("!! no view shows \"" + step.substring(6) + "\"");
                } else {
                    // Climbs from the matched view, often a label, to its nearest clickable
                    // ancestor, but stops below an AdapterView so a list row stays the row view.
                    while (v != null && !v.isClickable() && v.getParent() instanceof View
                            && !(v.getParent() instanceof android.widget.AdapterView)) {
                        v = (View) v.getParent();
                    }
                    // A list row is usually not clickable itself, so the list's item click is
                    // fired with its position and id instead; the fourth row gives position 3.
                    if (!v.isClickable() && v.getParent() instanceof android.widget.AdapterView) {
                        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                        int position = list.getPositionForView(v);
                        list.performItemClick(v, position, list.getItemIdAtPosition(position));
                    } else {
                        v.performClick();
                    }
                }
            } else if (step.startsWith("type:")) {
                // The split limit of 2 keeps '=' inside the value: "type:name=a=b" gives field
                // "name" and value "a=b".
                String[] kv = step.substring(5).split("=", 2);
                View v = find(screen, kv[0], true);
                String value = kv.length > 1 ? kv[1] : "";
                if ("$sms".equals(value)) {
                    java.util.List<org.robolectric.shadows.ShadowLog.LogItem> sms =
                            org.robolectric.shadows.ShadowLog.getLogsForTag("SMSSDK");
                    // The greedy ".*: " strips everything up to the last ": ", so "verification
                    // code for ...: 123456" gives "123456"; with no SMS logged yet the field is
                    // cleared.
                    value = sms.isEmpty() ? "" : sms.get(sms.size() - 1).msg.replaceFirst(".*: ", "");
                }
                if (v instanceof EditText) {
                    v.requestFocus(); // as tapping the field does
                    ((EditText) v).setText(value);
                } else {
                    System.out.println("!! no field \"" + kv[0] + "\"");
                }
            } else if (step.startsWith("card:")) {
                String[] kv = step.substring(5).split("=", 2);
                if (card == null) {
                    // FEN defaults to 0 when "=FEN" is left out; a value that is not a number
                    // throws NumberFormatException and ends the run.
                    card = new BusCard(kv[0], Integer.parseInt(kv.length > 1 ? kv[1] : "0"));
                }
                // Hands the card's intent to the foreground activity the way NFC dispatch reaches
                // a running activity.
                stack.peek().newIntent(card.intent());
            } else if (step.startsWith("server:")) {
                java.net.URLConnection c = new java.net.URL(LocalServer.start() + step.substring(7)).openConnection();
                try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                    System.out.println("server: " + (in.hasNext() ? in.next() : ""));
                }
            } else if (step.startsWith("grant:")) {
                shadowOf(app).grantPermissions("android.permission." + step.substring(6));
            } else if (step.startsWith("tap:")) {
                String[] p = step.substring(4).split(",");
                // A down event, then an up event at the same point, both at time 0.
                touch(screen, 0, 0, p[0], p[1]);
                touch(screen, 0, 1, p[0], p[1]);
            } else if (step.startsWith("swipe:")) {
                String[] p = step.substring(6).split(",");
                float x1 = Float.parseFloat(p[0]);
                float y1 = Float.parseFloat(p[1]);
                // Eleven events 30 ms apart: i = 0 is down at the start, i = 10 is up at the end,
                // and 1 to 9 are moves on the straight line between; from 0,0 to 100,200, i = 5
                // gives 50,100.
                for (int i = 0; i <= 10; i++) {
                    touch(screen, i * 30L, i == 0 ? 0 : i == 10 ? 1 : 2,
                            String.valueOf(x1 + (Float.parseFloat(p[2]) - x1) * i / 10),
                            String.valueOf(y1 + (Float.parseFloat(p[3]) - y1) * i / 10));
                }
            } else if (step.equals("back")) {
                top.onBackPressed();
            } else if (step.startsWith("wait:")) {
                // Bounded by wall-clock time; each pass also moves the main looper's clock on by
                // 100 ms, so the app's delayed tasks fire.
                long end = System.currentTimeMillis() + (long) (Double.parseDouble(step.substring(5)) * 1000);
                while (System.currentTimeMillis() < end) {
                    settle();
                    Thread.sleep(50);
                    shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // the app's clock runs too
                }
            }
            // Every step, including an unknown one, is followed by settle() and show(), so each
            // gets its own printout and PNG.
            settle();
            show(step);
        }
    }

    /** A touch event (0 down, 1 up, 2 move) at X,Y on the screen. */
    private static void touch(View screen, long time, int action, String x, String y) {
        // The coordinates are relative to the chosen window's root view, with the down time fixed
        // at 0.
        screen.dispatchTouchEvent(android.view.MotionEvent.obtain(0, time, action, Float.parseFloat(x),
                Float.parseFloat(y), 0));
    }

    /** The window view of the pop-up window (PopupWindow) showing over the screen, if any. */
    private static View popUp() {
        android.widget.PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Returns the root above the content view, so touches and drawing include the pop-up's own
        // decor.
        return pop != null && pop.isShowing() ? pop.getContentView().getRootView() : null;
    }

    /** The dialog showing over the screen, if any. */
    private static android.app.Dialog dialog() {
        android.app.Dialog shown = null;
        // Checks every dialog shown so far and keeps the last one still showing.
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                shown = d;
            }
        }
        return shown;
    }

    private Activity top() {
        return stack.peek().get();
    }

    private void start(Intent intent) {
        // The previous top is paused and stopped before the new controller is pushed; setup() then
        // takes the new activity through to resumed and visible.
        ActivityController<? extends Activity> c = Robolectric.buildActivity(activityClass(intent), intent);
        if (!stack.isEmpty()) {
            stack.peek().pause().stop();
        }
        stack.push(c);
        c.setup();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The intent needs an explicit component; an unknown class name becomes an
            // IllegalStateException.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the network answer, starts what the app started and closes what it finished, as the system would. */
    private void settle() throws InterruptedException {
        // At most 40 rounds. Each round idles the main looper twice around a 25 ms sleep, so
        // network callbacks can post back. Once round is above 2, a round with no change returns.
        // At least four rounds always run: a start in round 0 followed by quiet rounds 1 to 3
        // returns after round 3.
        for (int round = 0; round < 40; round++) {
            Ui.waitUntil(() -> true);
            Thread.sleep(25);
            Ui.waitUntil(() -> true);
            boolean changed = false;
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Intents with no component, such as implicit ones, are taken off the queue but not
            // started.
            if (next != null && next.getComponent() != null) {
                start(next);
                changed = true;
            }
            // The root activity stays on the stack even if it finishes, so top() always has an
            // activity.
            if (!stack.isEmpty() && top().isFinishing() && stack.size() > 1) {
                ActivityController<? extends Activity> done = stack.pop();
                ShadowActivity shadow = shadowOf(done.get());
                done.pause().stop().destroy();
                Activity under = top();
                // The shadow was taken before destroy(); the result is matched to its request by
                // the finished activity's intent.
                shadowOf(under).receiveResult(done.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
                // restart() and resume() bring the activity below back to the foreground, as
                // returning from a child would.
                stack.peek().restart().resume();
                changed = true;
            }
            if (!changed && round > 2) {
                return;
            }
        }
    }

    /**
     * Depth-first in child order, skipping hidden views and their subtrees. A view matches on its
     * exact text, its id's entry name, or its hint when hint is true, as for type steps.
     */
    private static View find(View v, String text, boolean hint) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            if (text.contentEquals(tv.getText()) || (hint && tv.getHint() != null && text.contentEquals(tv.getHint()))
                    || text.equals(idName(v))) {
                return v;
            }
        } else if (text.equals(idName(v))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text, hint);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static String idName(View v) {
        try {
            // Ids of 0 or below, such as View.NO_ID, give null; an id with no resource name throws
            // a RuntimeException, which also gives null.
            return v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void show(String step) throws Exception {
        Activity top = top();
        View root = top.getWindow().getDecorView();
        System.out.println("== after \"" + step + "\": " + top.getClass().getName());
        System.out.print(Ui.texts(root));
        if (dialog() != null) {
            System.out.println("-- dialog:");
            System.out.print(Ui.texts(dialog().getWindow().getDecorView()));
        }
        View pop = popUp();
        if (pop != null) {
            System.out.println("-- pop-up:");
            System.out.print(Ui.texts(pop));
        }
        System.out.println("(last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + ")");
        if (card != null) {
            System.out.println("(card balance: " + card.balance() + " fen)");
        }
        java.util.List<org.robolectric.shadows.ShadowLog.LogItem> sms = org.robolectric.shadows.ShadowLog.getLogsForTag("SMSSDK");
        for (int i = smsShown; i < sms.size(); i++) {
            System.out.println("(SMS stand-in: " + sms.get(i).msg + ")");
        }
        smsShown = sms.size();
        File dir = new File(System.getProperty("screens", "target/screens"));
        dir.mkdirs();
        // Files are named 00.png, 01.png and so on; past 99 the names grow to three digits.
        File png = new File(dir, String.format("%02d.png", shot++));
        // Clamped to at least 1 pixel because Bitmap.createBitmap rejects a zero width or height
        // before layout.
        int w = Math.max(root.getWidth(), 1);
        int h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (pop != null) { // over the dimmed screen, where its gravity puts it
            canvas.drawColor(0x80000000);
            android.graphics.Rect at = new android.graphics.Rect();
            android.view.WindowManager.LayoutParams lp = (android.view.WindowManager.LayoutParams) pop.getLayoutParams();
            // Places the pop-up inside the full window by its gravity and x/y offsets, and the
            // canvas is translated to that spot before drawing.
            android.view.Gravity.apply(lp.gravity, pop.getWidth(), pop.getHeight(), new android.graphics.Rect(0, 0, w, h),
                    lp.x, lp.y, at);
            canvas.translate(at.left, at.top);
            pop.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(screen: " + png.getPath() + ")");
    }
}
