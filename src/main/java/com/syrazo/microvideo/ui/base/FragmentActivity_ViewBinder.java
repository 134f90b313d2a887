/*
 * Bridges Butter Knife to FragmentActivity: bind creates the matching ViewBinding for the target
 * and source and returns it as the Unbinder.
 */
package com.syrazo.microvideo.ui.base;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentActivity_ViewBinder
  implements ViewBinder<FragmentActivity> {
  @Override
  public Unbinder bind(final Finder finder, final FragmentActivity target,
                                          Object source) {
    return new FragmentActivity_ViewBinding<>(target, finder, source);
  }
}
