/*
 * Sends a dialog button click to the presenter's deleteSelected, passing the dialog and the
 * pressed button's which value unchanged.
 */
package com.syrazo.microvideo.ui.cache;

import android.content.DialogInterface;

final class MyCachePresenterDeleteListener implements DialogInterface.OnClickListener {
  private final MyCachePresenter presenter;

  private MyCachePresenterDeleteListener(MyCachePresenter presenter) {
    this.presenter = presenter;
  }

  public static DialogInterface.OnClickListener create(MyCachePresenter presenter) {
    return new MyCachePresenterDeleteListener(presenter);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Each instance keeps the presenter it was created with, unlike the stateless cancel listener
    // that one shared instance serves.
    presenter.deleteSelected(dialog, which);
  }
}
