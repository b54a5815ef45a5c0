/*
 * Callback base class for requests that answer with a JSON array: callers subclass it and override
 * onStart, onSuccess or onFailure, and any handler left alone only writes a debug log line.
 */
package app.belverex.dkppengawasan.HttpHelper;

import android.util.Log;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;

public class IJSONArray {

    private String TAG = IJSONArray.class.getSimpleName();
    public void onStart() { }

    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        Log.d(TAG, "onSuccess(int, Header[], JSONArray) was not overriden, but callback was received");
    }

    public void onFailure(int statusCode, Header[] headers, Throwable e, JSONArray errorResponse) {
        Log.d(TAG, "onFailure(int, Header[], Throwable, JSONArray) was not overriden, but callback was received");
    }
}
