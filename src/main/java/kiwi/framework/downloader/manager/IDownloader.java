/*
 * Task control operations that DownloadManager implements: adding, pausing, starting and removing
 * a single task, or all tasks at once, optionally limited to one integer type of DownloadInfo. In
 * that implementation, the remove calls taking isDeleteFile also delete the file at the task's
 * parent path and file name.
 */
package kiwi.framework.downloader.manager;

import kiwi.framework.downloader.manager.entity.DownloadInfo;

public interface IDownloader {

    /**
     * 添加一个下载任务
     */
    void addTask(DownloadInfo downloadInfo);

    /**
     * 暂停一个下载任务
     */
    void pauseTask(DownloadInfo downloadInfo);

    /**
     * 暂停所有未完成的任务
     */
    void pauseAllTask();

    /**
     * 暂停类型为type的未完成的任务
     */
    void pauseAllTask(int type);


    /**
     * 重新开始下载一个任务
     */
    void startTask(DownloadInfo downloadInfo);

    /**
     * 重新开始所有在队列中等待下载完成的任务
     */
    void startAllTask();


    /**
     * 重新开始类型为type的在队列中等待下载完成的任务
     */
    void startAllTask(int type);

    /**
     * 移除一个下载任务
     */
    void removeTask(DownloadInfo downloadInfo, boolean isDeleteFile);

    /**
     * 移除类型为type的未完成的下载的任务
     */
    void removeAllUnfinishedTask(int type);

    /**
     * 移除未完成的下载的任务
     */
    void removeAllUnfinishedTask();


    /**
     * 移除已完成下载的任务
     */
    void removeAllFinishedTask(boolean isDeleteFile);

    /**
     * 移除类型为type的完成下载的任务
     */
    void removeAllFinishedTask(int type,boolean isDeleteFile);



}
