package com.syrazo.microvideo.ui.cache;

import android.content.DialogInterface;

/**
 * Stateless, so a single shared instance is reused. Cancelling needs no presenter.
 */
final class MyCachingPresenterCancelListener implements DialogInterface.OnClickListener {
  private static final MyCachingPresenterCancelListener instance = new MyCachingPresenterCancelListener();

  private MyCachingPresenterCancelListener() {
  }

  public static DialogInterface.OnClickListener getInstance() {
    return instance;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // MyCachingPresenter.cancelDelete: nothing to undo, the dialog dismisses itself.
  }
}
