/*
 * Rx success callback for the login stream: it casts the emitted object to LoginInfo and passes it
 * to LoginPresenter.onLoginSuccess.
 */
package com.syrazo.microvideo.ui.account.login;

import com.syrazo.microvideo.api.entity.LoginInfo;

import rx.functions.Action1;

/**
 * Login success action.
 */

final class LoginSuccessAction implements Action1 {

    private final LoginPresenter presenter;

    private LoginSuccessAction(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(LoginPresenter presenter) {
        return new LoginSuccessAction(presenter);
    }

    @Override
    public void call(Object result) {
        presenter.onLoginSuccess((LoginInfo) result);
    }
}
