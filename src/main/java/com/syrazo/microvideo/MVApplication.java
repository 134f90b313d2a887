package com.syrazo.microvideo;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.syrazo.update.UpdateConfig;

import kiwi.framework.dollar.$;

public class MVApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
        new $.Builder(this).build();
        kiwi.framework.share.Share.init(this);
        UpdateConfig.getConfig().context(this);
    }
}
