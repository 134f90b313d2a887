/*
 * View contract through which the login presenter closes the screen and reports whether login
 * succeeded.
 */
package com.syrazo.microvideo.ui.account.login;

import com.syrazo.mvp.BaseView;

public interface LoginView extends BaseView {

    void finish(boolean success);
}
