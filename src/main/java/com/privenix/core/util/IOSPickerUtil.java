package com.privenix.core.util;

import android.content.Context;

import com.bigkoo.pickerview.TimePickerView;

/**
 * Date picker builders.
 */
public class IOSPickerUtil {

    /** A wheel date picker builder titled title; the caller picks the wheels, range and date. */
    public static TimePickerView.Builder getDatePickerBuilderWithoutCancel(Context context,
            TimePickerView.OnTimeSelectListener listener, String title) {
        return new TimePickerView.Builder(context, listener).setTitleText(title);
    }
}
