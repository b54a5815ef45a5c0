// Stand-in for Google Maps' CameraUpdate (the real one comes with the Google Maps client library,
// which needs the Google Play services app on the device): where a camera move takes the map.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
