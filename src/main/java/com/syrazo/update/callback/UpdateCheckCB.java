package com.syrazo.update.callback;

import com.syrazo.update.model.Update;

/**
 * Outcome of an update check, called on the main thread. A failed download is reported to
 * onCheckError too, with {@link #ERROR_DOWNLOAD}.
 */
public interface UpdateCheckCB {

    int ERROR_CHECK = 1;
    int ERROR_DOWNLOAD = 2;

    void hasUpdate(Update update);

    void noUpdate();

    void onCheckError(int code, String errorMsg);

    void onUserCancel();
}
