/*
 * Handles login: it checks the input and the network, then runs the two-step login through
 * LoadObservable with a progress transformer. The stream is tied to the presenter's lifetime, and
 * its results go to onLoginSuccess or onLoginError through the two Action1 wrappers. Success
 * stores the login in the application and closes the view. The register and forgot-password
 * actions each open a new FragmentActivity screen.
 */
package com.syrazo.microvideo.ui.account.login;

import android.content.Intent;
import android.text.TextUtils;

import com.syrazo.microvideo.R;
import com.syrazo.microvideo.api.AccountApi;
import com.syrazo.microvideo.api.AccountLogin;
import com.syrazo.microvideo.api.entity.LoginInfo;
import com.syrazo.microvideo.api.entity.LoginOffsetInfo;
import com.syrazo.microvideo.api.req.LoginOffsetRequest;
import com.syrazo.microvideo.login.LoginProvider;
import com.syrazo.microvideo.ui.account.register.RegisterFragment;
import com.syrazo.microvideo.ui.account.retrieve.phone.PhoneNumberFragment;
import com.syrazo.microvideo.ui.base.FragmentActivity;
import com.syrazo.microvideo.util.LoadObservable;
import com.syrazo.microvideo.util.NetworkUtil;
import com.syrazo.mvp.BasePresenter;

import java.io.IOException;

import kiwi.framework.dollar.$;
import kiwi.framework.pisenapi.PsApi;
import kiwi.framework.pisenapi.exception.PSApiException;

import org.json.JSONException;

public class LoginPresenter extends BasePresenter<LoginView> {

    public LoginPresenter(LoginView view) {
        super(view);
    }

    public void login(String username,String password) {
        // checkInput has already shown the toast that explains the refusal.
        if (!checkInput(username, password)) return;

        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            $.toast(getContext()).text(R.string.network_is_not_available).shortShow();
            return;
        }

        // takeUntil(bindLife()) stops delivery once the lifetime signal emits, so neither callback
        // runs after that.
        LoadObservable.load(LoginOffsetCallable.create(new LoginOffsetRequest(username), username, password))
                .compose(LoadObservable.progressTransformer(getContext()))
                .takeUntil(bindLife())
                .subscribe(LoginSuccessAction.create(this), LoginErrorAction.create(this));

    }

    /**
     * First asks AccountApi for an offset tied to the username, then logs in with the username,
     * the password and that offset.
     */
    static LoginInfo loginWithOffset(LoginOffsetRequest request, String username, String password) throws IOException, JSONException {
        LoginOffsetInfo info = PsApi.getApi(AccountApi.class).loginOffset(request, username).getData();

        return AccountLogin.login(username, password, info.getOffset(), false);
    }

    /**
     * The login is stored before the view closes, so the screen that receives the result already
     * sees it. The application context must implement LoginProvider.
     */
    final void onLoginSuccess(LoginInfo info) {
        ((LoginProvider) getContext().getApplicationContext()).updateLogin(info);

        getView().finish(true);

        $.toast(getContext()).text(R.string.login_success).shortShow();
    }

    /**
     * A PSApiException shows its own message. Any other failure, including IO or JSON errors,
     * shows the password_error string.
     */
    final void onLoginError(Throwable throwable) {
        if (throwable instanceof PSApiException) {
            $.toast(getContext()).text(throwable.getMessage()).shortShow();
        } else {
            $.toast(getContext()).text(R.string.password_error).shortShow();
        }
    }

    /**
     * The username is checked first, so with both fields empty only the username prompt appears.
     */
    private boolean checkInput(String username, String password) {
        if (TextUtils.isEmpty(username)) {
            $.toast(getContext()).text(R.string.please_input_user).shortShow();
            return false;
        } else if (TextUtils.isEmpty(password)) {
            $.toast(getContext()).text(R.string.please_input_password).shortShow();
            return false;
        } else {
            return true;
        }
    }

    public void register() {
        Intent intent = FragmentActivity.create(getContext(), RegisterFragment.class);
        getContext().startActivity(intent);
    }

    public void forgetPassword() {
        Intent intent = FragmentActivity.create(getContext(), PhoneNumberFragment.class);
        getContext().startActivity(intent);
    }
}
