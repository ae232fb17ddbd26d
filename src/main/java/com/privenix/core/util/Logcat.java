package com.privenix.core.util;

import android.util.Log;

/**
 * Log lines under one tag; a null message is logged as "null".
 */
public class Logcat {

    private static final String TAG = "PrivenixTeacher";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
