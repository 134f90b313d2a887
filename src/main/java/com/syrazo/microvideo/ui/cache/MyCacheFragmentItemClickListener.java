/*
 * Turns the generic item click into the fragment's onItemClick with the same view and position and
 * the item typed as MVInfo.
 */
package com.syrazo.microvideo.ui.cache;

import android.view.View;

import com.syrazo.microvideo.api.entity.MVInfo;

import kiwi.framework.uikit.view.OnItemClickListener;

final class MyCacheFragmentItemClickListener implements OnItemClickListener {
  private final MyCacheFragment fragment;

  private MyCacheFragmentItemClickListener(MyCacheFragment fragment) {
    this.fragment = fragment;
  }

  public static OnItemClickListener create(MyCacheFragment fragment) {
    return new MyCacheFragmentItemClickListener(fragment);
  }

  @Override
  public void onItemClick(View view, int position, Object item) {
    // The cast requires every item this listener is given to be an MVInfo; an item of any other
    // type throws ClassCastException here.
    fragment.onItemClick(view, position, (MVInfo) item);
  }
}
