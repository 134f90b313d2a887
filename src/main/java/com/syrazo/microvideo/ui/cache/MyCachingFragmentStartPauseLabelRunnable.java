/*
 * When run, hands a label string to the fragment's updateStartPauseLabel, so the label change can
 * be passed anywhere a Runnable is expected and applied later.
 */
package com.syrazo.microvideo.ui.cache;

final class MyCachingFragmentStartPauseLabelRunnable implements Runnable {
  private final MyCachingFragment fragment;

  /**
   * Captured at creation; the runnable applies this value whatever the label source holds when it
   * finally runs.
   */
  private final String text;

  private MyCachingFragmentStartPauseLabelRunnable(MyCachingFragment fragment, String text) {
    this.fragment = fragment;
    this.text = text;
  }

  public static Runnable create(MyCachingFragment fragment, String text) {
    return new MyCachingFragmentStartPauseLabelRunnable(fragment, text);
  }

  @Override
  public void run() {
    fragment.updateStartPauseLabel(text);
  }
}
