package com.syrazo.microvideo.ui.cache;

import android.content.DialogInterface;

/**
 * Holds no state, so one shared instance serves every dialog. It calls a static presenter method.
 */
final class MyCachePresenterConfirmListener implements DialogInterface.OnClickListener {
  private static final MyCachePresenterConfirmListener instance = new MyCachePresenterConfirmListener();

  private MyCachePresenterConfirmListener() {
  }

  public static DialogInterface.OnClickListener getInstance() {
    return instance;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    MyCachePresenter._lambda$deleteSelectedData$60(dialog, which);
  }
}
