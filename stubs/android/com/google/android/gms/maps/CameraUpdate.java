// Stand-in for Google Maps' CameraUpdate (the real one comes with the Google Maps client library,
// which needs the Google Play services app on the device): a camera move; the map draws nothing, so
// the move keeps no target.
package com.google.android.gms.maps;

public final class CameraUpdate {
    CameraUpdate() {
    }
}
