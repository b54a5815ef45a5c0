// Stand-in for Google Play services' fused LocationListener (the real one needs the Google Play
// services app on the device): receives the fixes asked for with FusedLocationApi.requestLocationUpdates.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
