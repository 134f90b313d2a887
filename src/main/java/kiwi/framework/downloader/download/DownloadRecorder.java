/*
 * Copies a response body from an Okio source into a file sink in 4 KB chunks. It counts bytes from
 * a starting resume offset, notifies the size listener at most once per gap (1000 ms by default),
 * and notifies the speed listener whenever the averaged speed changes. pack closes both streams on
 * every exit path. The cancel flag is volatile, so another thread can stop the loop.
 */
package kiwi.framework.downloader.download;

import java.io.IOException;

import kiwi.framework.downloader.Cancelable;
import kiwi.framework.downloader.download.exception.CancelException;

import okio.BufferedSink;
import okio.BufferedSource;

public class DownloadRecorder implements Cancelable {
    private volatile boolean isCanceled = false;
    private long mDownloaded = 0;
    private int mSendNotifyGapTime = 1000;
    private long mLastSendNotifyTime = 0;
    private OnLoadSizeListener mOnLoadSizeListener;
    private BufferedSink mSink;
    /**
     * Speed is sampled over windows longer than 2000 ms.
     */
    private DownloadSpeedCalculator mDownloadSpeedCalculator = new DownloadSpeedCalculator(2000);
    private float mSpeed = 0;
    private OnDownloadSpeedListener mOnDownloadSpeedListener;
    private final BufferedSource mSource;

    public DownloadRecorder(BufferedSink sink, BufferedSource source) {
        this.mSink = sink;
        mSource = source;
    }

    public DownloadRecorder setDownloaded(final long downloadSize) {
        mDownloaded = downloadSize;
        return this;
    }

    public DownloadRecorder setSendNotifyGapTime(int sendNotifyGapTime) {
        mSendNotifyGapTime = sendNotifyGapTime;
        return this;
    }

    public DownloadRecorder setOnLoadSizeListener(OnLoadSizeListener onLoadSizeListener) {
        mOnLoadSizeListener = onLoadSizeListener;
        return this;
    }

    public DownloadRecorder setOnDownloadSpeedListener(OnDownloadSpeedListener onDownloadSpeedListener) {
        mOnDownloadSpeedListener = onDownloadSpeedListener;
        return this;
    }

    public void pack() throws IOException, CancelException {
        byte[] data = new byte[4096];
        int len = -1;
        // The calculator starts at the resume offset, so the first speed sample counts only bytes
        // read in this session.
        mDownloadSpeedCalculator.start(mDownloaded);
        try {
            // A cancel that is already set, or a null source, skips the loop and returns normally
            // without CancelException. Callers must therefore check isCanceled after pack.
            while (null != mSource && !isCanceled) {
                // C: 从输入流中读取数据方式
                len = mSource.read(data);
                if (len == -1) {
                    break;
                }
                // A cancel that arrives while read is blocked is seen here, and the chunk just
                // read is dropped rather than written.
                if (isCanceled) {
                    throw new CancelException();
                }
                // C: 文件存储数据方式
                mSink.write(data, 0, len);

                // The count includes the offset: resuming at 10000 and reading 4096 bytes reports
                // 14096.
                mDownloaded += len;
                notifyDownloadSpeed();
                notifySizeChange();
            }
            mSink.flush();
        } finally {
            // A cancel or a read or write error closes the file and the network source too.
            mSink.close();

            if (mSource != null) {
                mSource.close();
            }
        }

    }

    @Override
    public void cancel() {
        isCanceled = true;
    }

    @Override
    public boolean isCanceled() {
        return isCanceled;
    }

    private void notifySizeChange() {
        long now = System.currentTimeMillis();
        // The first call always notifies because the last time starts at 0. After that, a final
        // chunk arriving within the gap is not reported.
        if (now - mLastSendNotifyTime > mSendNotifyGapTime) {
            mLastSendNotifyTime = now;
            if (null != mOnLoadSizeListener) {
                mOnLoadSizeListener.onSizeChange(mDownloaded);
            }
        }
    }

    private void notifyDownloadSpeed() {
        if (null != mOnDownloadSpeedListener) {
            float speed = mDownloadSpeedCalculator.calc(mDownloaded);
            // calc returns the same value until its window elapses, so this check limits speed
            // callbacks to roughly one per window.
            if (mSpeed != speed) {
                mSpeed = speed;
                mOnDownloadSpeedListener.onSpeedChange(mSpeed);
            }
        }
    }

    public interface OnLoadSizeListener {
        void onSizeChange(long loadSize);
    }

    public interface OnDownloadSpeedListener {
        void onSpeedChange(float speed);
    }
}
