// Stand-in for AMap's map SDK (com.amap.api:3dmap): only the members this app calls.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/** A camera change: a zoom level or a centre, whichever is set. */
public class CameraUpdate {
    final Float zoom;
    final LatLng target;

    CameraUpdate(Float zoom, LatLng target) {
        this.zoom = zoom;
        this.target = target;
    }
}
