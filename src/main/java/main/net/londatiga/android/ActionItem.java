package main.net.londatiga.android;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One action of a QuickAction: a text with its id; a sticky action leaves the popup open when
 * clicked.
 */
public class ActionItem extends TextView {
    private final int actionId;
    private final boolean sticky;

    public ActionItem(Context context, int actionId, String title, boolean sticky) {
        super(context);
        this.actionId = actionId;
        this.sticky = sticky;
        setText(title);
        setGravity(Gravity.CENTER);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
    }

    public int getActionId() {
        return actionId;
    }

    public boolean isSticky() {
        return sticky;
    }
}
