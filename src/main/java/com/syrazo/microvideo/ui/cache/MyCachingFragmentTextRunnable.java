package com.syrazo.microvideo.ui.cache;

/**
 * Captures the label text when created, so it can be posted now and applied later.
 */
final class MyCachingFragmentTextRunnable implements Runnable {
  private final MyCachingFragment fragment;

  private final String text;

  private MyCachingFragmentTextRunnable(MyCachingFragment fragment, String text) {
    this.fragment = fragment;
    this.text = text;
  }

  public static Runnable create(MyCachingFragment fragment, String text) {
    return new MyCachingFragmentTextRunnable(fragment, text);
  }

  @Override
  public void run() {
    fragment.updateStartPauseLabel(text);
  }
}
