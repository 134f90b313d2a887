/*
 * Presenter for registration. On init it subscribes to the application-wide captcha countdown and
 * forwards each value to the view. getCaptcha checks the phone, requests an SMS code, and on
 * success starts the countdown on the application. register runs a fixed sequence of input checks,
 * toasts the first one that fails and returns. If all pass, it submits the request and finishes
 * the activity on success. Failures that are PSApiException show their own message, and any other
 * error shows a fixed string.
 */
package com.syrazo.microvideo.ui.account.register;

import android.app.Activity;
import android.text.TextUtils;

import com.syrazo.microvideo.R;
import com.syrazo.microvideo.api.AccountApi;
import com.syrazo.microvideo.api.req.RegisterRequest;
import com.syrazo.microvideo.api.req.ValCodeRequest;
import com.syrazo.microvideo.util.CaptchaCountDownContract;
import com.syrazo.microvideo.util.LoadObservable;
import com.syrazo.microvideo.util.LoadObservable.FuncSingleAsyn;
import com.syrazo.microvideo.util.StringUtils;
import com.syrazo.mvp.BasePresenter;

import kiwi.framework.dollar.$;
import kiwi.framework.pisenapi.PsApi;
import kiwi.framework.pisenapi.Response;
import kiwi.framework.pisenapi.exception.PSApiException;
import rx.functions.Action1;

/**
 * 注册界面操作<br>
 *
 * RegisterPresenter   <br>
 *
 *
 */
public class RegisterPresenter extends BasePresenter<RegisterView>{

    /**
     * The code must be exactly this many characters. Passwords must be 6 to 30 characters
     * inclusive, so 5 is rejected and 30 is accepted.
     */
    private static final int VALCODE_LENGTH = 6;
    private static final int PWD_MIN_LENGTH = 6;
    private static final int PWD_MAX_LENGTH = 30;

    public RegisterPresenter(RegisterView view) {
        super(view);
    }

    @Override
    public void init() {
        super.init();
        // Subscribing here lets the label and button follow the countdown for as long as the
        // presenter lives.
        registerCaptchaCountDown();
    }


    /**
     * The countdown lives on the application object, so its state outlives this presenter. Every
     * value emitted until release is pushed to the view. This cast is unchecked, unlike the one in
     * captchaCountDownStart.
     */
    private void registerCaptchaCountDown() {
        ((CaptchaCountDownContract)getContext().getApplicationContext())
                .getCaptchaCountDownObservable().takeUntil(bindLife()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer cd) {
                getView().setCaptchaCountDown(cd);
            }
        });
    }


    public void getCaptcha(final String phone){
        // Example: a 10-digit string or any string with a non-digit is rejected before a request
        // is made.
        if (!isPhoneNumber(phone)) {
            toast(R.string.msg_phone_input_error);
            return;
        }
        final ValCodeRequest request = ValCodeRequest.newRegisterSmsReq(phone);
        LoadObservable.load(new FuncSingleAsyn<Response<String>>() {
            @Override
            public Response<String> call() {
                return PsApi.getApi(AccountApi.class).getValCode(request, phone);
            }
        }).compose(LoadObservable.<Response<String>>progressTransformer(getContext()))
                .subscribe(new Action1<Response<String>>() {
                    @Override
                    public void call(Response<String> response) {
                        $.debug().d("data:"+ response.getData());
                        // The countdown starts only after a successful response, so a failed
                        // request leaves the button usable.
                        captchaCountDownStart();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // A PSApiException carries a message meant for display. Any other error
                        // gets a generic string.
                        if (e instanceof PSApiException) {
                            toast(e.getMessage());
                        } else {
                            toast(R.string.get_captcha_fail);
                        }
                        e.printStackTrace();
                    }
                });
    }

    private void toast(int strId) {
          $.toast(getContext()).text(strId).shortShow();
    }

    private void toast(String message) {
          $.toast(getContext()).text(message).shortShow();
    }

    /**
     * True only for a non-empty, all-digit string of length 11. register uses
     * StringUtils.isPhoneNumber instead.
     */
    public boolean isPhoneNumber(String phone) {
        return !TextUtils.isEmpty(phone) && StringUtils.isDigitsOnly(phone) && phone.length() == 11;
    }


    /**
     * Checks run in a fixed order, and only the first failure is shown. Example: password "abcdef"
     * with confirmation "abc" reports the twice-input error, because the equality check runs
     * before the length check.
     */
    public void register(String phone,String captcha,String password,String rePassword){

        //手机号码是否为空
        if (TextUtils.isEmpty(phone)) {
            toast(R.string.msg_phone_input_empty);
            return;
        }

        //手机号码格式错误
        if (!StringUtils.isPhoneNumber(phone)) {
            toast(R.string.msg_phone_input_error);
            return;
        }

        //验证码为空
        if (TextUtils.isEmpty(captcha)) {
            toast(R.string.msg_valcode_input_empty);
            return;
        }

        //验证码输入错误
        if (captcha.length() != VALCODE_LENGTH) {
            toast(R.string.msg_valcode_input_error);
            return;
        }

        //密码为空
        if (TextUtils.isEmpty(password)) {
            toast(R.string.msg_password_input_empty);
            return;
        }
        //两次密码是否相同
        if (!password.equals(rePassword)) {
            toast(R.string.msg_password_twice_input_error);
            return;
        }

        //密码长度不对
        if (password.length() < PWD_MIN_LENGTH || password.length() > PWD_MAX_LENGTH
                || rePassword.length() < PWD_MIN_LENGTH || rePassword.length() > PWD_MAX_LENGTH) {
            toast(R.string.msg_register_password_length_error);
            return;
        }

        // The content rules for a valid password live in StringUtils.isValidPassword.
        if( !StringUtils.isValidPassword(password)){
            toast(R.string.msg_register_password_input_error);
            return;
        }

        //重复密码
        if (TextUtils.isEmpty(rePassword)) {
            toast(R.string.msg_repassword_input_empty);
            return;
        }

        if (!StringUtils.isValidPassword(rePassword)) {
            toast(R.string.msg_password_twice_input_error);
            return;
        }

        //提交注册
        final RegisterRequest request = new RegisterRequest();
        request.setCode(captcha);
        request.setPassWord(password);
        request.setPhoneNumber(phone);

        LoadObservable.load(new FuncSingleAsyn<Response<String>>() {
            @Override
            public Response<String> call() {
                return PsApi.getApi(AccountApi.class).register(request);
            }
        }).compose(LoadObservable.<Response<String>>progressTransformer(getContext()))
                .takeUntil(bindLife())
                .subscribe(new Action1<Response<String>>() {
                    @Override
                    public void call(Response<String> response) {
                        $.log().d("register#response.getData():" + response.getData());
                        toast(R.string.register_success);
                        // The activity is finished only when the context is an Activity.
                        if (getContext() instanceof Activity) {
                            ((Activity)getContext()).finish();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (e instanceof PSApiException) {
                            toast(e.getMessage());
                        } else {
                            toast(R.string.register_fail);
                        }
                    }
                });

    }


    private void captchaCountDownStart() {
        // If the application does not implement CaptchaCountDownContract, no countdown starts and
        // no error is raised.
        if (getContext().getApplicationContext() instanceof CaptchaCountDownContract) {
            ((CaptchaCountDownContract)getContext().getApplicationContext()).startCaptchaCountDown();
        }
    }

}
