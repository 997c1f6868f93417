// Stand-in for com.jzxiang.pickerview.listener.OnDateSetListener (TimePickerDialog, not served by
// Maven Central): told the picked time in milliseconds when the picker's OK is pressed.
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

public interface OnDateSetListener {
    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
