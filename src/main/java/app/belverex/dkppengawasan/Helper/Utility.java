package app.belverex.dkppengawasan.Helper;

import android.content.Context;
import android.provider.Settings;

public class Utility {

    /**
     * The device id sent with the push id: the ANDROID_ID of this device.
     */
    public static String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
