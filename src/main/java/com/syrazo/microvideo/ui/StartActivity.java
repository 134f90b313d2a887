/*
 * Shows a splash layout and, when mobile-network downloading is allowed, resumes all queued
 * downloads. It then makes sure the public download folder exists, stores its path in the
 * application and opens the main screen. From Android 6.0 on, a missing storage permission first
 * triggers the system dialog, and the main screen opens as soon as the user answers. Otherwise
 * setup runs at once and the handler opens the main screen after 2500 ms.
 */
package com.syrazo.microvideo.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.syrazo.microvideo.MVApplication;
import com.syrazo.microvideo.R;
import com.syrazo.microvideo.ui.main.MainActivity;
import com.syrazo.microvideo.util.AccessUtils;

import java.io.File;

import kiwi.framework.dollar.$;
import kiwi.framework.downloader.manager.DownloadManager;

public class StartActivity extends AppCompatActivity {

    /**
     * onCreate's request and onRequestPermissionsResult's switch must use the same code.
     */
    private static final int REQUEST_CODE_PERMISSION = 256;

    /**
     * Created with the activity on the UI thread. handleMessage ignores the message's what value,
     * so any message opens MainActivity; finish() then drops the splash from the back stack.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            startActivity(new Intent(StartActivity.this, MainActivity.class));
            finish();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_start);

        // Queued downloads resume here only when mobile-network downloading is allowed, and this
        // happens before any storage permission check.
        if (AccessUtils.isMobileDownloadAllowed(getApplicationContext())) {
            //如果允许手机网络下载，启动所有下载任务
            DownloadManager.getInstance(getApplicationContext()).startAllTask();
        }

        // Runtime permission requests exist only from API 23 (M); older versions grant the
        // manifest permission at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_PERMISSION);
            } else {
                initFilePath();
                // The splash stays up for 2500 ms before the empty message opens the main screen.
                handler.sendEmptyMessageDelayed(0, 2500);
            }

        } else {
            //if Android SDK version is less than 6.0, just go forward~
            initFilePath();
            handler.sendEmptyMessageDelayed(0, 2500);
        }
    }

    @Override
    protected void onDestroy() {
        // Leaving during the splash cancels the pending move to the main screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION: {
                // an interrupted request delivers empty result arrays
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initFilePath();
                } else {
                    $.toast(this).text(R.string.request_permision_failed).longShow();
                }
            }
            break;

        }

        // This runs for every request code and for both grant and denial, with no delay. After a
        // denial the app still moves on, and this activity leaves the video path unset.
        handler.sendEmptyMessage(0);
    }

    /**
     * Creates MicroVideo and then MicroVideo/download under public external storage, each only if
     * absent, and saves the download folder's absolute path. The cast requires the application
     * class to be MVApplication.
     */
    private void initFilePath() {
        File file = Environment.getExternalStoragePublicDirectory("MicroVideo");
        if (!file.exists()) {
            file.mkdirs();
        }

        // The result is <public storage root>/MicroVideo/download.
        file = new File(file, "download");
        if (!file.exists()) {
            file.mkdirs();
        }

        ((MVApplication) getApplicationContext()).setVideoPath(file.getAbsolutePath());
    }
}
