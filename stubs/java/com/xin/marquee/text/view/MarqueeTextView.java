// Stand-in for com.xin.marquee.text.view.MarqueeTextView (not served by Maven Central): a one-line
// TextView whose text scrolls sideways between start() and stop(), using TextView's own marquee.
package com.xin.marquee.text.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    public void start() {
        setSelected(true);
    }

    public void stop() {
        setSelected(false);
    }
}
