/*
 * Creates a SettingFragment_ViewBinding for the given fragment and view source; the returned
 * Unbinder later releases those bindings.
 */
package com.syrazo.microvideo.ui.setting;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SettingFragment_ViewBinder implements ViewBinder<SettingFragment> {
    @Override
    public Unbinder bind(Finder finder, SettingFragment target, Object source) {
        return new SettingFragment_ViewBinding<>(target, finder, source);
    }
}
