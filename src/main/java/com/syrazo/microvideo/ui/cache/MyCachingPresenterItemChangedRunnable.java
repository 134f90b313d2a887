package com.syrazo.microvideo.ui.cache;

/**
 * Like the item-deleted runnable, but it calls notifyChangedAt. The position is fixed when the
 * runnable is created, not when it runs.
 */
final class MyCachingPresenterItemChangedRunnable implements Runnable {
  private final MyCachingPresenter presenter;

  private final int position;

  private MyCachingPresenterItemChangedRunnable(MyCachingPresenter presenter, int position) {
    this.presenter = presenter;
    this.position = position;
  }

  public static Runnable create(MyCachingPresenter presenter, int position) {
    return new MyCachingPresenterItemChangedRunnable(presenter, position);
  }

  @Override
  public void run() {
    presenter.notifyChangedAt(position);
  }
}
