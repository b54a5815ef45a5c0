// Stand-in for Google Maps' BitmapDescriptor (the real one comes with the Google Maps client library,
// which needs the Google Play services app on the device): the image a marker is drawn with.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
