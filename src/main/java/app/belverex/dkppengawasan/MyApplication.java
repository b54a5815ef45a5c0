/*
 * Keeps a static reference to the running Application, so helpers without a Context can reach one,
 * and registers the connectivity receiver for the life of the process. setConnectivityListener
 * writes the static field that CheckConnectivity reads, so one listener is active at a time.
 */
package app.belverex.dkppengawasan;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import app.belverex.dkppengawasan.Helper.CheckConnectivity;

public class MyApplication extends Application {

    /**
     * Null until onCreate runs; getInstance returns it as it is.
     */
    private static MyApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;

        // connectivity changes reach the listener set through setConnectivityListener
        registerReceiver(new CheckConnectivity(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    public void setConnectivityListener(CheckConnectivity.ConnectivityReceiverListener listener) {
        CheckConnectivity.connectivityReceiverListener = listener;
    }
}
