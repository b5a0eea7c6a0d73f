package com.blankj.utilcode.util;

/** Stand-in for AndroidUtilCode's StringUtils (not served in an android.support form): only the members this app calls. */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** True for null or a string of only whitespace. */
    public static boolean isTrimEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
