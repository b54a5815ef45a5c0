package app.belverex.dkppengawasan.Helper;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Tells the screen class of this device, which the menu grid and the banner pager use to pick
 * their pixel sizes.
 */
public class DeviceManager {

    private Context mContext;

    public DeviceManager(Context context) {
        mContext = context;
    }

    /**
     * Screen class from the display metrics:
     * 9 = tablet (smallest side at least 600dp), otherwise by density:
     * 3 = ldpi (up to 120dpi), 1 = mdpi (up to 160dpi), 2 = hdpi (up to 240dpi),
     * 4 = xhdpi (up to 320dpi), 5 = xxhdpi (up to 480dpi), 8 = xxxhdpi (up to 640dpi),
     * 0 = anything denser (the callers' default case).
     */
    public int GetDimensionScreen() {
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        int smallestPx = Math.min(metrics.widthPixels, metrics.heightPixels);
        float smallestDp = smallestPx / metrics.density;
        int dpi = metrics.densityDpi;

        if (smallestDp >= 600) {
            return 9;
        } else if (dpi <= DisplayMetrics.DENSITY_LOW) {
            return 3;
        } else if (dpi <= DisplayMetrics.DENSITY_MEDIUM) {
            return 1;
        } else if (dpi <= DisplayMetrics.DENSITY_HIGH) {
            return 2;
        } else if (dpi <= DisplayMetrics.DENSITY_XHIGH) {
            return 4;
        } else if (dpi <= DisplayMetrics.DENSITY_XXHIGH) {
            return 5;
        } else if (dpi <= DisplayMetrics.DENSITY_XXXHIGH) {
            return 8;
        }
        return 0;
    }
}
