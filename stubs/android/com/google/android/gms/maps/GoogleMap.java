// Stand-in for Google Maps' GoogleMap (the real one is a renderer that needs the Google Play services
// app on the device): nothing is drawn; the map keeps the markers (with their visibility) and the KML
// layers it is given and gives them back through getMarkers and getLayers.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.kml.KmlLayer;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<>();
    private final List<KmlLayer> layers = new ArrayList<>();

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
    }

    /** The markers added, in order; for tests. */
    public List<Marker> getMarkers() {
        return markers;
    }

    /** The KML layers added, in order; KmlLayer.addLayerToMap adds itself here. */
    public List<KmlLayer> getLayers() {
        return layers;
    }
}
