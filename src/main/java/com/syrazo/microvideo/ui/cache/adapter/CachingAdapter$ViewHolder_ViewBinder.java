/*
 * Binds a caching row's holder by constructing CachingAdapter$ViewHolder_ViewBinding and returning
 * it as the Unbinder the caller keeps.
 */
package com.syrazo.microvideo.ui.cache.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CachingAdapter$ViewHolder_ViewBinder implements ViewBinder<CachingAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CachingAdapter.ViewHolder target, Object source) {
    return new CachingAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
