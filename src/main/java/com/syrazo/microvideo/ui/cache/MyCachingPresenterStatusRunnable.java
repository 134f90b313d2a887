package com.syrazo.microvideo.ui.cache;

/**
 * Captures the status when created, so a posted update applies the value seen at that moment.
 */
final class MyCachingPresenterStatusRunnable implements Runnable {
  private final MyCachingPresenter presenter;

  private final int status;

  private MyCachingPresenterStatusRunnable(MyCachingPresenter presenter, int status) {
    this.presenter = presenter;
    this.status = status;
  }

  public static Runnable create(MyCachingPresenter presenter, int status) {
    return new MyCachingPresenterStatusRunnable(presenter, status);
  }

  @Override
  public void run() {
    presenter.notifyDeletedAt(status);
  }
}
