package com.syrazo.microvideo.util;

import android.content.Context;

import com.syrazo.microvideo.MVApplication;
import com.syrazo.microvideo.api.entity.MVInfo;

import java.io.File;

/**
 * The download folder and a cached video's file in it. The folder is the application's download
 * path, the one deletes use too.
 */
public class DownloadFiles {

    public static String getDownloadPath(Context context) {
        return ((MVApplication) context.getApplicationContext()).getDownloadPath();
    }

    /**
     * Named as MVInfo.getDownloadInfo names the downloader's file.
     */
    public static File getDownloadFile(Context context, MVInfo info) {
        return new File(getDownloadPath(context), info.getTitle());
    }
}
