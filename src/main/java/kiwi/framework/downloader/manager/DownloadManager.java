/*
 * Tracks download tasks in two in-memory deques, one for unfinished tasks and one for finished
 * tasks. At construction they are seeded from TaskGroup rows, split on whether the status is
 * COMPLETE. Tasks run on a fixed-size thread pool whose queue hands out the highest priority
 * first. addTask and startTask write a PENDING row and submit a DownloadTaskExecutor, and the
 * pool's hooks keep runningTask holding just the runnables a worker is executing. Executors report
 * back through onStatusChange and onProgress, which persist the status, move a task between the
 * deques on COMPLETE or CANCEL, and pass each event to every registered listener. Construction
 * also binds DownloadService and hands it this manager once the connection comes up.
 */
package kiwi.framework.downloader.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import kiwi.framework.downloader.DownloadService;
import kiwi.framework.downloader.manager.db.DownloadDbHelper;
import kiwi.framework.downloader.manager.db.TaskGroupDao;
import kiwi.framework.downloader.manager.entity.DownloadInfo;
import kiwi.framework.downloader.manager.entity.TaskGroup;
import kiwi.framework.downloader.manager.parser.DefaultDownloadInfoParser;
import kiwi.framework.downloader.manager.parser.IDownloadInfoParser;
import kiwi.framework.downloader.manager.task.DownloadTaskExecutor;

public class DownloadManager implements IDownloadListener, IDownloader {
    private static final String TAG = DownloadManager.class.getSimpleName();
    /**
     * Only gates the error log in onStatusChange.
     */
    private static final boolean DEBUG = true;
    /**
     * Static, so it reflects the last connection callback of any manager: true after
     * onServiceConnected, false after onServiceDisconnected.
     */
    private static boolean isConncected = false;
    private Context context;
    /**
     * Assigned in the constructor, so every build() replaces it with the newest manager.
     */
    private static DownloadManager instance;

    private List<IDownloadListener> downloadListeners;
    private DownloadService downloadService;
    private ServiceConnection serviceConnection;
    private DownloadDbHelper dbHelper;
    //正在下载的队列
    private final LinkedBlockingDeque<DownloadInfo> unfinishedQueue;
    //已经完成下载的队列
    private final LinkedBlockingDeque<DownloadInfo> finishedQueue;
    /**
     * Filled in beforeExecute and emptied in afterExecute, so it holds only runnables that a
     * worker thread is executing right now.
     */
    private final ConcurrentHashMap<DownloadInfo, PriorityRunnable> runningTask;
    //等待线程池执行的任务队列
    private final PriorityBlockingQueue<Runnable> workQueue;
    //真正下载的线程池
    private ThreadPoolExecutor threadPoolExecutor;
    private IDownloadInfoParser downloadInfoParser;
    /**
     * Priorities for new submissions count down from (1<<30)-1 = 1073741823. The first addToPool
     * gets 1073741822 and the next gets 1073741821, so with the higher-first comparator earlier
     * additions leave the queue first.
     */
    private AtomicInteger decAtomicInteger = new AtomicInteger((1 << 30) - 1);
    /**
     * Restarts in startTask count up from the same start, giving 1073741824, then 1073741825 and
     * so on. A restarted task therefore outranks every newly added one, and a later restart
     * outranks an earlier one.
     */
    private AtomicInteger incAtomicInteger = new AtomicInteger((1 << 30) - 1);

