package com.syrazo.update.business;

import com.syrazo.update.callback.UpdateDownloadCB;
import com.syrazo.update.util.HandlerUtil;

import java.io.File;

/**
 * Downloads the update package on its own thread. Subclasses do the transfer and call
 * {@link #sendUpdateProgress}; start, completion and errors reach {@link #downloadCB} on the main
 * thread.
 */
public abstract class DownloadWorker {

    protected UpdateDownloadCB downloadCB;

    /** Blocking download of url into target; throws when the package can't be had or used. */
    protected abstract void download(String url, File target) throws Exception;

    protected void sendUpdateProgress(final long current, final long total) {
        HandlerUtil.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                downloadCB.onUpdateProgress(current, total);
            }
        });
    }

    public final void start(final String url, final File target, UpdateDownloadCB callback) {
        downloadCB = callback;
        downloadCB.onUpdateStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Runnable result;
                try {
                    target.getParentFile().mkdirs();
                    download(url, target);
                    result = new Runnable() {
                        @Override
                        public void run() {
                            downloadCB.onUpdateComplete(target);
                        }
                    };
                } catch (final Exception e) {
                    result = new Runnable() {
                        @Override
                        public void run() {
                            downloadCB.onUpdateError(String.valueOf(e.getMessage()));
                        }
                    };
                }
                HandlerUtil.getMainHandler().post(result);
            }
        }, "update-download").start();
    }
}
