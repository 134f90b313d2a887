/*
 * Builds RegisterFragment_ViewBinding for the fragment and returns it as the Unbinder. It passes
 * along the finder, the source and the Resources taken from the source's context.
 */
package com.syrazo.microvideo.ui.account.register;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterFragment_ViewBinder implements ViewBinder<RegisterFragment> {

    @Override
    public Unbinder bind(Finder finder, RegisterFragment target, Object source) {
        Context context = finder.getContext(source);
        Resources res = context.getResources();
        return new RegisterFragment_ViewBinding<>(target, finder, source, res);
    }
}
