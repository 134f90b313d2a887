/*
 * Mutable row model for one unfinished download. It pairs the video info parsed from the task with
 * its last known download status and byte progress. The presenter builds it with info and status,
 * then overwrites status and sizes in place as downloader callbacks arrive, so a row always shows
 * the latest callback.
 */
package com.syrazo.microvideo.ui.cache;

import com.syrazo.microvideo.api.entity.MVInfo;

import kiwi.framework.downloader.manager.DownloadStatus;

public class CachingItem {

    private MVInfo info;
    private DownloadStatus status;
    /**
     * Bytes so far and expected total; both stay 0 until a progress callback sets them.
     */
    private long downloadedSize;
    private long totalSize;

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public CachingItem (MVInfo info, DownloadStatus status) {
        this.info = info;
        this.status = status;
    }

    public MVInfo getInfo() {
        return info;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public void setStatus(DownloadStatus status) {
        this.status = status;
    }
}
