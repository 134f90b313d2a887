/*
 * Rx error callback for the login stream: it casts the untyped argument to Throwable and passes it
 * to LoginPresenter.onLoginError.
 */
package com.syrazo.microvideo.ui.account.login;

import rx.functions.Action1;

/**
 * Login error action.
 */

final class LoginErrorAction implements Action1 {

    private final LoginPresenter presenter;

    private LoginErrorAction(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Returned as a raw Action1 so it fits subscribe's error slot.
     */
    public static Action1 create(LoginPresenter presenter) {
        return new LoginErrorAction(presenter);
    }

    @Override
    public void call(Object result) {
        presenter.onLoginError((Throwable) result);
    }
}
