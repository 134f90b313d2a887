/*
 * Bridges Butter Knife to VideoListAdapter.ViewHolder: bind creates the matching ViewBinding for
 * the target and source and returns it as the Unbinder.
 */
package com.syrazo.microvideo.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoListAdapter$ViewHolder_ViewBinder
  implements ViewBinder<VideoListAdapter.ViewHolder> {
  @Override
  public Unbinder bind(final Finder finder, final VideoListAdapter.ViewHolder target,
                                          Object source) {
    return new VideoListAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
