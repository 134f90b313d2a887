/*
 * Process-wide holder of three boolean settings (only-wifi download, only-wifi play,
 * notifications), all defaulting to true. The first getInstance call reads them from the private
 * SETTING preferences into fields. Getters return those cached fields, and each setter updates its
 * field and then writes the preference asynchronously with apply.
 */
package com.syrazo.microvideo.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSettings {
    private static final String KEY_ONLY_WIFI_DOWNLOAD = "only_wifi_download";
    private static final String KEY_ONLY_WIFI_PLAY = "only_wifi_play";
    private static final String KEY_NOTIFY = "notify";
    
    private AppSettings(Context context){
        this.context = context;
        loadPreferences(this.context);
    }

    private void loadPreferences(Context context) {
        preferences  = context.getSharedPreferences("SETTING", Context.MODE_PRIVATE);
        onlyWifiDownload = preferences.getBoolean(KEY_ONLY_WIFI_DOWNLOAD, true);
        onlyWifiPlay = preferences.getBoolean(KEY_ONLY_WIFI_PLAY, true);
        notifyEnabled = preferences.getBoolean(KEY_NOTIFY, true);
    }

    /**
     * Lazily created: the context given on the first call is the one used, and later arguments are
     * ignored.
     */
    public static AppSettings getInstance(Context context) {
        if (instance == null){
            instance = new AppSettings(context);
        }
        return instance;
    }

    public boolean isOnlyWifiDownload() {
        return onlyWifiDownload;
    }

    /**
     * The field changes at once, so isOnlyWifiDownload reflects the new value even before apply
     * has written it.
     */
    public void setOnlyWifiDownload(boolean onlyWifiDownload) {
        this.onlyWifiDownload = onlyWifiDownload;
        preferences.edit().putBoolean(KEY_ONLY_WIFI_DOWNLOAD, onlyWifiDownload).apply();
    }

    public boolean isOnlyWifiPlay() {
        return onlyWifiPlay;
    }

    public void setOnlyWifiPlay(boolean onlyWifiPlay) {
        this.onlyWifiPlay = onlyWifiPlay;
        preferences.edit().putBoolean(KEY_ONLY_WIFI_PLAY, onlyWifiPlay).apply();

    }
    public boolean isNotifyEnabled() {
        return notifyEnabled;
    }

    public void setNotifyEnabled(boolean notifyEnabled) {
        this.notifyEnabled = notifyEnabled;
        preferences.edit().putBoolean(KEY_NOTIFY, notifyEnabled).apply();
    }


    private SharedPreferences preferences;
    private static AppSettings instance;
    private Context context;

    private boolean onlyWifiDownload;
    private boolean onlyWifiPlay;
    private boolean notifyEnabled;

}
