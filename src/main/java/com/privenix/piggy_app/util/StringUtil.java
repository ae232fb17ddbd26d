/*
 * Null and "" count as empty, while a string of spaces such as " " does not.
 */
package com.privenix.piggy_app.util;

/**
 * Null-safe emptiness checks.
 */
public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }
}
