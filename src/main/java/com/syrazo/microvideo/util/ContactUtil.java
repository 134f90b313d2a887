package com.syrazo.microvideo.util;

import java.util.regex.Pattern;

/**
 * Checks the contact a user leaves with feedback: a mobile number or an e-mail address.
 */
public class ContactUtil {
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    private static final Pattern EMAIL = Pattern.compile("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");

    public static boolean isPhone(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }
}
