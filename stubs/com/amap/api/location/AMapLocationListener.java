// Stand-in for AMap's location SDK (com.amap.api:location): only the members this app calls.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
