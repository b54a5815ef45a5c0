// Stand-in for the Google Maps Android utility library's KmlLayer (it draws on the Google Maps
// renderer, which needs the Google Play services app on the device): reads the Placemarks (name and
// coordinates) of a raw KML resource with the platform's XmlPullParser and, when added to the map,
// joins the map's list of layers; nothing is drawn.
package com.google.maps.android.kml;

import android.content.Context;
import android.util.Xml;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class KmlLayer {
    private final GoogleMap map;
    private final Map<String, List<LatLng>> placemarks = new LinkedHashMap<>();

    public KmlLayer(GoogleMap map, int resourceId, Context context) throws XmlPullParserException, IOException {
        this.map = map;
        InputStream stream = context.getResources().openRawResource(resourceId);
        try {
            parse(stream);
        } finally {
            stream.close();
        }
    }

    private void parse(InputStream stream) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(stream, null);
        boolean inPlacemark = false;
        String name = null;
        List<LatLng> points = new ArrayList<>();
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                if ("Placemark".equals(parser.getName())) {
                    inPlacemark = true;
                    name = null;
                    points = new ArrayList<>();
                } else if (inPlacemark && "name".equals(parser.getName())) {
                    name = parser.nextText().trim();
                } else if (inPlacemark && "coordinates".equals(parser.getName())) {
                    points.addAll(parseCoordinates(parser.nextText()));
                }
            } else if (event == XmlPullParser.END_TAG && "Placemark".equals(parser.getName())) {
                inPlacemark = false;
                placemarks.put(name != null ? name : "Placemark " + (placemarks.size() + 1), points);
            }
            event = parser.next();
        }
    }

    // KML coordinates are "longitude,latitude[,altitude]" tuples separated by whitespace.
    private static List<LatLng> parseCoordinates(String text) throws XmlPullParserException {
        List<LatLng> points = new ArrayList<>();
        for (String tuple : text.trim().split("\\s+")) {
            if (tuple.isEmpty()) {
                continue;
            }
            String[] parts = tuple.split(",");
            if (parts.length < 2) {
                throw new XmlPullParserException("Bad KML coordinates: " + tuple);
            }
            try {
                points.add(new LatLng(Double.parseDouble(parts[1]), Double.parseDouble(parts[0])));
            } catch (NumberFormatException e) {
                throw new XmlPullParserException("Bad KML coordinates: " + tuple);
            }
        }
        return points;
    }

    public void addLayerToMap() {
        if (!map.getLayers().contains(this)) {
            map.getLayers().add(this);
        }
    }

    /** The Placemarks read from the KML, name to points, in file order; for tests. */
    public Map<String, List<LatLng>> getParsedPlacemarks() {
        return placemarks;
    }
}
