/*
 * Base class for the older screens, which call setContentView themselves. It adds one helper,
 * hideSoftKeyBoard, which closes the on-screen keyboard for the view that currently has focus.
 */
package main.smart.base;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

/** Base of the older screens, which set their own layout. */
public class BaseActivity extends AppCompatActivity {
    protected void hideSoftKeyBoard() {
        View focus = getCurrentFocus();
        // Without a focused view there is no window token to pass, so nothing is hidden.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
