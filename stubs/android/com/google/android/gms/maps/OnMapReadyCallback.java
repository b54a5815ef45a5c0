// Stand-in for Google Maps' OnMapReadyCallback (the real one comes with the Google Maps client
// library, which needs the Google Play services app on the device): gets the map once it is ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
