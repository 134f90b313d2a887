/*
 * Sends a status-label click to the holder's onStatusClick together with the item that was bound
 * when this listener was created.
 */
package com.syrazo.microvideo.ui.cache.adapter;

import android.view.View;

import com.syrazo.microvideo.ui.cache.CachingItem;

final class CachingStatusClickListener implements View.OnClickListener {
  private final CachingAdapter.ViewHolder holder;

  /**
   * Fixed at bind time, so the click acts on this item even if the holder's data changes later.
   */
  private final CachingItem item;

  private CachingStatusClickListener(CachingAdapter.ViewHolder holder, CachingItem item) {
    this.holder = holder;
    this.item = item;
  }

  public static View.OnClickListener create(CachingAdapter.ViewHolder holder, CachingItem item) {
    return new CachingStatusClickListener(holder, item);
  }

  @Override
  public void onClick(View view) {
    holder.onStatusClick(item, view);
  }
}
