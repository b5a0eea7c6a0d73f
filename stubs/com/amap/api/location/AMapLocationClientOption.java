// Stand-in for AMap's location SDK (com.amap.api:location): only the members this app calls.
package com.amap.api.location;

/** Keeps the options set; the stand-in client asks no server, so none of them changes its answer. */
public class AMapLocationClientOption {
    private AMapLocationMode locationMode;
    private boolean onceLocationLatest;
    private long httpTimeOut;

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    public void setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void setOnceLocationLatest(boolean onceLocationLatest) {
        this.onceLocationLatest = onceLocationLatest;
    }

    public void setHttpTimeOut(long httpTimeOut) {
        this.httpTimeOut = httpTimeOut;
    }
}
