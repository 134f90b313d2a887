package com.syrazo.microvideo.ui.account.nickname;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Delegates all view and listener wiring to NicknameManagerFragment_ViewBinding and returns it as
 * the Unbinder.
 */
public final class NicknameManagerFragment_ViewBinder implements ViewBinder<NicknameManagerFragment> {

    @Override
    public Unbinder bind(Finder finder, NicknameManagerFragment target, Object source) {
        return new NicknameManagerFragment_ViewBinding<>(target, finder, source);
    }
}
