package com.privenix.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Simple values in the app's "share_data" SharedPreferences.
 */
public class SharedPreferencesUtil {

    private static final String FILE_NAME = "share_data";

    /** Stores a String, Integer, Boolean, Float or Long by its type; anything else as text. */
    public static void saveData(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

}
