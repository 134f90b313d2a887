package com.syrazo.microvideo.ui.cache;

/**
 * Fixes the progress value when created, so later progress changes do not alter an update that is
 * already posted.
 */
final class MyCachingPresenterProgressRunnable implements Runnable {
  private final MyCachingPresenter presenter;

  private final int progress;

  private MyCachingPresenterProgressRunnable(MyCachingPresenter presenter, int progress) {
    this.presenter = presenter;
    this.progress = progress;
  }

  public static Runnable create(MyCachingPresenter presenter, int progress) {
    return new MyCachingPresenterProgressRunnable(presenter, progress);
  }

  @Override
  public void run() {
    presenter.notifyProgressAt(progress);
  }
}
