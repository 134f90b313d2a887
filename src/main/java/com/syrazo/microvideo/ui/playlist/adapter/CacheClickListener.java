/*
 * Adapts a click on a row's cache label into a call to the holder's onCacheClick, carrying the
 * MVInfo captured when the row was bound, so each rebind installs a listener for its own item.
 */
package com.syrazo.microvideo.ui.playlist.adapter;

import android.view.View;

import com.syrazo.microvideo.api.entity.MVInfo;

final class CacheClickListener
  implements View.OnClickListener
{
  private final VideoPlayListAdapter.ViewHolder holder;
  private final MVInfo info;

  private CacheClickListener(VideoPlayListAdapter.ViewHolder holder, MVInfo info)
  {
    this.holder = holder;
    this.info = info;
  }

  public static View.OnClickListener create(VideoPlayListAdapter.ViewHolder holder, MVInfo info)
  {
    return new CacheClickListener(holder, info);
  }

  @Override
  public void onClick(View view)
  {
    this.holder.onCacheClick(this.info, view);
  }
}
