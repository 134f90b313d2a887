/*
 * Forwards a click on a row's play button to the holder's onPlayItemClick, which reports the row's
 * adapter position to the adapter's ItemListener when one is set.
 */
package com.syrazo.microvideo.ui.playlist.adapter;

import android.view.View;

final class PlayClickListener
  implements View.OnClickListener
{
  private final VideoPlayListAdapter.ViewHolder holder;

  private PlayClickListener(VideoPlayListAdapter.ViewHolder holder)
  {
    this.holder = holder;
  }

  public static View.OnClickListener create(VideoPlayListAdapter.ViewHolder holder)
  {
    return new PlayClickListener(holder);
  }

  @Override
  public void onClick(View view)
  {
    this.holder.onPlayItemClick(view);
  }
}
