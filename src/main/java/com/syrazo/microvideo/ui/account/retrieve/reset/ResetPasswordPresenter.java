/*
 * Validates the new password and sends the reset request. The validity check comes first, and the
 * two entries are compared only if it passes, so at most one error toast is shown. The request
 * runs with a progress indicator and is cancelled when the presenter's lifecycle ends. On success
 * a fixed message is shown and the host activity is finished. Any failure shows a single retry
 * message.
 */
package com.syrazo.microvideo.ui.account.retrieve.reset;

import android.app.Activity;

import com.syrazo.microvideo.R;
import com.syrazo.microvideo.api.AccountApi;
import com.syrazo.microvideo.api.req.ResetPasswordRequest;
import com.syrazo.microvideo.util.LoadObservable;
import com.syrazo.microvideo.util.StringUtils;
import com.syrazo.mvp.BasePresenter;

import kiwi.framework.dollar.$;
import kiwi.framework.pisenapi.PsApi;

public class ResetPasswordPresenter extends BasePresenter<ResetPasswordView> {


    public ResetPasswordPresenter(ResetPasswordView view) {
        super(view);
    }

    public void resetPassword(String phone, String pwd, String confirm, String certificate) {
        if (!StringUtils.isValidPassword(pwd)) {
            $.toast(getContext()).text(R.string.msg_register_password_input_error).shortShow();
        } else if (!pwd.equals(confirm)) {
            $.toast(getContext()).text(R.string.msg_password_twice_input_error).shortShow();
        } else {
            ResetPasswordRequest request = ResetPasswordRequest.build(phone, pwd, certificate);

            // The request is built before the lambda runs, so it captures these exact values.
            LoadObservable.load(() -> PsApi.getApi(AccountApi.class).resetPassword(request))
                    .compose(LoadObservable.progressTransformer(getContext()))
                    .takeUntil(bindLife())
                    .subscribe(
                            s -> {
                                $.toast(getContext()).text("密码修改成功").shortShow();
                                // Finishing the activity ends the whole retrieval flow, not just
                                // this page.
                                if (getContext() instanceof Activity) {
                                    ((Activity) getContext()).finish();
                                }
                            },
                            throwable -> {
                                // Every error, whether from the API or the network, gets the same
                                // message, and the exception is not logged here.
                                $.toast(getContext()).text("重置失败，请重试！").shortShow();
                            }
                    );
        }

    }
}
