/*
 * A single download job run on a worker thread. run opens the target file, asks the server for the
 * bytes after the file's current length, empties the file when the server ignores the range, and
 * streams the body through a DownloadRecorder. It reports results through the abstract success,
 * error, canceled and onSizeChange callbacks. cancel may be called from another thread: it sets a
 * volatile flag and stops the recorder, source and file. Timeouts and unknown hosts are retried by
 * calling run again on the same thread, limited by a counter that refills after five minutes.
 */
package kiwi.framework.downloader.download;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import kiwi.framework.downloader.Cancelable;
import kiwi.framework.downloader.download.exception.CancelException;

import okio.BufferedSink;
import okio.BufferedSource;

public abstract class DownloadTaskRunnable
        implements
        Runnable,
        Cancelable,
        DownloadRecorder.OnDownloadSpeedListener,
        DownloadRecorder.OnLoadSizeListener {

    private final String URL;
    private final String FILE_PATH;
    // 是否取消
    private volatile boolean isCancel = false;
    private DownloadRecorder mDownloadRecorder;
    private long mTotalSize;
    // 目标文件
    private DownloadFile mFile;
    private int mRetryMaxTimes = 3;
    private int mRetryTimes;
    private long mLastStartRetryTime;
    private DownloadSource mSource;

    public DownloadTaskRunnable(String url, String filePath) {
        URL = url;
        FILE_PATH = filePath;
    }

    public void setRetryMaxTimes(int retryMaxTimes) {
        mRetryMaxTimes = retryMaxTimes;
    }

    @Override
    public void cancel() {
        isCancel = true;
        if (null != mDownloadRecorder) {
            mDownloadRecorder.cancel();
        }
        if (null != mSource) {
            mSource.cancel();
        }

        if (null != mFile) {
            mFile.release();
            // mFile is cleared, unlike in release, so later null checks skip the file.
            mFile = null;
        }

        release();
    }

    @Override
    public boolean isCanceled() {
        // A thread interrupt also counts as a cancel, for example when an executor shuts down its
        // workers.
        return isCancel || Thread.currentThread().isInterrupted();
    }

    @Override
    public void run() {
        // A job cancelled before it starts reports only canceled().
        if (isCanceled()) {
            canceled();
            return;
        }

        try {
            mFile = new DownloadFile(FILE_PATH);
            mSource = new DownloadSource(URL);

            // The file's length is the resume offset: 0 for a new file, which requests "bytes=0-".
            mSource.downloaded(mFile.downloadSize())
                    .get()
                    .parse();
            mTotalSize = mSource.getTotalSize();
            boolean isSupportContinue = mSource.isSupportContinue();

            // This must run before the sink opens, so that a non-resumable download is written
            // into an empty file. The sink then appends only when resuming.
            mFile.setSupportContinue(isSupportContinue);

            // C: 文件输出缓存数据方式
            // C: 以支持网络下载续传处理
            BufferedSink sink = mFile.sink(isSupportContinue);
            // C: 输入流数据读取方式
            BufferedSource source = mSource.source();

            mDownloadRecorder = new DownloadRecorder(sink, source);
            // A cancel that arrived before mDownloadRecorder was assigned could not reach it, so
            // it is applied here and pack exits at once.
            if (isCanceled()) {
                mDownloadRecorder.cancel();
            }
            // The length is read again after a possible truncation, so progress counts from 0 or
            // from the resume offset.
            mDownloadRecorder.setDownloaded(mFile.downloadSize())
                    .setOnLoadSizeListener(this)
                    .setOnDownloadSpeedListener(this)
                    .pack();

            // pack can return normally after a cancel, so the flag decides between success and
            // canceled.
            if (!isCanceled()) {
                success();
            } else {
                canceled();
            }
        } catch (SocketTimeoutException | UnknownHostException e) {
            // Only these failures count as retryable network errors. SocketTimeoutException is a
            // subclass of InterruptedIOException, so it has to be caught before the cancel clause
            // below, or a timeout would be reported as a cancel.
            checkRetry();
        } catch (CancelException | InterruptedIOException e) {
            // Cancelling the HTTP call, or interrupting the thread, surfaces as
            // InterruptedIOException, so it is handled the same way as an explicit cancel.
            isCancel = true;
            release();
            canceled();
        } catch (IOException e) {
            // Errors raised after a cancel come from the closed call and streams, so they are not
            // reported.
            if (!isCanceled()) {
                error(e);
            }
        } catch (Exception e) {
            if (!isCanceled()) {
                error(e);
            }
        }
    }

    /**
     * C: 检查是否重试，重试次数用完时，回调Error接口
     */
    private void checkRetry() {
        // 如果重试次数为初始化次数，判断当前时间是否和上次开始重试的时间大于5分钟，大于的话重置重置开始时间和重试次数
        if (mRetryTimes <= 0) {
            // mRetryTimes starts at 0, so the first failure refills it to mRetryMaxTimes (the
            // start time is 0). With 3, the retries proceed 2, then 1, then error: three attempts
            // in all. A further failure within five minutes decrements 0 to -1 and reports an
            // error immediately.
            long now = System.currentTimeMillis();
            if (now - mLastStartRetryTime >= 1000 * 60 * 5) {
                mRetryTimes = mRetryMaxTimes;
                mLastStartRetryTime = now;
            }
        }

        mRetryTimes--;
        if (mRetryTimes > 0) {
            // Retries recurse into run on the same thread, reopening the file and source from the
            // current file length.
            run();
        } else {
            // A fresh SocketTimeoutException is reported even when the failure was an
            // UnknownHostException.
            error(new SocketTimeoutException());
        }
    }

    /**
     * Stops the recorder and source and closes the file sink, but keeps the references, unlike
     * cancel.
     */
    private void release() {
        if (null != mDownloadRecorder) {
            mDownloadRecorder.cancel();
        }
        if (null != mFile) {
            mFile.release();
        }
        if (null != mSource) {
            mSource.cancel();
        }
    }

    public abstract void success();

    public abstract void error(Exception e);

    public abstract void onSizeChange(long downloaded, long total);

    @Override
    public final void onSizeChange(long downloaded) {
        // Bridges the recorder's one-argument callback by adding the total size, which is -1 when
        // the server gave no Content-Length.
        onSizeChange(downloaded, mTotalSize);
    }

    public abstract void canceled();
}
