// Stand-in for AMap's map SDK (com.amap.api:3dmap): only the members this app calls.
package com.amap.api.maps;

/** Keeps the map's control settings; the stand-in draws no controls. */
public class UiSettings {
    private boolean zoomControlsEnabled = true;
    private boolean myLocationButtonEnabled;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
