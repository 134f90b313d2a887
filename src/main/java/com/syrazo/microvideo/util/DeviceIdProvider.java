package com.syrazo.microvideo.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * A stable id for this installation, sent with the recommended feed requests: a random UUID made
 * on first use and kept in SharedPreferences.
 */
public class DeviceIdProvider {

    private final SharedPreferences preferences;

    private DeviceIdProvider(Context context) {
        preferences = context.getSharedPreferences("DEVICE", Context.MODE_PRIVATE);
    }

    public static DeviceIdProvider getInstance(Context context) {
        return new DeviceIdProvider(context.getApplicationContext());
    }

    public String getDeviceId() {
        String id = preferences.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("device_id", id).apply();
        }
        return id;
    }
}
