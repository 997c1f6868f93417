/*
 * A single-line EditText that shows a close icon as its right compound drawable only while it
 * holds text. When the keyboard's search or done action or an enter key press arrives, it passes
 * the trimmed text to an EditEvent. A finger lifted over the right padding strip while the icon
 * shows empties the field and passes on the now empty text. A TextWatcher keeps the icon in step
 * with the text, so setText from code also shows or hides it. Nothing is passed on while no
 * EditEvent is set.
 */
package main.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A search field: a clear mark at its right end empties it while it holds text, and the search
 * key of the keyboard (or enter) hands the text to the EditEvent; clearing hands over "".
 */
public class ClearEditText extends AppCompatEditText {
    public interface EditEvent {
        void onEdit(String searchKey);
    }

    private EditEvent editEvent;
    private final Drawable clearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearDrawable = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel, null);
        // The icon is sized from the text size, e.g. 48px square for 40px text.
        // setCompoundDrawables uses the bounds already set on a drawable, so they are set here.
        int size = (int) (getTextSize() * 1.2f);
        clearDrawable.setBounds(0, 0, size, size);
        setSingleLine(true);
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // A new field holds no text, so the icon starts hidden.
        showClear(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the whole text after the change, so the icon follows whether the field is
                // empty.
                showClear(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        setOnEditorActionListener((v, actionId, event) -> {
            // IME action codes and a raw enter key are both accepted; for the key only the down
            // event counts, so one press does not report twice.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN)) {
                fire();
                return true;
            }
            return false;
        });
    }

    public void setEditEvent(EditEvent editEvent) {
        this.editEvent = editEvent;
    }

    private void showClear(boolean show) {
        Drawable[] d = getCompoundDrawables();
        // Keeps the left, top and bottom drawables and replaces only the right one.
        setCompoundDrawables(d[0], d[1], show ? clearDrawable : null, d[3]);
    }

    private void fire() {
        if (editEvent != null) {
            editEvent.onEdit(getText() == null ? "" : getText().toString().trim());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getTotalPaddingRight includes the right drawable's width, so this hits the strip where
        // the icon sits. The drawable check makes taps there fall through to normal editing while
        // the field is empty.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            setText("");
            fire();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
