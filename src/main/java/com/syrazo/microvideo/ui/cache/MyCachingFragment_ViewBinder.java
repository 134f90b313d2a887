/*
 * Butter Knife hook: bind wraps the target, finder and source in a MyCachingFragment_ViewBinding
 * and returns it as the Unbinder.
 */
package com.syrazo.microvideo.ui.cache;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyCachingFragment_ViewBinder
    implements ViewBinder<MyCachingFragment> {
  @Override
  public Unbinder bind(Finder finder, MyCachingFragment target, Object source) {
    return new MyCachingFragment_ViewBinding<>(target, finder, source);
  }
}
