package com.syrazo.microvideo.ui.channel;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands each ViewHolder to ChannelAdapter$ViewHolder_ViewBinding, which looks up and assigns its
 * views.
 */
public final class ChannelAdapter$ViewHolder_ViewBinder implements ViewBinder<ChannelAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ChannelAdapter.ViewHolder target, Object source) {
    return new ChannelAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
