package com.syrazo.microvideo.ui.cache;

/**
 * Captures the position when created, so a posted update applies the value seen at that moment.
 */
final class MyCachingPresenterItemDeletedRunnable implements Runnable {
  private final MyCachingPresenter presenter;

  private final int position;

  private MyCachingPresenterItemDeletedRunnable(MyCachingPresenter presenter, int position) {
    this.presenter = presenter;
    this.position = position;
  }

  public static Runnable create(MyCachingPresenter presenter, int position) {
    return new MyCachingPresenterItemDeletedRunnable(presenter, position);
  }

  @Override
  public void run() {
    presenter.notifyDeletedAt(position);
  }
}
