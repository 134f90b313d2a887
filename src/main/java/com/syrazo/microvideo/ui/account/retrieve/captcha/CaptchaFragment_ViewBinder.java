/*
 * Butter Knife binder for CaptchaFragment: it takes Resources from the source's context and
 * returns a CaptchaFragment_ViewBinding built from the target, finder, source and those resources,
 * which serves as the Unbinder.
 */
package com.syrazo.microvideo.ui.account.retrieve.captcha;

import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CaptchaFragment_ViewBinder implements ViewBinder<CaptchaFragment> {

    @Override
    public Unbinder bind(Finder finder, CaptchaFragment target, Object source) {
        Resources res = finder.getContext(source).getResources();
        return new CaptchaFragment_ViewBinding<>(target, finder, source, res);
    }
}
