package com.syrazo.microvideo.ui.cache;

import android.content.DialogInterface;

/**
 * Stateless, so a single shared instance is reused. Cancelling needs no presenter.
 */
final class MyCachingPresenterConfirmListener implements DialogInterface.OnClickListener {
  private static final MyCachingPresenterConfirmListener instance = new MyCachingPresenterConfirmListener();

  private MyCachingPresenterConfirmListener() {
  }

  public static DialogInterface.OnClickListener getInstance() {
    return instance;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // MyCachingPresenter.cancelDelete: nothing to undo, the dialog dismisses itself.
  }
}
