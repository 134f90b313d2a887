/*
 * Runs one download group as a prioritized runnable. On run it loads the TaskGroup record keyed by
 * the download URL, or inserts a new one, and resets it to PENDING. It then asks the parser to
 * split the download into ParsedInfo entries, reuses the stored Task records when their count
 * matches, and otherwise replaces them, before calling run() on one DownloadTaskRunnable per task
 * in turn. Runnable callbacks update each Task and flow through onTaskStatusChange, which rolls
 * task state up into group status, database rows and listener events. The shared volatile
 * desiredStatus is checked between steps: CANCEL, ERROR or PAUSE count as interrupted, stop later
 * steps and cancel live runnables.
 */
package kiwi.framework.downloader.manager.task;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kiwi.framework.downloader.download.DownloadTaskRunnable;
import kiwi.framework.downloader.manager.DownloadStatus;
import kiwi.framework.downloader.manager.IDownloadListener;
import kiwi.framework.downloader.manager.PriorityRunnable;
import kiwi.framework.downloader.manager.db.DownloadDbHelper;
import kiwi.framework.downloader.manager.entity.DownloadInfo;
import kiwi.framework.downloader.manager.entity.ParsedInfo;
import kiwi.framework.downloader.manager.entity.Task;
import kiwi.framework.downloader.manager.entity.TaskGroup;
import kiwi.framework.downloader.manager.parser.IDownloadInfoParser;

/**
 * description：所有下载的任务
 */
public class DownloadTaskExecutor extends PriorityRunnable implements ITaskListener {

    private static final String TAG = DownloadTaskExecutor.class.getSimpleName();
    private static final boolean DEBUG = true;

    private DownloadDbHelper dbHelper;
    /**
     * Written by callers on other threads and read by the worker between steps; volatile makes
     * each new value visible to those checks.
     */
    private volatile DownloadStatus desiredStatus = DownloadStatus.PENDING;
    private IDownloadListener downloadListener;
    private DownloadInfo downloadInfo;
    private TaskGroup taskGroup;
    private IDownloadInfoParser downloadInfoParser;

    // 下载文件总的字节数
    private long parsedGroupFileLength;
    /**
     * Tasks of the current run. Iteration is done inside synchronized(taskList), because a
     * synchronized list only guards single calls.
     */
    private final List<Task> taskList;
    /**
     * Copy-on-write, so interruptDownload can iterate from another thread while the download loop
     * is still adding runnables.
     */
    private List<DownloadTaskRunnable> taskRunnableList;

    public DownloadTaskExecutor(Context context, int priority, DownloadInfo downloadInfo, IDownloadInfoParser downloadInfoParser) {
        super(priority, downloadInfo);
        this.downloadInfo = downloadInfo;
        this.downloadInfoParser = downloadInfoParser;
        this.dbHelper = DownloadDbHelper.getInstance(context);
        this.taskList = Collections.synchronizedList(new ArrayList<>());
        this.taskRunnableList = new CopyOnWriteArrayList<>();
    }

