// Stand-in for com.jzxiang.pickerview.data.Type (TimePickerDialog, not served by Maven Central):
// which wheels the picker shows.
package com.jzxiang.pickerview.data;

public enum Type {
    /** The year alone. */
    YEAR
}
