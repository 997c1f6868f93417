/*
 * Counts down on the main thread through one Handler. The instance keeps two values: total, set by
 * setTime, and left, reset from total by each startRun. Each tick reports left, subtracts one
 * second and reposts itself; once left reaches zero or below, the next tick reports finish and
 * stops.
 */
package main.utils.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

/**
 * 倒计时：setTime 设定时长，startRun 后每秒在主线程回调 duringCount（时、分、秒、毫秒），到 0 时回调 finishCount。
 */
public class CountDownUtility {

    public interface CountDown {
        void duringCount(String hour, String minute, String second, String millisecond);

        void finishCount();
    }

    private static final long STEP = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CountDown countDown;
    private long total;
    private long left;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (left <= 0) {
                if (countDown != null) {
                    countDown.finishCount();
                }
                return;
            }
            if (countDown != null) {
                // Example: with left = 90500, the parts are 00, 01, 30 and 500.
                countDown.duringCount(String.format(Locale.CHINA, "%02d", left / 3600000),
                        String.format(Locale.CHINA, "%02d", left / 60000 % 60),
                        String.format(Locale.CHINA, "%02d", left / 1000 % 60),
                        String.format(Locale.CHINA, "%03d", left % 1000));
            }
            // With a remainder, left goes negative. For example, 1500 shows 00:00:01.500, then
            // 00:00:00.500, then the next tick finishes at -500.
            left -= STEP;
            // Reposts with no end condition but the zero check, so the host must call cancelRun
            // when it goes away, or ticks keep arriving.
            handler.postDelayed(this, STEP);
        }
    };

    public void setCountDown(CountDown countDown) {
        this.countDown = countDown;
    }

    public void setTime(int hour, int minute, int second, int millisecond) {
        // Long arithmetic keeps large hours from overflowing int. For example, setTime(0,1,30,0)
        // gives ((0*60+1)*60+30)*1000 = 90000: 90 ticks showing 00:01:30 down to 00:00:01, then
        // finishCount.
        total = ((hour * 60L + minute) * 60L + second) * 1000L + millisecond;
    }

    public void startRun() {
        // Removes any pending tick first, so a restart never runs two chains at once.
        handler.removeCallbacks(tick);
        left = total;
        handler.post(tick);
    }

    /**
     * Leaves left where it stopped, but startRun restarts from total, not from there.
     */
    public void cancelRun() {
        handler.removeCallbacks(tick);
    }
}