    DownloadManager(Builder builder) {
        instance = this;
        context = builder.context.getApplicationContext();
        dbHelper = DownloadDbHelper.getInstance(context);
        // Every status other than COMPLETE counts as unfinished, including PAUSE and ERROR. These
        // tasks are only listed here; they are not submitted to the pool until addTask or
        // startTask is called for them.
        List<TaskGroup> unfinishedTask = dbHelper.getDaoSession().getTaskGroupDao().queryBuilder().where(
                TaskGroupDao.Properties.DownloadStatus.notEq(DownloadStatus.COMPLETE.value())).list();
        List<TaskGroup> finished = dbHelper.getDaoSession().getTaskGroupDao().queryBuilder().where(
                TaskGroupDao.Properties.DownloadStatus.eq(DownloadStatus.COMPLETE.value())).list();
        // convertQueue returns null for an empty list, and the LinkedBlockingDeque copy
        // constructor does not accept null, so the empty case builds an empty deque directly.
        unfinishedQueue = unfinishedTask == null || unfinishedTask.isEmpty() ? new LinkedBlockingDeque<DownloadInfo>() : new LinkedBlockingDeque<DownloadInfo>(convertQueue(unfinishedTask));
        finishedQueue = finished == null || finished.isEmpty() ? new LinkedBlockingDeque<DownloadInfo>() : new LinkedBlockingDeque<DownloadInfo>(convertQueue(finished));

        runningTask = new ConcurrentHashMap<>();
        // Every Runnable in this queue is cast to PriorityRunnable, so only such runnables may be
        // submitted to the pool. rhs minus lhs puts the larger priority at the head. The initial
        // capacity of 5 is not a limit, because the queue grows without bound.
        workQueue = new PriorityBlockingQueue(5, new Comparator<Runnable>() {
            @Override
            public int compare(Runnable lhs, Runnable rhs) {
                return ((PriorityRunnable) rhs).getPriority() - ((PriorityRunnable) lhs).getPriority();
            }
        });
        // Core and maximum size are both mMaxDownloadSize, and with an unbounded queue the pool
        // never grows past the core size. At most that many downloads run at once, and the
        // 3-second keep-alive never shrinks the pool.
        threadPoolExecutor = new ThreadPoolExecutor(builder.mMaxDownloadSize,
                builder.mMaxDownloadSize, 3, TimeUnit.SECONDS, workQueue) {
            @Override
            protected void beforeExecute(Thread t, Runnable r) {
                //添加到正在执行的集合中
                PriorityRunnable p = (PriorityRunnable) r;
                // Runs on the worker thread just before run(), so from this point pauseTask and
                // startTask see the task as running.
                runningTask.put(p.getDownloadInfo(), p);
                super.beforeExecute(t, r);
            }

            @Override
            protected void afterExecute(Runnable r, Throwable t) {
                super.afterExecute(r, t);
                //完成后，移除这个执行中的任务
                PriorityRunnable p = (PriorityRunnable) r;
                // afterExecute is called even when run() throws, so a failed download also leaves
                // runningTask.
                runningTask.remove(p.getDownloadInfo());
            }
        };

        downloadInfoParser = builder.mParser;
        downloadListeners = new CopyOnWriteArrayList<>();
        // The builder's listener may be null; addDownloadListener ignores null.
        addDownloadListener(builder.mDownloadListener);
        // Binding completes asynchronously, so downloadService stays null until onServiceConnected
        // runs.
        bindService();
    }

