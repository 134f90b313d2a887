package com.syrazo.microvideo.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether playing or downloading may go ahead on the current network: always on Wi-Fi, and on
 * other networks only when the matching Wi-Fi-only setting is off.
 */
public class AccessUtils {

    public static boolean isMobilePlayAllowed(Context context) {
        return !AppSettings.getInstance(context.getApplicationContext()).isOnlyWifiPlay() || isWifi(context);
    }

    public static boolean isMobileDownloadAllowed(Context context) {
        return !AppSettings.getInstance(context.getApplicationContext()).isOnlyWifiDownload() || isWifi(context);
    }

    private static boolean isWifi(Context context) {
        NetworkInfo info = NetworkUtil.activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
