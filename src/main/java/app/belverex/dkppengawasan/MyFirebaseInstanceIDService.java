/*
 * Reacts to Firebase token refreshes by posting the new token, together with the device id, to the
 * backend auth endpoint. The post is sent only when a user session is logged in, because it
 * carries the stored bearer token from SessionManager.
 */
package app.belverex.dkppengawasan;

import android.Manifest;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import app.belverex.dkppengawasan.Helper.Utility;
import app.belverex.dkppengawasan.HttpHelper.IJSONObject;
import app.belverex.dkppengawasan.HttpHelper.RequestHandler;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.loopj.android.http.RequestParams;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    private static final String TAG = "MyFirebaseInstanceIDService";
    /**
     * Called if InstanceID token is updated.
     */
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // Firebase calls onTokenRefresh whenever the token changes; the new value is passed
        // straight on for sending.
        Log.d("Refreshtoken:",  refreshedToken);
        // Sending reg id to your server
        sendRegistrationToServer(refreshedToken);

    }
    /**
     * Persist token to the server.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
        ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        sendToServer(token);
    }

    /**
     * A new SessionManager is read on each call. When no session is logged in, nothing is sent and
     * the token is not kept for later. The request is made through RequestHandler.postSync.
     */
    private void sendToServer(String token) {
        SessionManager session = new SessionManager(this);
        if(session.isLoggedIn()) {
            RequestHandler client = new RequestHandler(this);
            RequestParams params = new RequestParams();
            params.put("device_id", Utility.getDeviceID(this));
            params.put("firebase_id", token);
            Log.d("firebaseToken", token);
            client.postSync("https://api.backend.example/api/v1/auth/firebase", params, session.getUsableToken(), new IJSONObject() {
            });
        }
    }
}
