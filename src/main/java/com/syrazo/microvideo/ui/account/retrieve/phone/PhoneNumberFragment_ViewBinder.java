/*
 * Creates the binding object that wires PhoneNumberFragment's views to a source and returns it as
 * the Unbinder that later releases them.
 */
package com.syrazo.microvideo.ui.account.retrieve.phone;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PhoneNumberFragment_ViewBinder implements ViewBinder<PhoneNumberFragment> {
  @Override
  public Unbinder bind(final Finder finder, final PhoneNumberFragment target, Object source) {
    return new PhoneNumberFragment_ViewBinding<>(target, finder, source);
  }
}
