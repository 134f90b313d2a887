/*
 * Forwards like-checkbox changes to the holder's onLikeChanged, which acts only on a check: it
 * disables the box and marks the bound item liked, while unchecking does nothing.
 */
package com.syrazo.microvideo.ui.playlist.adapter;

import android.widget.CompoundButton;

final class LikeCheckedListener
  implements CompoundButton.OnCheckedChangeListener
{
  private final VideoPlayListAdapter.ViewHolder holder;

  private LikeCheckedListener(VideoPlayListAdapter.ViewHolder holder)
  {
    this.holder = holder;
  }

  public static CompoundButton.OnCheckedChangeListener create(VideoPlayListAdapter.ViewHolder holder)
  {
    return new LikeCheckedListener(holder);
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    this.holder.onLikeChanged(buttonView, isChecked);
  }
}
