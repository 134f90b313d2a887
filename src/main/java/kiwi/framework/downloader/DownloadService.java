/*
 * An Android bound service that only holds a DownloadManager reference. A client binds, receives a
 * MyBinder, uses it to hand in the manager or obtain the service itself, and calls release to drop
 * the reference.
 */
package kiwi.framework.downloader;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import kiwi.framework.downloader.manager.DownloadManager;

// 下载后台service，持有DownloadManager引用
public class DownloadService extends Service {
    /**
     * Null until a client sets it through MyBinder, and null again after release.
     */
    private DownloadManager downloadManager;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new binder, but every binder writes to and returns this same service
        // instance.
        return new MyBinder();
    }

    public void release() {
        this.downloadManager = null;
    }

    public class MyBinder extends Binder {
        public void setDownloadManager(DownloadManager downloadManager) {
            DownloadService.this.downloadManager = downloadManager;
        }

        public DownloadService getService() {
            return DownloadService.this;
        }
    }
}
