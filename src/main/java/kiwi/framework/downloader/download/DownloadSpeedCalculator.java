/*
 * Computes download speed in KB/s. A new sample is taken only after more than the collection
 * window has passed since the last one, and the displayed value is the average of the newest
 * sample and the one before it, which smooths jumps. Between samples the last displayed value is
 * returned.
 */
package kiwi.framework.downloader.download;

public class DownloadSpeedCalculator {

    private final long COLLECT_TIME;

    public DownloadSpeedCalculator(long collectTime) {
        COLLECT_TIME = collectTime;
    }

    private long mLastTime;
    private long mLastSize;
    private float mLastSpeed;
    private float mShowSpeed;

    public void start(long lastSize) {
        mLastTime = System.currentTimeMillis();
        mLastSize = lastSize;
    }

    public float calc(long downloadSize) {
        long now = System.currentTimeMillis();

        long gap = now - mLastTime;
        if (gap > COLLECT_TIME) {
            mLastTime = now;
            // byte/s
            float curSpeed = (downloadSize - mLastSize) / ((float) gap / 1000);
            // KB/s
            curSpeed = curSpeed / 1024;
            mLastSize = downloadSize;
            // Example: 512000 bytes in 2500 ms gives 204800 B/s, or 200 KB/s. With a previous
            // sample of 100, the shown speed is 150. The first sample is averaged with 0, so it
            // shows at half its value.
            mShowSpeed = (mLastSpeed + curSpeed) / 2;
            mLastSpeed = curSpeed;
        }

        // Stays 0 until the first window has elapsed.
        return mShowSpeed;
    }
}
