// Stand-in for Google Play services' ConnectionResult (the real one comes with the Google Play services
// client library and the Google Play services app on the device): the outcome of a failed
// GoogleApiClient connection, an error code; no failure here has a resolution.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public final class ConnectionResult {
    public static final int SERVICE_MISSING = 1;

    private final int statusCode;

    public ConnectionResult(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean hasResolution() {
        return false;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
    }

    public int getErrorCode() {
        return statusCode;
    }
}
