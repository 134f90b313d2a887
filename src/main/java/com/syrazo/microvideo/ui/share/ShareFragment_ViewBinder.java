package com.syrazo.microvideo.ui.share;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife entry point; the RecyclerView lookup happens in the ShareFragment_ViewBinding
 * constructor.
 */
public final class ShareFragment_ViewBinder implements ViewBinder<ShareFragment> {
  @Override
  public Unbinder bind(Finder finder, ShareFragment target, Object source) {
    return new ShareFragment_ViewBinding<>(target, finder, source);
  }
}
