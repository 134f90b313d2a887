/*
 * Registration form with phone, captcha, password and confirmation fields. The register click
 * passes all four values, trimmed, to the presenter, while the captcha click passes the phone
 * untrimmed. The captcha button is enabled only when the phone field holds exactly 11 characters
 * and no countdown is running. The presenter pushes countdown values that update the button's
 * label and state. The register button is enabled once the captcha input reaches four characters.
 */
package com.syrazo.microvideo.ui.account.register;

import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.syrazo.microvideo.R;
import com.syrazo.microvideo.ui.base.ActionBarController;
import com.syrazo.microvideo.util.TextHintUtils;
import com.syrazo.mvp.BaseFragment;
import com.syrazo.mvp.annotation.BindLayout;
import com.syrazo.mvp.annotation.BindPresenter;

/**
 * 注册界面Fragment <br>
 * <p/>
 * RegisterFragment <br>
 */
@BindLayout(R.layout.fragment_register_layout)
@BindPresenter(RegisterPresenter.class)
public class RegisterFragment extends BaseFragment<RegisterPresenter> implements RegisterView {

    /**
     * mPhone and mCaptchaInput also report text changes through RegisterFragment_ViewBinding.
     */
    @BindView(R.id.phone)
    EditText mPhone;
    @BindView(R.id.captcha_input)
    EditText mCaptchaInput;
    @BindView(R.id.captcha_get)
    Button mCaptchaGet;
    @BindView(R.id.password)
    EditText mPassword;
    @BindView(R.id.password_confirm)
    EditText mPasswordConfirm;
    @BindView(R.id.register)
    Button mRegister;

    @BindString(R.string.resend)
    String mResend;

    /**
     * Starts at 0, so the captcha button can be enabled before any countdown is reported.
     */
    private int mCaptchaCountDown = 0;

    @Override
    public void init() {
        super.init();

        if (getActivity() instanceof ActionBarController) {
            ((ActionBarController) getActivity()).setNavTitle(R.string.register);
        } else {
            getActivity().setTitle(R.string.register);
        }
        TextHintUtils.setHintTextSize(mPhone, 0.8f);
        TextHintUtils.setHintTextSize(mCaptchaInput, 0.8f);
        TextHintUtils.setHintTextSize(mPassword, 0.8f);
        TextHintUtils.setHintTextSize(mPasswordConfirm, 0.8f);
    }

    @OnClick({R.id.register, R.id.captcha_get})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.register:
                getPresenter().register(mPhone.getText().toString().trim(),
                        mCaptchaInput.getText().toString().trim(),
                        mPassword.getText().toString().trim(),
                        mPasswordConfirm.getText().toString().trim());
                break;
            case R.id.captcha_get:
                // The phone is not trimmed here, so leading or trailing spaces make the
                // presenter's digits-only check reject it.
                getPresenter().getCaptcha(mPhone.getText().toString());
                break;
        }
    }

    @OnTextChanged(value = R.id.phone, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onPhoneChange(Editable editable) {
        updateEnableGetCaptchaButton();
    }

    @OnTextChanged(value = R.id.captcha_input, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onInputCaptchaChange(Editable editable) {
        // The presenter still rejects a code that is not exactly six characters long.
        if (editable.length() >= 4) {
            mRegister.setEnabled(true);
        } else {
            mRegister.setEnabled(false);
        }
    }


    @Override
    public void setCaptchaCountDown(int cd) {
        if (cd > 0) {
            // Example: if mResend is "resend" and cd is 30, the label reads "resend(30)". At 0 or
            // below, the get-captcha text returns.
            mCaptchaGet.setText(String.format("%s(%d)", mResend, cd));
        } else {
            mCaptchaGet.setText(R.string.get_captcha);
        }
        // The count is stored before the check so updateEnableGetCaptchaButton sees the new value.
        mCaptchaCountDown = cd;
        updateEnableGetCaptchaButton();
    }

    private void updateEnableGetCaptchaButton() {
        // Example: with an 11-character phone, cd 5 keeps the button disabled and cd 0 enables it.
        // A 10-character phone keeps it disabled either way.
        if (mPhone.length() == 11 && mCaptchaCountDown <= 0) {
            mCaptchaGet.setEnabled(true);
        } else {
            mCaptchaGet.setEnabled(false);
        }
    }

}
