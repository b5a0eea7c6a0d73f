package com.blankj.utilcode.constant;

/** Stand-in for AndroidUtilCode's TimeConstants (not served in an android.support form): only the members this app calls. */
public final class TimeConstants {

    /** One millisecond, the unit of a span in milliseconds. */
    public static final int MSEC = 1;

    private TimeConstants() {
    }
}
