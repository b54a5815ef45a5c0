// Stand-in for Google Maps' BitmapDescriptor (the real one comes with the Google Maps client library,
// which needs the Google Play services app on the device): the image a marker is drawn with; nothing
// is drawn, so it keeps no image.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
