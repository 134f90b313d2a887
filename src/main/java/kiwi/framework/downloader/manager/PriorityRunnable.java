/*
 * Base for pool tasks, carrying the DownloadInfo it downloads and a mutable priority that
 * DownloadManager's work queue compares, higher first.
 */
package kiwi.framework.downloader.manager;

import kiwi.framework.downloader.CancelDownloadExt;
import kiwi.framework.downloader.manager.entity.DownloadInfo;

public abstract class PriorityRunnable implements Runnable,CancelDownloadExt {
    private int priority;

    private DownloadInfo downloadInfo;

    public PriorityRunnable(int priority,DownloadInfo downloadInfo){
        this.priority = priority;
        this.downloadInfo = downloadInfo;
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    /**
     * A new priority does not reorder a runnable already in the queue; it must be removed and
     * resubmitted.
     */
    public void setPriority(int priority){
        this.priority = priority;
    }

    public int getPriority(){
        return priority;
    }
}
