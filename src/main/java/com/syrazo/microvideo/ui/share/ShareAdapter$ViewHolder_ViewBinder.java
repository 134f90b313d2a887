package com.syrazo.microvideo.ui.share;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife entry point; the view lookups happen in the ShareAdapter$ViewHolder_ViewBinding
 * constructor.
 */
public final class ShareAdapter$ViewHolder_ViewBinder implements ViewBinder<ShareAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ShareAdapter.ViewHolder target, Object source) {
    return new ShareAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
