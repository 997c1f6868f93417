/*
 * Draws a stroked arc that starts at twelve o'clock and sweeps clockwise by the progress
 * percentage. It is green while running and red with a cross after finishFail; a later setProgress
 * clears the failure and turns it green again.
 */
package main.nfc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring that fills with the progress (0-100, set from any thread) and shows a cross when it ends in failure. */
public class SuperLoadingProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Both flags are volatile so setters can run off the UI thread; postInvalidate queues the
     * redraw on the UI thread.
     */
    private volatile int progress;
    private volatile boolean failed;

    public SuperLoadingProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        failed = false;
        postInvalidate();
    }

    public void finishFail() {
        failed = true;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The square is the smaller view side less the 8 px stroke, inset 4 px so the stroke stays
        // inside the view. A 200x160 view gives s = 152 and a rect from 4 to 156.
        float s = Math.min(getWidth(), getHeight()) - 8;
        RectF r = new RectF(4, 4, 4 + s, 4 + s);
        paint.setColor(failed ? Color.RED : Color.rgb(0x2E, 0x7D, 0x32));
        // 360f makes the sweep float math, so progress 25 gives 90 degrees and 33 gives 118.8.
        canvas.drawArc(r, -90, 360f * progress / 100, false, paint);
        if (failed) {
            // Each stroke of the cross spans the middle third of the square, corner to corner.
            canvas.drawLine(r.left + s / 3, r.top + s / 3, r.right - s / 3, r.bottom - s / 3, paint);
            canvas.drawLine(r.right - s / 3, r.top + s / 3, r.left + s / 3, r.bottom - s / 3, paint);
        }
    }
}
