/*
 * Gives Butter Knife a binder for UserManagerFragment that creates a
 * UserManagerFragment_ViewBinding and returns it as the Unbinder.
 */
package com.syrazo.microvideo.ui.account.usermanager;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserManagerFragment_ViewBinder implements ViewBinder<UserManagerFragment> {

    @Override
    public Unbinder bind(Finder finder, UserManagerFragment target, Object source) {
        return new UserManagerFragment_ViewBinding<>(target, finder, source);
    }

}
