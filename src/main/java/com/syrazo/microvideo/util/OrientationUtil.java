/*
 * Reads the current orientation from the context's resource configuration; isLandscape is false
 * for portrait and undefined alike.
 */
package com.syrazo.microvideo.util;

import android.content.Context;
import android.content.res.Configuration;

public class OrientationUtil {
    public static boolean isLandscape(Context context) {
        return getOrientation(context) == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }
}
