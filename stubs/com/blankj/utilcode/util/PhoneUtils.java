package com.blankj.utilcode.util;

import android.content.Intent;
import android.net.Uri;

/** Stand-in for AndroidUtilCode's PhoneUtils (not served in an android.support form): only the members this app calls. */
public final class PhoneUtils {

    private PhoneUtils() {
    }

    /** Opens the dialer with the number filled in. */
    public static void dial(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(intent);
    }
}
