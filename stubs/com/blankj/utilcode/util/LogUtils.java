package com.blankj.utilcode.util;

import android.util.Log;

/** Stand-in for AndroidUtilCode's LogUtils (not served in an android.support form): only the members this app calls. */
public final class LogUtils {

    private LogUtils() {
    }

    public static void v(Object... contents) {
        log(Log.VERBOSE, callerTag(), contents);
    }

    public static void d(Object... contents) {
        log(Log.DEBUG, callerTag(), contents);
    }

    public static void i(Object... contents) {
        log(Log.INFO, callerTag(), contents);
    }

    public static void eTag(String tag, Object... contents) {
        log(Log.ERROR, tag, contents);
    }

    private static void log(int priority, String tag, Object... contents) {
        Log.println(priority, tag, format(contents));
    }

    /** One value as is; several as "args[i] = value" lines. Throwables show their stack trace. */
    private static String format(Object... contents) {
        if (contents == null) return "null";
        if (contents.length == 1) return valueOf(contents[0]);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < contents.length; i++) {
            if (i > 0) sb.append('\n');
            sb.append("args[").append(i).append("] = ").append(valueOf(contents[i]));
        }
        return sb.toString();
    }

    private static String valueOf(Object o) {
        if (o instanceof Throwable) return Log.getStackTraceString((Throwable) o);
        return String.valueOf(o);
    }

    /** Simple name of the class that called the log method. */
    private static String callerTag() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        String name = trace.length > 2 ? trace[2].getClassName() : "LogUtils";
        name = name.substring(name.lastIndexOf('.') + 1);
        int inner = name.indexOf('$');
        return inner > 0 ? name.substring(0, inner) : name;
    }
}
