package com.syrazo.update.strategy;

import com.syrazo.update.model.Update;

/**
 * Which dialogs an update shows and whether the downloaded package goes to the installer.
 */
public interface UpdateStrategy {

    boolean isShowUpdateDialog(Update update);

    boolean isAutoInstall();

    boolean isShowInstallDialog();

    boolean isShowDownloadDialog();
}
