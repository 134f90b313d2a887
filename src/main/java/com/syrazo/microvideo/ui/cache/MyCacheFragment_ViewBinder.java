package com.syrazo.microvideo.ui.cache;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife entry point. The fields are bound by MyCacheFragment_ViewBinding.
 */
public final class MyCacheFragment_ViewBinder
    implements ViewBinder<MyCacheFragment> {
  @Override
  public Unbinder bind(Finder finder, MyCacheFragment target, Object source) {
    return new MyCacheFragment_ViewBinding<>(target, finder, source);
  }
}
