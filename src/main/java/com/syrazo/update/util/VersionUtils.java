package com.syrazo.update.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionUtils {

    /**
     * True when the server's dotted version name (e.g. "1.2.10") is above the installed app's
     * versionName, compared part by part as numbers; a missing part counts as 0.
     */
    public static boolean isNewVersion(Context context, String serverVersionName) {
        if (serverVersionName == null) {
            return false;
        }
        String installed;
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        String[] server = serverVersionName.trim().split("\\.");
        String[] local = installed == null ? new String[0] : installed.trim().split("\\.");
        for (int i = 0; i < Math.max(server.length, local.length); i++) {
            long diff = part(server, i) - part(local, i);
            if (diff != 0) {
                return diff > 0;
            }
        }
        return false;
    }

    private static long part(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D.*", "") : "";
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }
}
