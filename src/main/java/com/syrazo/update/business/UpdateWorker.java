package com.syrazo.update.business;

import android.content.Context;
import android.content.pm.PackageManager;

import com.syrazo.update.UpdateConfig;
import com.syrazo.update.model.Update;
import com.syrazo.update.model.UpdateParser;

/**
 * Asks the update service for the latest version. Subclasses do the request; UpdateBuilder calls
 * {@link #fetch} and {@link #isNewer} on its worker thread.
 */
public abstract class UpdateWorker {

    /** Blocking request to url; returns the raw answer for the parser. */
    protected abstract String check(String url) throws Exception;

    /** By default an update is newer when its version code is above the installed app's. */
    protected boolean isNewVersion(Update update) {
        Context context = UpdateConfig.getConfig().getContext();
        try {
            return update.getVersionCode() > context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public final Update fetch(String url, UpdateParser parser) throws Exception {
        return parser.parse(check(url));
    }

    public final boolean isNewer(Update update) {
        return isNewVersion(update);
    }
}
