// Stand-in for com.jzxiang.pickerview.TimePickerDialog (not served by Maven Central): a dialog with
// a title, a NumberPicker wheel for the year between the minimum and maximum times, and cancel / OK
// buttons. OK hands the current time with the picked year (kept within the bounds) to the callback.
package com.jzxiang.pickerview;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {
    private Builder config;
    private NumberPicker yearPicker;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(getContext());
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(config.themeColor);
        Button cancel = new Button(getContext());
        cancel.setText(config.cancelString);
        cancel.setOnClickListener(v -> dismiss());
        bar.addView(cancel);
        TextView title = new TextView(getContext());
        title.setText(config.titleString);
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button sure = new Button(getContext());
        sure.setText(config.sureString);
        sure.setOnClickListener(v -> sure());
        bar.addView(sure);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(getContext());
        wheels.setGravity(Gravity.CENTER);
        wheels.setPadding(pad, pad, pad, pad);
        Calendar min = calendar(config.minMillseconds);
        Calendar max = calendar(config.maxMillseconds);
        yearPicker = new NumberPicker(getContext());
        yearPicker.setMinValue(min.get(Calendar.YEAR));
        yearPicker.setMaxValue(max.get(Calendar.YEAR));
        yearPicker.setValue(calendar(config.currentMillseconds).get(Calendar.YEAR));
        yearPicker.setWrapSelectorWheel(config.cyclic);
        // Text colour and size reach the wheel only from Android 10, where NumberPicker first
        // offers setters for them. On older versions the wheel keeps the platform look, unlike the
        // library's own wheel, which draws with these settings on any version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            yearPicker.setTextColor(config.selectorColor);
            yearPicker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, config.textSize,
                    getResources().getDisplayMetrics()));
        }
        wheels.addView(yearPicker);
        TextView yearLabel = new TextView(getContext());
        yearLabel.setText(config.yearText);
        yearLabel.setTextColor(config.normalColor);
        wheels.addView(yearLabel);
        root.addView(wheels);
        return root;
    }

    private void sure() {
        yearPicker.clearFocus(); // commits a year typed into the wheel's field
        // Only the year comes from the wheel, unlike the library, whose other wheels pick the
        // rest. Month, day and time of day are kept from the current time. Calendar is lenient by
        // default, so a kept February 29 set into a non-leap year rolls on to March 1.
        Calendar picked = calendar(config.currentMillseconds);
        picked.set(Calendar.YEAR, yearPicker.getValue());
        // The result is clamped to the bounds because the kept month and day can place the picked
        // year's instant outside them. An example is the minimum year with a kept date earlier in
        // the year than the minimum.
        long millseconds = Math.max(config.minMillseconds, Math.min(config.maxMillseconds, picked.getTimeInMillis()));
        if (config.callBack != null) {
            config.callBack.onDateSet(this, millseconds);
        }
        dismiss();
    }

    private static Calendar calendar(long millseconds) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millseconds);
        return c;
    }

    public static class Builder {
        private OnDateSetListener callBack;
        private String cancelString = "Cancel";
        private String sureString = "OK";
        private String titleString = "";
        private String yearText = "";
        private boolean cyclic = true;
        private long minMillseconds = 0;
        private long maxMillseconds = System.currentTimeMillis() + 100L * 365 * 24 * 60 * 60 * 1000;
        private long currentMillseconds = System.currentTimeMillis();
        private int themeColor = Color.DKGRAY;
        private int normalColor = Color.GRAY;
        private int selectorColor = Color.BLACK;
        private int textSize = 15;

        public Builder setCallBack(OnDateSetListener callBack) {
            this.callBack = callBack;
            return this;
        }

        public Builder setCancelStringId(String cancelString) {
            this.cancelString = cancelString;
            return this;
        }

        public Builder setSureStringId(String sureString) {
            this.sureString = sureString;
            return this;
        }

        public Builder setTitleStringId(String titleString) {
            this.titleString = titleString;
            return this;
        }

        public Builder setYearText(String yearText) {
            this.yearText = yearText;
            return this;
        }

        /** Only the year wheel exists here, so the month label is not shown. */
        public Builder setMonthText(String monthText) {
            return this;
        }

        /** Only the year wheel exists here, so the day label is not shown. */
        public Builder setDayText(String dayText) {
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setMinMillseconds(long minMillseconds) {
            this.minMillseconds = minMillseconds;
            return this;
        }

        public Builder setMaxMillseconds(long maxMillseconds) {
            this.maxMillseconds = maxMillseconds;
            return this;
        }

        public Builder setCurrentMillseconds(long currentMillseconds) {
            this.currentMillseconds = currentMillseconds;
            return this;
        }

        public Builder setThemeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        /** Type.YEAR, the year wheel, is the only kind here. */
        public Builder setType(Type type) {
            return this;
        }

        public Builder setWheelItemTextNormalColor(int normalColor) {
            this.normalColor = normalColor;
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int selectorColor) {
            this.selectorColor = selectorColor;
            return this;
        }

        public Builder setWheelItemTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public TimePickerDialog build() {
            TimePickerDialog dialog = new TimePickerDialog();
            dialog.config = this;
            return dialog;
        }
    }
}
