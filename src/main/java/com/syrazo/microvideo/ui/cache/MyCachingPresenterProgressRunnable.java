package com.syrazo.microvideo.ui.cache;

/**
 * Fixes the row position when created, so later progress changes do not alter an update that is
 * already posted.
 */
final class MyCachingPresenterProgressRunnable implements Runnable {
  private final MyCachingPresenter presenter;

  private final int position;

  private MyCachingPresenterProgressRunnable(MyCachingPresenter presenter, int position) {
    this.presenter = presenter;
    this.position = position;
  }

  public static Runnable create(MyCachingPresenter presenter, int position) {
    return new MyCachingPresenterProgressRunnable(presenter, position);
  }

  @Override
  public void run() {
    presenter.notifyProgressAt(position);
  }
}
