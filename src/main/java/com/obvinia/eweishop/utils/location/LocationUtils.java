/*
 * Gets a single location fix from the AMap client. The constructor builds the client on the
 * application context with a high-accuracy option. startLoc applies the current option and starts
 * locating. The listener stops the client after its first callback, so each start yields one
 * success or one error report. Options changed after construction, such as the HTTP timeout, take
 * effect only at the next startLoc.
 */
package com.obvinia.eweishop.utils.location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.obvinia.eweishop.InitApp;

/**
 * 功能:定位工具
 */

public class LocationUtils {

    private AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    private OnLocListener mLocListener;

    public LocationUtils() {
        //初始化定位
        mLocationClient = new AMapLocationClient(InitApp.AppContext);
        //设置定位回调监听
        mLocationClient.setLocationListener(new MyLocationListener());
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setOnceLocationLatest(true);
    }

    /**
     * The time is given in seconds and stored in milliseconds, so 10 becomes 10000; call this
     * before startLoc for it to apply.
     */
    public void setHttptimeOut(int time) {
        mLocationOption.setHttpTimeOut(time * 1000);
    }

    public void startLoc() {
        if (mLocationClient != null) {
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        }
    }

    public void stopLoc() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    /**
     * Frees the client's resources; this is meant to be the last call, made after stopLoc.
     */
    public void destoryLoc() {
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    public void setLocListener(OnLocListener locListener) {
        this.mLocListener = locListener;
    }

    class MyLocationListener implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // Error code 0 means the fix succeeded; both branches stop locating so only one result
            // is reported per start.
            if (amapLocation.getErrorCode() == 0) {
                mLocationClient.stopLocation();
                if (mLocListener != null) {
                    mLocListener.onLocSuccess(amapLocation);
                }
            } else {
                mLocationClient.stopLocation();
                if (mLocListener != null) {
                    mLocListener.onError();
                }
            }
        }
    }
}
