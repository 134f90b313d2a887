package com.syrazo.update;

import android.content.Context;

/**
 * Settings shared by every update check: the application context, set once when the app starts.
 */
public class UpdateConfig {

    private static final UpdateConfig CONFIG = new UpdateConfig();

    private Context context;

    public static UpdateConfig getConfig() {
        return CONFIG;
    }

    public UpdateConfig context(Context context) {
        this.context = context.getApplicationContext();
        return this;
    }

    public Context getContext() {
        return context;
    }
}
