package com.syrazo.microvideo.util;

import java.util.Locale;

/**
 * Checks and formats for phone numbers, codes, passwords and play counts.
 */
public class StringUtils {

    /**
     * An 11-digit mobile number starting with 1; null is not one.
     */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /**
     * At least one character, all of them 0-9.
     */
    public static boolean isDigitsOnly(String text) {
        return text != null && text.matches("\\d+");
    }

    /**
     * 6 to 30 letters and digits.
     */
    public static boolean isValidPassword(String password) {
        return password != null && password.matches("[A-Za-z0-9]{6,30}");
    }

    /**
     * 13800000000 -> 138****0000; anything that is not 11 characters is returned as it is.
     */
    public static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * 9999 -> "9999", 12345 -> "1.2万", 230000000 -> "2.3亿".
     */
    public static String formatPlayCount(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        } else if (count < 100000000) {
            return String.format(Locale.US, "%.1f万", count / 10000f);
        }
        return String.format(Locale.US, "%.1f亿", count / 100000000f);
    }
}
