package com.syrazo.microvideo.ui.channel;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands the fragment to ChannelFragment_ViewBinding, which assigns mList from the layout.
 */
public final class ChannelFragment_ViewBinder implements ViewBinder<ChannelFragment> {
  @Override
  public Unbinder bind(Finder finder, ChannelFragment target, Object source) {
    return new ChannelFragment_ViewBinding<>(target, finder, source);
  }
}
