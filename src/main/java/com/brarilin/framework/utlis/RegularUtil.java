package com.brarilin.framework.utlis;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Input checks for e-mail addresses and phone numbers.
 */
public class RegularUtil {
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    /**
     * Any phone number: an optional "+", then 5 to 20 digits.
     */
    private static final Pattern PHONE = Pattern.compile("^\\+?[0-9]{5,20}$");
    /**
     * Mainland mobile number: 11 digits starting with 1[3-9].
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9][0-9]{9}$");

    public static boolean checkEMAail(String email) {
        // Surrounding spaces are trimmed before matching; null and "" fail.
        return !TextUtils.isEmpty(email) && EMAIL.matcher(email.trim()).matches();
    }

    public static boolean checkPhone(String phone) {
        return !TextUtils.isEmpty(phone) && PHONE.matcher(phone.trim()).matches();
    }

    public static boolean isMobileNumber(String phone) {
        return !TextUtils.isEmpty(phone) && MOBILE.matcher(phone.trim()).matches();
    }
}
