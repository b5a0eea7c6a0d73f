package com.blankj.utilcode.util;

import java.util.regex.Pattern;

/** Stand-in for AndroidUtilCode's RegexUtils (not served in an android.support form): only the members this app calls. */
public final class RegexUtils {

    /** Simple mainland mobile number: 1 followed by ten digits. */
    private static final Pattern MOBILE_SIMPLE = Pattern.compile("^[1]\\d{10}$");

    private RegexUtils() {
    }

    public static boolean isMobileSimple(CharSequence input) {
        return input != null && input.length() > 0 && MOBILE_SIMPLE.matcher(input).matches();
    }
}
