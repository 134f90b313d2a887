package com.syrazo.microvideo.ui.cache;

/**
 * Passes count changes, selected first and total second, straight on to the fragment's
 * onSelectCountChanged.
 */
final class MyCacheFragmentSelectionListener implements SelectCountListener {
  private final MyCacheFragment fragment;

  private MyCacheFragmentSelectionListener(MyCacheFragment fragment) {
    this.fragment = fragment;
  }

  public static SelectCountListener create(MyCacheFragment fragment) {
    return new MyCacheFragmentSelectionListener(fragment);
  }

  @Override
  public void onSelectCountChanged(int selectedCount, int totalCount) {
    fragment.onSelectCountChanged(selectedCount, totalCount);
  }
}
