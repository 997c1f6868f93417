/*
 * Wraps an AlertDialog.Builder so that a title, a message and an OK button can be set in one
 * chain. builder() adds the OK button, which only dismisses the dialog.
 */
package main.view;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A message dialog built in a chain: new ShowAlertDialog(ctx).builder().setTitle(..).setMsg(..).show();
 * its one button closes it.
 */
public class ShowAlertDialog {
    private final AlertDialog.Builder builder;

    public ShowAlertDialog(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public ShowAlertDialog builder() {
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss());
        return this;
    }

    public ShowAlertDialog setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ShowAlertDialog setMsg(String msg) {
        builder.setMessage(msg);
        return this;
    }

    public void show() {
        // Each call creates and shows a new dialog from the same builder.
        builder.show();
    }
}
