package com.blankj.utilcode.util;

import com.google.gson.Gson;

/** Stand-in for AndroidUtilCode's GsonUtils (not served in an android.support form): only the members this app calls. */
public final class GsonUtils {

    private static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
