/*
 * Passes each click on the bound view to the fragment's onCacheCountClick together with the
 * clicked view; the private constructor leaves create as the only way to get one.
 */
package com.syrazo.microvideo.ui.cache;

import android.view.View;

final class MyCacheFragmentCacheCountClickListener implements View.OnClickListener {
  private final MyCacheFragment fragment;

  private MyCacheFragmentCacheCountClickListener(MyCacheFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(MyCacheFragment fragment) {
    return new MyCacheFragmentCacheCountClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onCacheCountClick(view);
  }
}
