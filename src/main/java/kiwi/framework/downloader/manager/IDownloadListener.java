/*
 * Receives task status changes and byte progress; DownloadManager both implements it and relays
 * each call.
 */
package kiwi.framework.downloader.manager;

import kiwi.framework.downloader.manager.entity.DownloadInfo;

public interface IDownloadListener {
   public void onStatusChange(DownloadStatus downloadStatus, DownloadInfo downloadInfo,String msg);

    public void onProgress(DownloadInfo downloadInfo,long currSize,long totalSize);
}
