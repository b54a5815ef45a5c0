// Stand-in for the Google Maps Android utility library's KmlLayer (it draws on the Google Maps
// renderer, which needs the Google Play services app on the device): when added to the map it joins
// the map's list of layers; the KML is not read and nothing is drawn.
package com.google.maps.android.kml;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public class KmlLayer {
    private final GoogleMap map;

    public KmlLayer(GoogleMap map, int resourceId, Context context) throws XmlPullParserException, IOException {
        this.map = map;
    }

    public void addLayerToMap() {
        if (!map.getLayers().contains(this)) {
            map.getLayers().add(this);
        }
    }
}
