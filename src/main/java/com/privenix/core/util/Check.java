package com.privenix.core.util;

/**
 * Input checks.
 */
public class Check {

    /** 6 to 16 printable ASCII characters, no spaces. */
    public static boolean passCheck(String pwd) {
        return pwd != null && pwd.matches("[\\x21-\\x7E]{6,16}");
    }

    /** An 11-digit mainland mobile number starting with 1. */
    public static boolean telCheck(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }
}
