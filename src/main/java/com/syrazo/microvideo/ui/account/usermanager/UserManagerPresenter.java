/*
 * Runs the profile screen's logic. init subscribes to the application-wide login stream, caches
 * each LoginInfo and pushes it to the view. The edit actions the fragment forwards all read that
 * cached value, so they expect a login to have arrived first. Gender and avatar changes call
 * AccountApi behind a progress indicator; on success they mutate the cached LoginInfo and
 * republish it through LoginProvider, which feeds the same stream and refreshes the view. A
 * password change requests an SMS code, respecting a resend countdown when the application
 * supports one, and then opens the captcha screen.
 */
package com.syrazo.microvideo.ui.account.usermanager;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;

import com.syrazo.microvideo.R;
import com.syrazo.microvideo.api.AccountApi;
import com.syrazo.microvideo.api.entity.LoginInfo;
import com.syrazo.microvideo.api.req.UpdateGenderRequest;
import com.syrazo.microvideo.api.req.UpdateHeadUrlRequest;
import com.syrazo.microvideo.api.req.ValCodeRequest;
import com.syrazo.microvideo.login.LoginProvider;
import com.syrazo.microvideo.ui.account.nickname.NicknameManagerFragment;
import com.syrazo.microvideo.ui.account.retrieve.captcha.CaptchaFragment;
import com.syrazo.microvideo.ui.base.FragmentActivity;
import com.syrazo.microvideo.ui.base.FragmentContainer;
import com.syrazo.microvideo.util.CaptchaCountDownContract;
import com.syrazo.microvideo.util.ImagePicker;
import com.syrazo.microvideo.util.LoadObservable;
import com.syrazo.mvp.BasePresenter;

import kiwi.framework.dollar.$;
import kiwi.framework.pisenapi.PsApi;
import kiwi.framework.pisenapi.exception.PSApiException;
import rx.android.schedulers.AndroidSchedulers;

public class UserManagerPresenter extends BasePresenter<UserManagerView> {

    /**
     * Latest login from the stream; it is mutated in place and republished after each successful
     * change.
     */
    private LoginInfo mLoginInfo;

    private ImagePicker mImagePicker = new ImagePicker(this, 400, 400);

    public UserManagerPresenter(UserManagerView view) {
        super(view);
    }

