/*
 * Binds a finished row's holder by constructing FinishedAdapter$ViewHolder_ViewBinding and
 * returning it as the Unbinder the caller keeps.
 */
package com.syrazo.microvideo.ui.cache.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FinishedAdapter$ViewHolder_ViewBinder implements ViewBinder<FinishedAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, FinishedAdapter.ViewHolder target, Object source) {
    return new FinishedAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
