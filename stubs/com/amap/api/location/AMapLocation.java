// Stand-in for AMap's location SDK (com.amap.api:location): only the members this app calls.
package com.amap.api.location;

import android.location.Location;

/** A fix as the client answers it: the device's position with error code 0, or a non-zero error code without one. */
public class AMapLocation extends Location {
    private final int errorCode;

    AMapLocation(Location fix) {
        super(fix);
        errorCode = 0;
    }

    AMapLocation(int errorCode) {
        super("lbs");
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
