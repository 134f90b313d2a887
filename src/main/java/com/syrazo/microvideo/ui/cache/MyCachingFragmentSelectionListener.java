package com.syrazo.microvideo.ui.cache;

/**
 * Same forwarding as the cache list's listener, but it calls the caching fragment's
 * onSelectCountChanged.
 */
final class MyCachingFragmentSelectionListener implements SelectCountListener {
  private final MyCachingFragment fragment;

  private MyCachingFragmentSelectionListener(MyCachingFragment fragment) {
    this.fragment = fragment;
  }

  public static SelectCountListener create(MyCachingFragment fragment) {
    return new MyCachingFragmentSelectionListener(fragment);
  }

  @Override
  public void onSelectCountChanged(int selectedCount, int totalCount) {
    fragment.onSelectCountChanged(selectedCount, totalCount);
  }
}
