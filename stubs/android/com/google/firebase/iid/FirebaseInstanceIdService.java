// Stand-in for Firebase's FirebaseInstanceIdService (the real one needs Firebase's servers and Google
// Play services): the service an app extends to hear that its push token changed.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
