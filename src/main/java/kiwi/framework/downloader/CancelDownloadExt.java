/*
 * Adds a cancel overload that takes a boolean deleteFile flag on top of Cancelable.
 */
package kiwi.framework.downloader;

public interface CancelDownloadExt extends Cancelable {
    void cancel(boolean deleteFile);
}
