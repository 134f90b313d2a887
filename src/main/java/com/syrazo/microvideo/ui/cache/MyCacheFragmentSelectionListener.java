package com.syrazo.microvideo.ui.cache;

/**
 * Passes count changes, selected first and total second, straight on to the fragment's
 * _lambda$init$57.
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
    fragment._lambda$init$57(selectedCount, totalCount);
  }
}
