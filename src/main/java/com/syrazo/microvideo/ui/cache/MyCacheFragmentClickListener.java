package com.syrazo.microvideo.ui.cache;

import android.view.View;

/**
 * Sends plain view clicks to the fragment and keeps a strong reference to it.
 */
final class MyCacheFragmentClickListener implements View.OnClickListener {
  private final MyCacheFragment fragment;

  private MyCacheFragmentClickListener(MyCacheFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(MyCacheFragment fragment) {
    return new MyCacheFragmentClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onCacheCountClick(view);
  }
}
