/*
 * Creates the binding object that wires ResetPasswordFragment's views to a source and returns it
 * as the Unbinder that later releases them.
 */
package com.syrazo.microvideo.ui.account.retrieve.reset;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ResetPasswordFragment_ViewBinder implements ViewBinder<ResetPasswordFragment> {
  @Override
  public Unbinder bind(final Finder finder, final ResetPasswordFragment target, Object source) {
    return new ResetPasswordFragment_ViewBinding<>(target, finder, source);
  }
}
