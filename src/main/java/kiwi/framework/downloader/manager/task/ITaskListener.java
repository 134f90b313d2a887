/*
 * Callbacks through which a task reports its status changes and progress to the executor that owns
 * it.
 */
package kiwi.framework.downloader.manager.task;

import kiwi.framework.downloader.manager.DownloadStatus;
import kiwi.framework.downloader.manager.entity.Task;

interface ITaskListener {

    void onTaskStatusChange(Task task, DownloadStatus status, String errorMessage);

    void onTaskProgress(Task task);
}
