// Stand-in for Google Maps' Marker (the real one comes with the Google Maps client library, which
// needs the Google Play services app on the device): a marker the map holds, made from the
// MarkerOptions it was added with; nothing is drawn, the visibility is kept.
package com.google.android.gms.maps.model;

public final class Marker {
    private final String title;
    private final String snippet;
    private boolean visible;

    public Marker(MarkerOptions options) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("Position is required in MarkerOptions.");
        }
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.visible = options.isVisible();
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
