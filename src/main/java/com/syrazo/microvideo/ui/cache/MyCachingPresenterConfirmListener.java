package com.syrazo.microvideo.ui.cache;

import android.content.DialogInterface;

/**
 * Stateless, so a single shared instance is reused. It forwards to a static presenter method.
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
    MyCachingPresenter._lambda$deleteSelectedData$64(dialog, which);
  }
}
