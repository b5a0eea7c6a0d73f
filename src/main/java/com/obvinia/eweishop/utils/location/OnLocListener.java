/*
 * Callback for LocationUtils: onLocSuccess receives the fix, and onError reports a failed attempt.
 */
package com.obvinia.eweishop.utils.location;

import com.amap.api.location.AMapLocation;

public interface OnLocListener {

    void onLocSuccess(AMapLocation location);

    void onError();
}
