/*
 * Reads screen size from the given activity's display metrics: width in dp and height in raw
 * pixels.
 */
package com.lannevel.union.sdk.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

public final class UIUtils {
    private UIUtils() {
    }

    public static float getScreenWidthDp(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Pixels divided by density gives dp, e.g. 1080 px at density 3.0 gives 360.0.
        return metrics.widthPixels / metrics.density;
    }

    /**
     * Screen height in px.
     */
    public static int getHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}
