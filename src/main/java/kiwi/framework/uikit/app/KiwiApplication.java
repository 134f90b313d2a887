package kiwi.framework.uikit.app;

import android.app.Application;

/**
 * onCreate only calls the platform's version. This class takes effect only if named in the
 * manifest.
 */
public class KiwiApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
