package com.syrazo.microvideo.ui.cache;

import android.content.DialogInterface;

/**
 * Holds no state, so one shared instance serves every dialog. Cancelling needs no presenter.
 */
final class MyCachePresenterCancelListener implements DialogInterface.OnClickListener {
  private static final MyCachePresenterCancelListener instance = new MyCachePresenterCancelListener();

  private MyCachePresenterCancelListener() {
  }

  public static DialogInterface.OnClickListener getInstance() {
    return instance;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // MyCachePresenter.cancelDelete: nothing to undo, the dialog dismisses itself.
  }
}
