/*
 * Task states with the integer codes that DownloadManager stores in TaskGroup rows and compares in
 * queries; valueOf maps a stored code back to its state.
 */
package kiwi.framework.downloader.manager;

public enum DownloadStatus {
    PENDING(1), PARSING(2), DOWNLOADING(3), PAUSE(4), CANCEL(5), COMPLETE(6), ERROR(7);

    private int value;

    DownloadStatus(int i) {
        this.value = i;
    }

    /**
     * Any code outside 1 to 7 maps to PENDING.
     */
    public static DownloadStatus valueOf(int value) {
        switch (value) {
            case 1:
                return PENDING;
            case 2:
                return PARSING;

            case 3:
                return DOWNLOADING;

            case 4:
                return PAUSE;

            case 5:
                return CANCEL;

            case 6:
                return COMPLETE;

            case 7:
                return ERROR;

        }
        return PENDING;
    }

    public int value() {
        return value;
    }
}
