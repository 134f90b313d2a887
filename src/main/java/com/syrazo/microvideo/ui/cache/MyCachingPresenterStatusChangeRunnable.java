package com.syrazo.microvideo.ui.cache;

/**
 * Like the status runnable, but it calls notifyChangedAt. The status is fixed when the
 * runnable is created, not when it runs.
 */
final class MyCachingPresenterStatusChangeRunnable implements Runnable {
  private final MyCachingPresenter presenter;

  private final int status;

  private MyCachingPresenterStatusChangeRunnable(MyCachingPresenter presenter, int status) {
    this.presenter = presenter;
    this.status = status;
  }

  public static Runnable create(MyCachingPresenter presenter, int status) {
    return new MyCachingPresenterStatusChangeRunnable(presenter, status);
  }

  @Override
  public void run() {
    presenter.notifyChangedAt(status);
  }
}