    public void setDownloadListener(IDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /**
     * Only the three interrupting statuses cancel live runnables. Setting PENDING clears the
     * interrupted state but does not start anything.
     */
    public void setDesireStatus(DownloadStatus desireStatus) {
        this.desiredStatus = desireStatus;
        if (isInterrupted()) {
            interruptDownload();
        }
    }

    /**
     * Cancels each runnable that is not already canceled. Each canceled() callback then reports
     * desiredStatus for its task.
     */
    private void interruptDownload() {
        if (!taskRunnableList.isEmpty()) {
            for (DownloadTaskRunnable runnable : taskRunnableList) {
                if (!runnable.isCanceled()) {
                    runnable.cancel();
                }
            }
        }
    }

    @Override
    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    /**
     * The group record is keyed by URL, so running the same URL again picks up the stored record
     * and its tasks. A null parser fails fast, before any database work.
     */
    private synchronized void execute() {

        if (downloadInfoParser == null) {
            throw new IllegalArgumentException("parser should not be null");
        }

        // 任务组下载信息数据
        taskGroup = dbHelper.getDaoSession().getTaskGroupDao().load(downloadInfo.getUrl());

        // A new record is inserted already PENDING, with no status event. An existing record in
        // another state is reset, saved, and reported as PENDING.
        if (taskGroup == null) {
            taskGroup = new TaskGroup(downloadInfo, DownloadStatus.PENDING.value());
            dbHelper.getDaoSession().getTaskGroupDao().insert(taskGroup);
        } else if (taskGroup.getDownloadStatus() != DownloadStatus.PENDING.value()) {
            taskGroup.setDownloadStatus(DownloadStatus.PENDING.value());
            dbHelper.getDaoSession().getTaskGroupDao().update(taskGroup);
            if (!isInterrupted()) {
                notifyStatusChanged(DownloadStatus.PENDING);
            }
        }

        if (!isInterrupted()) {
            parseDownloadInfo();
        } else {
            notifyStatusChanged(desiredStatus);
        }
    }

    private void parseDownloadInfo() {

        notifyStatusChanged(DownloadStatus.PARSING);

        // Parsing may take a while, so interruption is checked again right after it returns.
        List<ParsedInfo> parsedInfoList = downloadInfoParser.parse(downloadInfo);

        if (isInterrupted()) {
            notifyStatusChanged(desiredStatus);
        } else {
            if (parsedInfoList != null && !parsedInfoList.isEmpty()) {
                parsedGroupFileLength = 0;
                for (ParsedInfo info : parsedInfoList) {
                    parsedGroupFileLength += info.getFileLength();
                }

                // 主动通知初始进度
                if (parsedGroupFileLength > 0) {
                    // An initial 0-of-total event is sent only when the parser gave a known size;
                    // e.g. lengths 100 and 200 give progress 0/300.
                    notifyProgress(0, parsedGroupFileLength);
                }

                // 有record获取task record，继续下载
                List<Task> taskList = taskGroup.getTaskList();
                if (taskList == null || taskList.isEmpty()) {
                    newDownloadTask(parsedInfoList);
                } else {
                    // Only the counts are compared. Stored tasks with the same count are resumed
                    // as they are, whatever their URLs.
                    if (taskList.size() == parsedInfoList.size()) {
                        continueDownloadTask(taskList);
                    } else {
                        // 与解析不一致，删除数据库记录，创建新的下载任务
                        deleteTaskRecord(taskList);
                        newDownloadTask(parsedInfoList);
                    }
                }
            } else {
                notifyStatusChanged(DownloadStatus.ERROR, "解析出的数据为空");
            }
        }
    }

    private void newDownloadTask(List<ParsedInfo> parsedInfoList) {

        // 解析后-直接新建task
        List<Task> newTasks = new ArrayList<>();
        for (int i = 0; i < parsedInfoList.size(); i++) {
            ParsedInfo info = parsedInfoList.get(i);
            Task task = new Task();
            task.setBaseUrl(info.getBaseUrl());
            task.setDownloadUrl(info.getDownloadUrl());
            // The index follows the parser's list order.
            task.setIndex(i);
            task.setParentPath(info.getParentPath());
            task.setFileName(info.getFileName());
            newTasks.add(task);
        }
        // Rows are inserted in one transaction before anything runs. If an interruption stops the
        // run here, the rows stay and are reused on the next run when the count still matches.
        dbHelper.getDaoSession().getTaskDao().insertInTx(newTasks);

        if (!isInterrupted()) {
            continueDownloadTask(newTasks);
        }
    }

    /**
     * The lock on taskList is held for the whole loop, and each runnable's run() is called in list
     * order.
     */
    private void continueDownloadTask(final List<Task> tasks) {
        synchronized (taskList) {
            if (tasks != null && !tasks.isEmpty()) {
                notifyStatusChanged(DownloadStatus.DOWNLOADING);
                // Both lists are replaced, so progress, completion and file deletion only see the
                // tasks of this run.
                taskList.clear();
                taskRunnableList.clear();
                taskList.addAll(tasks);
                for (final Task task : taskList) {
                    // An error or a pause of an earlier task starts none of the later ones.
                    if (isInterrupted()) break;
                    DownloadTaskRunnable runnable = new DownloadTaskRunnable(task.getDownloadUrl(),
                            task.getParentPath().concat(File.separator).concat(task.getFileName())) {
                        @Override
                        public void onSpeedChange(float speed) {

                        }

                        @Override
                        public void onSizeChange(long current, long newTotal) {
                            // A size update that arrives after an interruption cancels every live
                            // runnable instead of recording the update.
                            if (DownloadTaskExecutor.this.isInterrupted()) {
                                DownloadTaskExecutor.this.interruptDownload();
                            } else {
                                // Sizes are stored only on the in-memory Task, not written to the
                                // database here.
                                task.setTotal(newTotal);
                                task.setCurrent(current);
                                DownloadTaskExecutor.this.checkTaskGroupProgress();
                            }
                        }

                        @Override
                        public void success() {
                            DownloadTaskExecutor.this.onTaskStatusChange(task, DownloadStatus.COMPLETE, "");
                        }

                        @Override
                        public void error(Exception e) {
                            DownloadTaskExecutor.this.onTaskStatusChange(task, DownloadStatus.ERROR, e.getMessage());
                            // Deletes the files of every task in taskList, not just the one that
                            // failed.
                            DownloadTaskExecutor.this.deleteFile();
                        }

                        @Override
                        public void canceled() {
                            DownloadTaskExecutor.this.onTaskStatusChange(task, desiredStatus, "");
                            // A pause keeps partial files. Only a forced cancel deletes them.
                            if (desiredStatus == DownloadStatus.CANCEL) {
                                DownloadTaskExecutor.this.deleteFile();
                            }
                        }
                    };
                    taskRunnableList.add(runnable);
                    runnable.run();
                }
            }
        }
    }

    private void deleteFile() {
        synchronized (taskList) {
            // 删除文件
            for (Task task : taskList) {
                new File(task.getParentPath(), task.getFileName()).delete();
            }
        }
    }

    /**
     * Group progress is sent only when every task in taskList has both total and current set. E.g.
     * with three tasks, where only the first has reported a size, nothing is sent.
     */
    private void checkTaskGroupProgress() {
        boolean progressEnable = true;
        synchronized (taskList) {
            if (!taskList.isEmpty()) {
                for (Task task : taskList) {
                    progressEnable = progressEnable & (task.getTotal() != null && task.getCurrent() != null);
                    if (!progressEnable) break;
                }
            }
        }
        if (progressEnable) {
            notifyProgress(getGroupCurrent(), getGroupTotal());
        }
    }

    private void deleteTaskRecord(List<Task> tasks) {
        dbHelper.getDaoSession().getTaskDao().deleteInTx(tasks);
    }

    private void notifyStatusChanged(DownloadStatus downloadStatus) {
        notifyStatusChanged(downloadStatus, null);
    }

    /**
     * PENDING, PARSING, DOWNLOADING and COMPLETE do not count as interrupted.
     */
    private boolean isInterrupted() {
        return desiredStatus == DownloadStatus.CANCEL || desiredStatus == DownloadStatus.ERROR || desiredStatus == DownloadStatus.PAUSE;
    }

    private void notifyStatusChanged(DownloadStatus downloadStatus, String errorMessage) {
        if (downloadListener != null) {
            downloadListener.onStatusChange(downloadStatus, downloadInfo, errorMessage);
        }
    }

    /**
     * Progress is dropped while interrupted, but status events are still sent.
     */
    private void notifyProgress(final long currentLength, final long totalLength) {
        if (!isInterrupted() && downloadListener != null) {
            downloadListener.onProgress(downloadInfo, currentLength, totalLength);
        }
    }

    /**
     * Each task status is saved first. The group status is then derived from it.
     */
    @Override
    public void onTaskStatusChange(final Task task, DownloadStatus currentTaskStatus, final String errorMessage) {

        task.setDownloadStatus(currentTaskStatus.value());
        dbHelper.getDaoSession().getTaskDao().update(task);

        switch (currentTaskStatus) {
            case DOWNLOADING:
                // 有task下载中时把整个taskGroup置为DOWNLOADING
                taskGroup.setDownloadStatus(currentTaskStatus.value());
                break;
            case COMPLETE:
                checkTaskGroupComplete();
                break;
            case ERROR:
                // 取消所有任务--取消taskGroup
                setDesireStatus(DownloadStatus.ERROR);
                // The other runnables are canceled first, and the loop in continueDownloadTask
                // starts no further task.
                taskGroupStatusChanged(currentTaskStatus, errorMessage);
                break;
            case CANCEL:
            case PAUSE:
                // Only the first paused or canceled task moves the group. Later tasks find the
                // same status and are skipped, and an ERROR group is never overwritten by a pause
                // or cancel.
                if (taskGroup.getDownloadStatus() != currentTaskStatus.value() &&
                        taskGroup.getDownloadStatus() != DownloadStatus.ERROR.value()) {
                    taskGroupStatusChanged(currentTaskStatus, errorMessage);
                }
                break;
            default:
                break;
        }
    }

    private void taskGroupStatusChanged(DownloadStatus currentStatus, String errorMessage) {
        taskGroup.setDownloadStatus(currentStatus.value());
        dbHelper.getDaoSession().getTaskGroupDao().update(taskGroup);
        notifyStatusChanged(currentStatus, errorMessage);
    }

    /**
     * Runs after each task success. With tasks 0, 1 and 2, finishing task 0 sends nothing, because
     * task 1 is not COMPLETE yet. COMPLETE is reported to the listener but not written to the
     * group record.
     */
    private void checkTaskGroupComplete() {
        boolean isAllTasksCompleted = true;
        synchronized (taskList) {
            for (Task task : taskList) {
                isAllTasksCompleted = isAllTasksCompleted & (task.getDownloadStatus() == DownloadStatus.COMPLETE.value());
                if (!isAllTasksCompleted) break;
            }
        }
        if (isAllTasksCompleted) {
            notifyStatusChanged(DownloadStatus.COMPLETE);
        }
    }

    @Override
    public void onTaskProgress(final Task task) {
        // progress修改
        if (downloadListener != null) {
            downloadListener.onProgress(downloadInfo, getGroupCurrent(), getGroupTotal());
        }
    }

    private long getGroupCurrent() {
        long groupCurrent = 0;
        synchronized (taskList) {
            for (Task task : taskList) {
                groupCurrent += task.getCurrent();
            }
        }
        return groupCurrent;
    }

    /**
     * The parsed total is used when known, e.g. 300. Otherwise the task totals are summed, e.g.
     * 120 + 80 = 200.
     */
    private long getGroupTotal() {
        long groupTotal = 0;
        if (parsedGroupFileLength > 0) {
            groupTotal = parsedGroupFileLength;
        } else {
            synchronized (taskList) {
                for (Task task : taskList) {
                    groupTotal += task.getTotal();
                }
            }
        }
        return groupTotal;
    }

    /**
     * A plain cancel is a pause, so partial files stay. Use cancel(true) to delete them.
     */
    @Override
    public void cancel() {
        setDesireStatus(DownloadStatus.PAUSE);
    }

    @Override
    public boolean isCanceled() {
        return isInterrupted();
    }

    /**
     * If the executor is interrupted before it starts, run does nothing and sends no status event.
     */
    @Override
    public void run() {
        if (!isInterrupted()) {
            execute();
        }
    }

    @Override
    public void cancel(boolean forceCancel) {
        if (forceCancel) {
            setDesireStatus(DownloadStatus.CANCEL);
        } else {
            cancel();
        }
    }

    /**
     * Only clears the interrupted state; the executor has to be run again to resume.
     */
    public void restart() {
        if (isInterrupted()) {
            setDesireStatus(DownloadStatus.PENDING);
        }
    }
}
