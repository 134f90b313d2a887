package com.syrazo.update.callback;

import java.io.File;

/**
 * Progress of a package download, called on the main thread.
 */
public interface UpdateDownloadCB {

    void onUpdateStart();

    void onUpdateProgress(long current, long total);

    void onUpdateComplete(File file);

    void onUpdateError(String errorMsg);
}
