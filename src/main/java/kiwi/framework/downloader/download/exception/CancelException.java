/*
 * Checked exception type with an optional message and no extra fields or behavior.
 */
package kiwi.framework.downloader.download.exception;

public class CancelException extends Exception {
    public CancelException() {
    }

    public CancelException(String message) {
        super(message);
    }
}
