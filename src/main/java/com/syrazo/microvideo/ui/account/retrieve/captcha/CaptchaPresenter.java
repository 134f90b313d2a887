/*
 * Drives the captcha step of password recovery. On init it subscribes to a countdown observable
 * held by the application object and passes each value to the view until the presenter's life
 * ends. getCaptcha asks the server for a password-reset SMS code and starts that shared countdown
 * only on success. captchaVerifying rejects non-digit input locally, otherwise verifies the code
 * and then opens ResetPasswordFragment with the phone number and the returned certificate ID.
 */
package com.syrazo.microvideo.ui.account.retrieve.captcha;

import com.syrazo.microvideo.R;
import com.syrazo.microvideo.api.AccountApi;
import com.syrazo.microvideo.api.req.CaptchaVerifyingRequest;
import com.syrazo.microvideo.api.req.ValCodeRequest;
import com.syrazo.microvideo.ui.account.retrieve.reset.ResetPasswordFragment;
import com.syrazo.microvideo.ui.base.FragmentContainer;
import com.syrazo.microvideo.util.CaptchaCountDownContract;
import com.syrazo.microvideo.util.LoadObservable;
import com.syrazo.microvideo.util.StringUtils;
import com.syrazo.mvp.BasePresenter;

import kiwi.framework.dollar.$;
import kiwi.framework.pisenapi.PsApi;
import kiwi.framework.pisenapi.exception.PSApiException;

public class CaptchaPresenter extends BasePresenter<CaptchaView> {

    public CaptchaPresenter(CaptchaView view) {
        super(view);
    }

    @Override
    public void init() {
        super.init();

        // Registered once per init; because the countdown lives in the application context, its
        // value is shared across presenter instances.
        registerCaptchaCountDown();
    }

    // 注册验证码倒计时
    private void registerCaptchaCountDown() {
        ((CaptchaCountDownContract) getContext().getApplicationContext())
                .getCaptchaCountDownObservable()
                .takeUntil(bindLife())
                .subscribe(time -> getView().setCaptchaCountDown(time));
    }

    // 获取验证码
    public void getCaptcha(final String phoneNumber) {
        // The request is built with the forgot-password factory, and the phone number is passed to
        // getValCode a second time.
        final ValCodeRequest request = ValCodeRequest.newForgetPwdSmsReq(phoneNumber);

        LoadObservable
                .load(() -> PsApi.getApi(AccountApi.class).getValCode(request, phoneNumber))
                .compose(LoadObservable.progressTransformer(getContext()))
                .subscribe(response -> {
                    // Starting the countdown only after a successful response means a failed
                    // request leaves the resend button as it was.
                    captchaCountDownStart();
                }, throwable -> {
                    // Server-side PSApiException messages are shown to the user as-is; any other
                    // failure gets the generic get-captcha-failed text.
                    if (throwable instanceof PSApiException) {
                        $.toast(getContext()).text(throwable.getMessage()).shortShow();
                    } else {
                        $.toast(getContext()).text(R.string.get_captcha_fail).shortShow();
                    }
                    throwable.printStackTrace();
                });
    }

    // 开启验证码倒计时
    private void captchaCountDownStart() {
        // Unlike the unconditional cast in registerCaptchaCountDown, this one is guarded, so an
        // application without the contract simply starts nothing.
        if (getContext().getApplicationContext() instanceof CaptchaCountDownContract) {
            ((CaptchaCountDownContract) getContext().getApplicationContext()).startCaptchaCountDown();
        }
    }

    /*
     * 验证验证码
     */
    public void captchaVerifying(String phoneNumber, String captcha) {
        // Non-digit input is answered with a toast and no request is sent.
        if (! StringUtils.isDigitsOnly(captcha)) {
            $.toast(getContext()).text(R.string.please_input_verification_captcha).shortShow();
        } else {
            CaptchaVerifyingRequest request = new CaptchaVerifyingRequest(phoneNumber, captcha);
            // takeUntil(bindLife()) drops a late response, so no navigation happens once the
            // presenter's life has ended.
            LoadObservable.load(() -> PsApi.getApi(AccountApi.class).captchaVerifying(request))
                    .compose(LoadObservable.progressTransformer(getContext()))
                    .takeUntil(bindLife())
                    .subscribe(response -> {
                        // The reset screen receives the certificate ID from the verification
                        // response together with the phone number.
                        showReset(phoneNumber, response.getData().getCertificateID());
                    }, throwable -> {
                        // Every verification failure, whether from the server or the network,
                        // shows the same check-error toast.
                        $.toast(getContext()).text(R.string.check_error_toast).shortShow();
                    });
        }
    }

    private void showReset(String phoneNumber, String certificateId) {
        // Navigation happens only when the context is a FragmentContainer; otherwise a successful
        // check changes nothing on screen.
        if (getContext() instanceof FragmentContainer) {
            ((FragmentContainer) getContext())
                    .showFragment(ResetPasswordFragment.class, ResetPasswordFragment.buildArgs(phoneNumber, certificateId), true);
        }
    }
}
