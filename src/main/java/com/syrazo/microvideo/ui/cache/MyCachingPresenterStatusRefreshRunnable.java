/*
 * Wraps the presenter's refreshContent in a Runnable so the refresh can be passed wherever one is
 * expected and run later.
 */
package com.syrazo.microvideo.ui.cache;

/**
 * Carries no data; running it only calls the presenter's refreshContent.
 */
final class MyCachingPresenterStatusRefreshRunnable implements Runnable {
  /**
   * Set once at creation; every run refreshes this same presenter.
   */
  private final MyCachingPresenter presenter;

  private MyCachingPresenterStatusRefreshRunnable(MyCachingPresenter presenter) {
    this.presenter = presenter;
  }

  public static Runnable create(MyCachingPresenter presenter) {
    return new MyCachingPresenterStatusRefreshRunnable(presenter);
  }

  @Override
  public void run() {
    presenter.refreshContent();
  }
}
