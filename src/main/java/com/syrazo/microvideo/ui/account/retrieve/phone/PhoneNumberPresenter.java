/*
 * Decides what happens when a phone number is submitted for password retrieval. An invalid number
 * only shows a toast. If the application-wide captcha countdown has not finished, the captcha page
 * opens again without a new request. Otherwise a forget-password SMS request is sent with a
 * progress indicator and cancelled when the presenter's lifecycle ends. On success the countdown
 * starts and then the captcha page opens. On failure a toast shows the server's message for two
 * specific error codes, or a network hint for any other error. The countdown state lives on the
 * application context, so it persists across screens.
 */
package com.syrazo.microvideo.ui.account.retrieve.phone;

import com.syrazo.microvideo.R;
import com.syrazo.microvideo.api.AccountApi;
import com.syrazo.microvideo.api.req.ValCodeRequest;
import com.syrazo.microvideo.ui.account.retrieve.captcha.CaptchaFragment;
import com.syrazo.microvideo.ui.base.FragmentContainer;
import com.syrazo.microvideo.util.CaptchaCountDownContract;
import com.syrazo.microvideo.util.LoadObservable;
import com.syrazo.microvideo.util.StringUtils;
import com.syrazo.mvp.BasePresenter;

import kiwi.framework.dollar.$;
import kiwi.framework.pisenapi.PsApi;
import kiwi.framework.pisenapi.exception.PSApiException;

public class PhoneNumberPresenter extends BasePresenter<PhoneNumberView> {


    public PhoneNumberPresenter(PhoneNumberView view) {
        super(view);
    }

    public void getCaptcha(String phone)
    {
        // This check repeats independently of the fragment's 11-character gate. Failing it shows a
        // toast and sends nothing.
        if(!StringUtils.isPhoneNumber(phone))
        {
            $.toast(getContext()).text(R.string.please_input_verification_phone_number).shortShow();
        }else {
            if(!isAllowNextGetCaptcha())
                //直到倒计时完成前显示验证码页面
                showCaptcha(phone);
            else {
                ValCodeRequest request = ValCodeRequest.newForgetPwdSmsReq(phone);
                // The request is built outside the lambda and sent lazily through LoadObservable.
                // The phone is passed both inside the request and as a separate argument.
                LoadObservable.load(()-> PsApi.getApi(AccountApi.class).getValCode(request,phone))
                        .compose(LoadObservable.progressTransformer(getContext()))
                        .takeUntil(bindLife())
                        .subscribe((s)->{
                            // The countdown starts before navigating. If the user comes back and
                            // submits again within the countdown, the branch above skips the
                            // request.
                            captchaCountDownStart();
                            showCaptcha(phone);
                        }, throwable -> {
                            if (throwable instanceof PSApiException) {
                                // For codes 6001 and 6002 the exception's own message is shown.
                                // Every other API error code falls back to the generic network
                                // message.
                                switch (((PSApiException) throwable).getErrorCode()) {
                                    case 6001:
                                    case 6002:
                                        $.toast(getContext()).text(throwable.getMessage()).shortShow();
                                        break;
                                    default:
                                        $.toast(getContext()).text(R.string.please_check_network).shortShow();

                                }
                            } else {
                                $.toast(getContext()).text(R.string.please_check_network).shortShow();
                            }

                            // The stack trace is printed for every failure, whatever toast was
                            // shown.
                            throwable.printStackTrace();


                        });
            }
        }
    }



    private void showCaptcha(String phone)
    {
        // If the context is not a FragmentContainer, nothing happens and the user stays on this
        // screen.
        if(getContext() instanceof FragmentContainer)
            ((FragmentContainer)getContext()).showFragment(CaptchaFragment.class, CaptchaFragment.buildArgs(phone), true);
    }

    private boolean isAllowNextGetCaptcha()
    {
        // An application without CaptchaCountDownContract always allows a request, so no
        // throttling applies.
        if(getContext().getApplicationContext() instanceof CaptchaCountDownContract)
            return ((CaptchaCountDownContract)getContext().getApplicationContext()).isAllowNextGetCaptcha();
        else
            return true;
    }

    private void captchaCountDownStart()
    {
        // Without the contract this does nothing, which matches isAllowNextGetCaptcha returning
        // true.
        if(getContext().getApplicationContext() instanceof CaptchaCountDownContract)
            ((CaptchaCountDownContract)getContext().getApplicationContext()).startCaptchaCountDown();
    }
}
