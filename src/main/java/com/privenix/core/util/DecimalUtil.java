package com.privenix.core.util;

import java.util.Locale;

/**
 * Number display.
 */
public class DecimalUtil {

    /** A class-hour amount with one decimal, e.g. 12 -> "12.0". */
    public static String showPeriod(double value) {
        return String.format(Locale.US, "%.1f", value);
    }
}
