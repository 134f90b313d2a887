/*
 * Carries one download progress report from the download thread to the main handler:
 * ApkDownloadWorker posts it with the values captured at post time, and run hands them back to
 * dispatchProgress.
 */
package com.syrazo.microvideo.util;

final class  ProgressRunnable implements Runnable {
    private final AppUpdateUtil.ApkDownloadWorker worker;
    private final long progress;
    private final long max;
    private ProgressRunnable(AppUpdateUtil.ApkDownloadWorker worker, long progress, long max){
        this.worker = worker;
        this.progress = progress;
        this.max = max;
    }
    public static Runnable create(AppUpdateUtil.ApkDownloadWorker worker, long progress, long max){
        return new ProgressRunnable(worker, progress, max);
    }
    @Override
    public void run() {
        worker.dispatchProgress(progress, max);
    }
}
