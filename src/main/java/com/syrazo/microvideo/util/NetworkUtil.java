/*
 * Reports whether the device has a connected active network; AccessUtils reuses activeNetwork for
 * its Wi-Fi check.
 */
package com.syrazo.microvideo.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state of the active connection (needs ACCESS_NETWORK_STATE).
 */
public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as no active network, so callers get false rather
        // than an exception.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
