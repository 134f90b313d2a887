/*
 * A LoadObservable fetcher that holds the username lookup request and the entered credentials
 * until the load runs. fetch then does the two-step login through LoginPresenter.loginWithOffset;
 * an IOException or JSONException it throws is passed on to the caller.
 */
package com.syrazo.microvideo.ui.account.login;

import com.syrazo.microvideo.api.req.LoginOffsetRequest;
import com.syrazo.microvideo.util.LoadObservable;

import java.io.IOException;

import org.json.JSONException;

final class LoginOffsetCallable implements LoadObservable.Fetcher {

    private final LoginOffsetRequest request;
    private final String username;
    private final String password;

    private LoginOffsetCallable(LoginOffsetRequest request, String username, String password) {
        this.request = request;
        this.username = username;
        this.password = password;
    }

    public static LoadObservable.Fetcher create(LoginOffsetRequest request, String username, String password) {
        return new LoginOffsetCallable(request, username, password);
    }

    /**
     * The LoginInfo comes back typed as Object; LoginSuccessAction casts it back.
     */
    @Override
    public Object fetch() throws IOException, JSONException {
        return LoginPresenter.loginWithOffset(request, username, password);
    }
}
