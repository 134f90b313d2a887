package com.syrazo.microvideo.ui.playlist.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binder for ViewHolder. All view lookups happen in the VideoPlayListAdapter$ViewHolder_ViewBinding
 * constructor.
 */
public final class VideoPlayListAdapter$ViewHolder_ViewBinder
  implements ViewBinder<VideoPlayListAdapter.ViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, VideoPlayListAdapter.ViewHolder holder, Object source)
  {
    return new VideoPlayListAdapter$ViewHolder_ViewBinding<>(holder, finder, source);
  }
}