    /**
     * Builds a default manager only when none has been constructed yet. After any build(), the
     * context argument is ignored and the last built manager is returned.
     */
    public static DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new Builder(context).build();
        }
        return instance;
    }

    /**
     * True only when the unfinished deque is non-empty and every task in it is PAUSE; an empty
     * deque gives false.
     */
    public boolean isAllPaused() {
        if (!unfinishedQueue.isEmpty()) {
            for (DownloadInfo downloadInfo : unfinishedQueue) {
                if (downloadInfo.getDownloadStatus() != DownloadStatus.PAUSE) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public boolean isConnected() {
        return isConncected;
    }

    /**
     * Matches by URL string rather than DownloadInfo.equals, checking unfinished tasks and then
     * finished ones; a null or empty URL gives false.
     */
    public boolean isAdded(String url) {
        if (!TextUtils.isEmpty(url)) {
            synchronized (unfinishedQueue) {
                for (DownloadInfo downloadInfo : unfinishedQueue) {
                    if (downloadInfo.getUrl().equals(url)) {
                        return true;
                    }
                }
            }
            synchronized (finishedQueue) {
                for (DownloadInfo downloadInfo : finishedQueue) {
                    if (downloadInfo.getUrl().equals(url)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }

    /**
     * BIND_AUTO_CREATE creates the service if it is not running. The binder cast requires
     * DownloadService to return its MyBinder, which holds only for a service in this process.
     */
    private void bindService() {
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                isConncected = true;
                DownloadService.MyBinder binder = (DownloadService.MyBinder) service;
                downloadService = binder.getService();
                binder.setDownloadManager(DownloadManager.this);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                isConncected = false;
            }
        };
        Intent intent = new Intent(context, DownloadService.class);
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Needs a prior onServiceConnected, since downloadService is set only there.
     */
    private void unBindService() {
        downloadService.release();
        context.unbindService(serviceConnection);
    }

    /**
     * Returns null, not an empty queue, for null or empty input; otherwise it returns each row's
     * DownloadInfo in query order.
     */
    private Queue<DownloadInfo> convertQueue(List<TaskGroup> taskGroups) {
        Queue<DownloadInfo> list = null;
        if (taskGroups != null && !taskGroups.isEmpty()) {
            list = new LinkedList<>();
            for (TaskGroup taskGroup : taskGroups) {
                list.add(taskGroup.getDownloadInfo());
            }
        }
        return list;
    }

    /**
     * Returns a copy of the deque, so callers can change the list freely, but the DownloadInfo
     * objects in it are the live ones the manager keeps updating.
     */
    public List<DownloadInfo> getUnFinishedTask() {
        return new ArrayList<>(unfinishedQueue);
    }

    public List<DownloadInfo> getFinishedTask() {
        return new ArrayList<>(finishedQueue);
    }


    @Override
    public synchronized void addTask(DownloadInfo downloadInfo) {
        if (unfinishedQueue.contains(downloadInfo)) {
            if (getInWorkQueue(downloadInfo) != null || getInRunningTask(downloadInfo) != null) {
                Log.i(TAG, " === add task called ,but task is already downloading");
                return;
            }
            dbHelper.getDaoSession().getTaskGroupDao().insertOrReplace(new TaskGroup(downloadInfo, DownloadStatus.PENDING.value()));
            addToPool(downloadInfo);
            onStatusChange(DownloadStatus.PENDING, downloadInfo, null);
        } else if (finishedQueue.contains(downloadInfo)) {
            Log.i(TAG, "===add task called ,but task is already added to wait queue");
            return;
        } else {
            dbHelper.getDaoSession().getTaskGroupDao().insertOrReplace(new TaskGroup(downloadInfo, DownloadStatus.PENDING.value()));
            unfinishedQueue.add(downloadInfo);
            addToPool(downloadInfo);
        }
    }

    private void addToPool(DownloadInfo downloadInfo) {
        // Each call makes a new executor with the next lower priority, so it queues behind earlier
        // submissions and any restarted tasks; the executor reports its events to this manager.
        DownloadTaskExecutor executor = new DownloadTaskExecutor(context, decAtomicInteger.decrementAndGet(), downloadInfo, downloadInfoParser);
        executor.setDownloadListener(this);
        threadPoolExecutor.execute(executor);
    }

    @Override
    public synchronized void pauseTask(DownloadInfo downloadInfo) {
        downloadInfo.setDownloadStatus(DownloadStatus.PAUSE);
        if (unfinishedQueue.contains(downloadInfo)) {
            getInQueue(unfinishedQueue, downloadInfo).setDownloadStatus(DownloadStatus.PAUSE);
        }
        synchronized (runningTask) {
            PriorityRunnable priorityRunnable = getInRunningTask(downloadInfo);
            // A runnable already cancelled by an earlier pause falls through here, so a restart
            // that waits for it in the queue is the one cancelled.
            if (priorityRunnable != null && !priorityRunnable.isCanceled()) {
                priorityRunnable.cancel();
                onStatusChange(DownloadStatus.PAUSE, downloadInfo, null);
                return;
            }
        }
        synchronized (workQueue) {
            PriorityRunnable cancelDownload = (PriorityRunnable) getInWorkQueue(downloadInfo);
            if (cancelDownload != null) {
                cancelDownload.cancel();
                onStatusChange(DownloadStatus.PAUSE, downloadInfo, null);
                return;
            }
        }
        synchronized (unfinishedQueue) {
            if (unfinishedQueue.contains(downloadInfo)) {
                getInQueue(unfinishedQueue, downloadInfo).setDownloadStatus(DownloadStatus.PAUSE);
                dbHelper.getDaoSession().getTaskGroupDao().insertOrReplace(new TaskGroup(downloadInfo, DownloadStatus.PAUSE.value()));
                onStatusChange(DownloadStatus.PAUSE, downloadInfo, "");
            }
        }
    }

    /**
     * Returns the instance stored in the queue, which may be a different object that equals the
     * argument. Returns null when the queue is empty, the argument is null or no match exists.
     */
    public DownloadInfo getInQueue(Queue<DownloadInfo> queue, DownloadInfo downloadInfo) {
        if (queue != null && !queue.isEmpty() && downloadInfo != null) {
            for (DownloadInfo downloadInfo1 : queue) {
                if (downloadInfo1.equals(downloadInfo)) {
                    return downloadInfo1;
                }
            }
        }
        return null;
    }

    /**
     * Linear scan of the pool queue by DownloadInfo.equals. Returns null when nothing matches,
     * including a task a worker has already taken.
     */
    public Runnable getInWorkQueue(DownloadInfo downloadinfo) {
        if (workQueue != null && !workQueue.isEmpty() && downloadinfo != null) {

            synchronized (workQueue) {
                for (Runnable runnable : workQueue) {
                    if (((PriorityRunnable) runnable).getDownloadInfo().equals(downloadinfo)) {
                        return runnable;
                    }
                }
            }


        }
        return null;
    }


    @Override
    public synchronized void pauseAllTask() {
        synchronized (unfinishedQueue) {
            for (DownloadInfo downloadInfo : unfinishedQueue) {
                pauseTask(downloadInfo);
            }
        }
    }

    @Override
    public synchronized void pauseAllTask(int type) {
        synchronized (unfinishedQueue) {
            for (DownloadInfo downloadInfo : unfinishedQueue) {
                if (downloadInfo.getType() == type) {
                    pauseTask(downloadInfo);
                }
            }
        }
    }

    @Override
    public synchronized void startTask(DownloadInfo downloadInfo) {


        // A paused run may still be on the pool thread; a new run then waits for it in the queue.
        PriorityRunnable running = getInRunningTask(downloadInfo);
        if (running == null || running.isCanceled()) {
            // Every runnable reaches the pool as a DownloadTaskExecutor (from addToPool or the
            // re-queue below), so this cast holds.
            DownloadTaskExecutor downloadTaskExecutor = (DownloadTaskExecutor) getInWorkQueue(downloadInfo);
            if (downloadTaskExecutor != null) {
                // The queue orders a task only when it is inserted, so it is taken out and queued
                // again with its new priority.
                boolean queued = workQueue.remove(downloadTaskExecutor);
                downloadTaskExecutor.setPriority(incAtomicInteger.incrementAndGet());
                downloadTaskExecutor.restart();
                // A false remove means a worker took the runnable after the lookup; submitting it
                // again would then run the same runnable twice.
                if (queued) {
                    threadPoolExecutor.execute(downloadTaskExecutor);
                }
            } else {
                if (!unfinishedQueue.contains(downloadInfo)) {
                    unfinishedQueue.add(downloadInfo);
                } else {
                    DownloadInfo d = getInQueue(unfinishedQueue, downloadInfo);
                    // The stored instance is updated too, since the argument may be a different
                    // object that only equals it.
                    d.setDownloadStatus(DownloadStatus.PENDING);
                }
                downloadInfo.setDownloadStatus(DownloadStatus.PENDING);
                dbHelper.getDaoSession().getTaskGroupDao().insertOrReplace(new TaskGroup(downloadInfo, DownloadStatus.PENDING.value()));
                addToPool(downloadInfo);
            }
            onStatusChange(DownloadStatus.PENDING, downloadInfo, "");
        }
    }

    @Override
    public synchronized void startAllTask() {
        synchronized (unfinishedQueue) {
            for (DownloadInfo downloadInfo : unfinishedQueue) {
                startTask(downloadInfo);
            }
        }
    }

    @Override
    public synchronized void startAllTask(int type) {
        synchronized (unfinishedQueue) {
            for (DownloadInfo downloadInfo : unfinishedQueue) {
                if (downloadInfo.getType() == type) {
                    startTask(downloadInfo);
                }
            }
        }
    }

    @Override
    public synchronized void removeTask(DownloadInfo downloadInfo, boolean isDeleteFile) {
        // A finished task is only dropped from the list. An unfinished one is also cancelled if
        // running and taken out of the pool queue if waiting (a restart of a paused run can wait
        // there while the run ends). The database row is keyed by URL and is deleted in every case.
        if (finishedQueue.contains(downloadInfo)) {
            finishedQueue.remove(downloadInfo);
        } else {
            if (unfinishedQueue.contains(downloadInfo)) {
                unfinishedQueue.remove(downloadInfo);
            }
            PriorityRunnable priorityRunnable = getInRunningTask(downloadInfo);
            if (priorityRunnable != null) {
                // The isDeleteFile flag is passed on to the runnable's cancel as well.
                priorityRunnable.cancel(isDeleteFile);
            }
            priorityRunnable = (PriorityRunnable) getInWorkQueue(downloadInfo);
            if (priorityRunnable != null) {
                workQueue.remove(priorityRunnable);
            }
        }
        if (isDeleteFile) {
            // The path is parentPath joined with fileName; a missing file or failed delete is not
            // reported.
            new File(downloadInfo.getParentPath(), downloadInfo.getFileName()).delete();
        }
        dbHelper.getDaoSession().getTaskGroupDao().deleteByKey(downloadInfo.getUrl());
    }


    @Override
    public void removeAllUnfinishedTask(int type) {
        if (!unfinishedQueue.isEmpty()) {
            List<DownloadInfo> check = new ArrayList<>();
            for (DownloadInfo downloadInfo : unfinishedQueue) {
                if (downloadInfo.getType() == type) {
                    check.add(downloadInfo);
                }
            }
            unfinishedQueue.removeAll(check);
        }
        if (!workQueue.isEmpty()) {
            List<Runnable> runnable = new ArrayList<>();
            for (Runnable r : workQueue) {
                if (((PriorityRunnable) r).getDownloadInfo().getType() == type) {
                    ((PriorityRunnable) r).cancel(true);
                    runnable.add(r);
                }
            }
            workQueue.removeAll(runnable);
        }
        if (!runningTask.isEmpty()) {
            Set<DownloadInfo> checkHashSet = runningTask.keySet();
            Iterator<DownloadInfo> iterator = checkHashSet.iterator();
            List<DownloadInfo> list = new ArrayList<>();
            while (iterator.hasNext()) {
                DownloadInfo downloadInfo = iterator.next();
                if (downloadInfo.getType() == type) {
                    runningTask.get(downloadInfo).cancel(true);
                    list.add(downloadInfo);
                }
            }
            for (DownloadInfo downloadInfo : list) {
                // afterExecute removes the same key again when the run ends, which is then a
                // no-op.
                runningTask.remove(downloadInfo);
            }
        }
        dbHelper.getDaoSession().getTaskGroupDao().deleteInTx(dbHelper.getDaoSession().getTaskGroupDao().queryBuilder().where(TaskGroupDao.Properties.Type.eq(type),
                TaskGroupDao.Properties.DownloadStatus.notEq(DownloadStatus.COMPLETE.value())).list());
    }

    @Override
    public void removeAllUnfinishedTask() {
        unfinishedQueue.clear();
        workQueue.clear();
        if (!runningTask.isEmpty()) {
            Set<DownloadInfo> checkHashSet = runningTask.keySet();
            for (DownloadInfo downloadInfo : checkHashSet) {
                runningTask.get(downloadInfo).cancel(true);
            }
            runningTask.clear();
        }
        dbHelper.getDaoSession().getTaskGroupDao().deleteInTx(dbHelper.getDaoSession().getTaskGroupDao().queryBuilder().where(
                TaskGroupDao.Properties.DownloadStatus.notEq(DownloadStatus.COMPLETE.value())).list());
    }

    @Override
    public void removeAllFinishedTask(boolean isDeleteFile) {
        if (isDeleteFile) {
            if (!finishedQueue.isEmpty()) {
                for (DownloadInfo downloadInfo : finishedQueue) {
                    File file = new File(downloadInfo.getParentPath(), downloadInfo.getFileName());
                    file.delete();
                }
            }
        }
        finishedQueue.clear();
        dbHelper.getDaoSession().getTaskGroupDao().deleteInTx(dbHelper.getDaoSession().getTaskGroupDao().queryBuilder()
                .where(TaskGroupDao.Properties.DownloadStatus.eq(DownloadStatus.COMPLETE.value())).list());
    }

    @Override
    public void removeAllFinishedTask(int type, boolean isDeleteFile) {
        List<DownloadInfo> check = new ArrayList<>();
        if (!finishedQueue.isEmpty()) {
            for (DownloadInfo downloadInfo : finishedQueue) {
                if (downloadInfo.getType() == type) {
                    check.add(downloadInfo);
                    if (isDeleteFile) {
                        File file = new File(downloadInfo.getParentPath(), downloadInfo.getFileName());
                        file.delete();
                    }
                }
            }
            finishedQueue.removeAll(check);
        }
        dbHelper.getDaoSession().getTaskGroupDao().deleteInTx(dbHelper.getDaoSession().getTaskGroupDao().queryBuilder().where(TaskGroupDao.Properties.Type.eq(type),
        TaskGroupDao.Properties.DownloadStatus.eq(DownloadStatus.COMPLETE.value())).list());
    }

    /**
     * The copy-on-write list lets the event loops iterate while listeners are added or removed
     * from other threads. Adding the same listener twice makes it receive each event twice.
     */
    public void addDownloadListener(IDownloadListener iDownloadListener) {
        if (iDownloadListener != null) {
            downloadListeners.add(iDownloadListener);
        }
    }

    /**
     * Removes one registration of the listener.
     */
    public void removeDownloadListener(IDownloadListener iDownloadListener) {
        if (iDownloadListener != null) {
            downloadListeners.remove(iDownloadListener);
        }
    }

    @Override
    public synchronized void onStatusChange(DownloadStatus downloadStatus, DownloadInfo downloadInfo, String msg) {
        // A cancelled task has been removed with its row, so it is not written back.
        if (downloadStatus != DownloadStatus.CANCEL) {
            dbHelper.getDaoSession().getTaskGroupDao().insertOrReplace(new TaskGroup(downloadInfo, downloadStatus.value()));
        }
        downloadInfo.setDownloadStatus(downloadStatus);
        switch (downloadStatus) {
            case ERROR:
                if (DEBUG) {
                    Log.e(TAG, "===download error->" + msg);
                }
                break;

            case CANCEL:
                unfinishedQueue.remove(downloadInfo);
                break;

            case COMPLETE:
                unfinishedQueue.remove(downloadInfo);
                // The finished deque lists tasks loaded from the database first, then the rest in
                // completion order.
                finishedQueue.add(downloadInfo);
                break;

            default:
                break;
        }
        if (downloadListeners != null && !downloadListeners.isEmpty()) {
            for (IDownloadListener listener : downloadListeners) {
                listener.onStatusChange(downloadStatus, downloadInfo, msg);
            }
        }
    }

    @Override
    public void onProgress(DownloadInfo downloadInfo, long currSize, long totalSize) {
        if (downloadListeners != null && !downloadListeners.isEmpty()) {
            for (IDownloadListener listener : downloadListeners) {
                listener.onProgress(downloadInfo, currSize, totalSize);
            }
        }
    }

    /**
     * Linear scan of the keys by DownloadInfo.equals; returns null when no worker is running the
     * task.
     */
    private PriorityRunnable getInRunningTask(DownloadInfo downloadInfo) {
        if (runningTask != null && !runningTask.isEmpty()) {
            for (DownloadInfo downloadInfo1 : runningTask.keySet()) {
                if (downloadInfo1.equals(downloadInfo)) {
                    return runningTask.get(downloadInfo1);
                }

            }
        }
        return null;
    }

    /**
     * Removes the first key equal to the argument, if any.
     */
    private void removeInRunningTask(DownloadInfo downloadInfo) {
        if (runningTask != null && !runningTask.isEmpty()) {
            for (DownloadInfo downloadInfo1 : runningTask.keySet()) {
                if (downloadInfo1.equals(downloadInfo)) {
                    runningTask.remove(downloadInfo1);
                    return;
                }
            }
        }
    }

    public static class Builder {
        /**
         * A default of one means downloads run one at a time. The value becomes both pool sizes,
         * and ThreadPoolExecutor rejects zero or a negative size with IllegalArgumentException.
         */
        private int mMaxDownloadSize = 1;
        private Context context;
        private IDownloadInfoParser mParser = new DefaultDownloadInfoParser();
        private IDownloadListener mDownloadListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder downloadInfoParser(IDownloadInfoParser iDownloadInfoParser) {
            this.mParser = iDownloadInfoParser;
            return this;
        }

        public Builder maxDownloadSize(int size) {
            this.mMaxDownloadSize = size;
            return this;
        }

        public Builder addDownloadListener(IDownloadListener iDownloadListener) {
            // Keeps a single listener, so a later call replaces the earlier one; more can be added
            // on the built manager.
            this.mDownloadListener = iDownloadListener;
            return this;
        }

        /**
         * Each call creates a new manager that reloads the rows, binds the service again and
         * becomes the instance that getInstance returns.
         */
        public DownloadManager build() {
            return new DownloadManager(this);
        }
    }
}
