// Stand-in for AMap's location SDK (com.amap.api:location): only the members this app calls.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Answers each startLocation once, on the main thread, from the device's position: the newest last known fix of any
 * provider of Android's LocationManager, or error code 1 when there is none. No AMap server is asked.
 */
public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** Takes the options; the stand-in asks no server and answers from the last fix, so they change no answer. */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        handler.post(() -> {
            Location latest = newestFix(context);
            listener.onLocationChanged(latest == null ? new AMapLocation(1) : new AMapLocation(latest));
        });
    }

    /** The device's newest last known fix of any provider, or null (the map's stand-in reads it too). */
    public static Location newestFix(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location latest = null;
        for (String provider : manager.getAllProviders()) {
            Location fix = manager.getLastKnownLocation(provider);
            if (fix != null && (latest == null || fix.getTime() > latest.getTime())) {
                latest = fix;
            }
        }
        return latest;
    }

    public void stopLocation() {
        handler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopLocation();
    }
}
