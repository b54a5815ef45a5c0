/*
 * Base callback for JSON requests. Subclasses override only the handlers they need; onStart does
 * nothing by default, and onSuccess or onFailure left as they are just write a debug line under
 * the class's simple name.
 */
package app.belverex.dkppengawasan.HttpHelper;

import android.util.Log;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class IJSONObject {

    private String TAG = IJSONObject.class.getSimpleName();
    public void onStart() { }

    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        Log.d(TAG, "onSuccess(int, Header[], JSONObject) was not overriden, but callback was received");
    }

    public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
        Log.d(TAG, "onFailure(int, Header[], Throwable, JSONObject) was not overriden, but callback was received");
    }
}
