package com.syrazo.microvideo.ui.cache;

import android.content.DialogInterface;

/**
 * Handles the caching list's delete dialog button by passing the dialog and the button index to
 * the presenter.
 */
final class MyCachingPresenterDeleteListener implements DialogInterface.OnClickListener {
  private final MyCachingPresenter presenter;

  private MyCachingPresenterDeleteListener(MyCachingPresenter presenter) {
    this.presenter = presenter;
  }

  public static DialogInterface.OnClickListener create(MyCachingPresenter presenter) {
    return new MyCachingPresenterDeleteListener(presenter);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    presenter.deleteSelected(dialog, which);
  }
}
