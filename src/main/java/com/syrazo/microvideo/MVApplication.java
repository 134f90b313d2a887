package com.syrazo.microvideo;

import android.app.Application;
import android.os.Environment;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.File;

import kiwi.framework.dollar.$;

public class MVApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
        new $.Builder(this).build();
    }

    private String videoPath;

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    /**
     * The one download folder: the path set at start, else <external public storage>/MicroVideo/download.
     */
    public String getDownloadPath() {
        return videoPath != null ? videoPath
                : new File(Environment.getExternalStoragePublicDirectory("MicroVideo"), "download").getAbsolutePath();
    }
}
