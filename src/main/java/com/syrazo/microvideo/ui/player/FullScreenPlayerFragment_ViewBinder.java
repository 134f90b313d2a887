package com.syrazo.microvideo.ui.player;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife binder entry point that passes the video view lookup to
 * FullScreenPlayerFragment_ViewBinding.
 */
public final class FullScreenPlayerFragment_ViewBinder implements ViewBinder<FullScreenPlayerFragment> {
  @Override
  public Unbinder bind(Finder finder, final FullScreenPlayerFragment target, Object source) {
    return new FullScreenPlayerFragment_ViewBinding<>(target, finder, source);
  }
}