    @Override
    public void init() {
        super.init();
        ((LoginProvider) getContext().getApplicationContext()).getLoginObservable()
                .takeUntil(bindLife())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    // observeOn puts this on the main thread so the view can be touched directly,
                    // and takeUntil(bindLife()) ends the subscription with the presenter's
                    // lifetime.
                    mLoginInfo = info;
                    getView().updateViews(mLoginInfo);
                });
    }

    public void changeNickname() {
        // Navigation works only when the context is a FragmentContainer; otherwise the tap does
        // nothing.
        if (getContext() instanceof FragmentContainer) {
            ((FragmentContainer) getContext()).showFragment(NicknameManagerFragment.class, true);
        }
    }


    public void changePassword() {
        String phoneNumber = mLoginInfo.getPhoneNumber();
        // When the countdown still blocks a new code, no request is sent and the captcha screen
        // opens straight away for the same number.
        if (isAllowNextGetCaptcha()) {
            ValCodeRequest request = ValCodeRequest.newForgetPwdSmsReq(phoneNumber);
            LoadObservable.load(() -> PsApi.getApi(AccountApi.class).getValCode(request, phoneNumber))
                    .compose(LoadObservable.progressTransformer(getContext()))
                    .takeUntil(bindLife())
                    .subscribe(response -> {
                        // The countdown starts only after the request succeeds, so a failed send
                        // does not block an immediate retry.
                        captchaCountDownStart();
                        showCaptcha(phoneNumber);
                    }, error ->{
                        // API codes 6001 and 6002 show the server's own message and any other API
                        // code shows the network hint; errors that are not API errors show no
                        // toast and are only logged.
                        if (error instanceof PSApiException) {
                            switch (((PSApiException)error).getErrorCode()) {
                                case 6001:
                                case 6002:
                                    $.toast(getContext()).text(error.getMessage()).shortShow();
                                break;
                                default:
                                    $.toast(getContext()).text(R.string.please_check_network).shortShow();
                            }
                        }
                        error.printStackTrace();
                    });
        } else {
            showCaptcha(phoneNumber);
        }
    }

    private void showCaptcha(String phoneNumber) {
        Intent intent = FragmentActivity.create(getContext(), CaptchaFragment.class, CaptchaFragment.buildArgs(phoneNumber));
        getContext().startActivity(intent);
    }

    public void changeGender() {
        String[] genderList = new String[] {
                getContext().getString(R.string.secrecy),
                getContext().getString(R.string.man),
                getContext().getString(R.string.woman) };

        int check;
        // Converts the stored code to a dialog row: 10 gives row 1, 20 gives row 2, and 0 or
        // anything else gives row 0, the secrecy entry.
        switch (mLoginInfo.getGender()) {
            case 10:
                check = 1;
                break;
            case 20:
                check = 2;
                break;
            case 0:
            default:
                check = 0;
                break;
        }
        // A one-element array lets the lambdas record the selection, because captured locals must
        // be effectively final. A choice only takes effect on confirm; cancel discards it.
        final int[] checkedIndex = new int[]{check};
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.please_select)
                .setSingleChoiceItems(genderList, check, (DialogInterface dialog1, int which) -> {
                    checkedIndex[0] = which;
                })
                .setPositiveButton(R.string.confirm, (DialogInterface dialog1, int which) -> {
                    // Row index times ten turns the row back into a code, so row 2 sends 20 and
                    // row 0 sends 0.
                    changeGender(checkedIndex[0] * 10);
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.show();
    }

    /**
     *
     * @param gender 0 secrecy, 10 male, 20 female
     */
    private void changeGender(int gender) {
        UpdateGenderRequest request = new UpdateGenderRequest();
        request.setCustomerId(mLoginInfo.getCustomerId());
        request.setGender(gender);

        LoadObservable.load(() -> PsApi.getApi(AccountApi.class).updateGender(request))
                .compose(LoadObservable.progressTransformer(getContext()))
                .takeUntil(bindLife())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Throwing sends an unsuccessful response into the error handler, so the user
                    // sees the failure toast and the cached login is left unchanged.
                    if (!response.isSuccess()) throw new RuntimeException("change error");
                    $.toast(getContext()).text(R.string.change_success).shortShow();
                    // The cache is updated only after success and then republished, so every login
                    // subscriber, this presenter included, receives the new gender.
                    mLoginInfo.setGender(gender);
                    ((LoginProvider) getContext().getApplicationContext()).updateLogin(mLoginInfo);
                }, error -> {
                    error.printStackTrace();
                    $.toast(getContext()).text(R.string.change_fail).shortShow();
                });
    }

    public void changeHead() {
        // Each bitmap the picker emits is uploaded; errors from picking are only logged.
        mImagePicker.pickImage()
                .subscribe(bitmap -> {
                    changeHead(bitmap);
                }, error -> error.printStackTrace());
    }

    final void changeHead(Bitmap bitmap) {
        // The request is built from the current login plus the picked bitmap.
        UpdateHeadUrlRequest request = new UpdateHeadUrlRequest(mLoginInfo);
        request.setImgBase64(bitmap);
        LoadObservable.load(() -> PsApi.getApi(AccountApi.class).updateHeadUrl(request))
                .compose(LoadObservable.progressTransformer(getContext()))
                .takeUntil(bindLife())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The server's response holds the new avatar URL; storing and republishing it
                    // lets the fragment load the new image.
                    mLoginInfo.setHeadUrl(response.getData().getHeadUrl());
                    ((LoginProvider) getContext().getApplicationContext()).updateLogin(mLoginInfo);
                }, error-> {
                    // On failure only a toast is shown, and the cached login keeps its old avatar
                    // URL.
                    $.toast().with(getContext()).text(R.string.commit_fail).shortShow();
                });
    }
    
    
    /***
     * 校验是否可以发送短信 校验时间间隔
     */
    private boolean isAllowNextGetCaptcha() {
        // The countdown is tracked by the application object; without that contract a new code is
        // always allowed.
        if (getContext().getApplicationContext() instanceof CaptchaCountDownContract) {
            return ((CaptchaCountDownContract) getContext().getApplicationContext()).isAllowNextGetCaptcha();
        }
        return true;
    }

    private void captchaCountDownStart() {
        // Without CaptchaCountDownContract no countdown is started, matching the always-allowed
        // case above.
        if (getContext().getApplicationContext() instanceof CaptchaCountDownContract) {
            ((CaptchaCountDownContract) getContext().getApplicationContext()).startCaptchaCountDown();
        }
    }
}
