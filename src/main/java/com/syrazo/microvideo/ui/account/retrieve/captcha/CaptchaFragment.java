/*
 * Shows the masked phone number passed in the fragment arguments, takes a captcha typed by the
 * user and forwards resend and confirm taps to CaptchaPresenter. In init the number is read back
 * from the arguments and checked, and an invalid number closes the screen before any view is
 * filled in. The confirm button follows the input length, and the presenter drives the resend
 * button through setCaptchaCountDown.
 */
package com.syrazo.microvideo.ui.account.retrieve.captcha;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.syrazo.microvideo.R;
import com.syrazo.microvideo.ui.base.ActionBarController;
import com.syrazo.microvideo.util.StringUtils;
import com.syrazo.microvideo.util.TextHintUtils;
import com.syrazo.mvp.BaseFragment;
import com.syrazo.mvp.annotation.BindLayout;
import com.syrazo.mvp.annotation.BindPresenter;

import kiwi.framework.dollar.$;

@BindLayout(R.layout.fragment_captcha_layout)
@BindPresenter(CaptchaPresenter.class)
public class CaptchaFragment extends BaseFragment<CaptchaPresenter> implements CaptchaView {

    public static final String EXTRA_PHONE_NUMBER = "phone";

    /**
     * Packs the number under EXTRA_PHONE_NUMBER, the key init reads it back from, so callers
     * should build this fragment's arguments here.
     */
    public static Bundle buildArgs(String phoneNumber) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_PHONE_NUMBER, phoneNumber);
        return bundle;
    }

    @BindView(R.id.phoneNumber)
    TextView mPhoneNumberTV;
    @BindView(R.id.input_captcha)
    EditText mInputCaptcha;
    @BindView(R.id.resend)
    Button mResend;
    @BindView(R.id.confirm)
    Button mConfirm;
    @BindString(R.string.resend)
    String mResendString;
    private String mPhoneNumber;

    @OnClick({R.id.resend, R.id.confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.resend:
                getPresenter().getCaptcha(mPhoneNumber);
                break;
            case R.id.confirm:
                // The text is trimmed before the presenter's digits-only check, while the enable
                // rule in onCaptchaEditChange counts the untrimmed length.
                getPresenter().captchaVerifying(mPhoneNumber, mInputCaptcha.getText().toString().trim());
                break;
        }
    }

    @Override
    public void init() {
        super.init();
        // Hosts that implement ActionBarController get the title in their own navigation bar; any
        // other activity gets a plain activity title.
        if (getActivity() instanceof ActionBarController) {
            ((ActionBarController) getActivity()).setNavTitle(R.string.input_captcha);
        } else {
            getActivity().setTitle(R.string.input_captcha);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPhoneNumber = bundle.getString(EXTRA_PHONE_NUMBER);
        }
        // A fragment created without arguments leaves mPhoneNumber null and ends up here too, so
        // it shows the toast and pops back instead of an empty form.
        if (!StringUtils.isPhoneNumber(mPhoneNumber)) {
            $.toast(getContext()).text(R.string.please_input_verification_phone_number).shortShow();
            getActivity().onBackPressed();
        } else {
            mPhoneNumberTV.setText(getString(R.string.phone_number_format, StringUtils.maskPhoneNumber(mPhoneNumber)));
            TextHintUtils.setHintTextSize(mInputCaptcha, 0.8F);
        }
    }

    @OnTextChanged(value = R.id.input_captcha, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onCaptchaEditChange(Editable editable) {
        // Confirm is enabled only at exactly six characters: five or seven typed characters both
        // leave it disabled.
        if (editable.length() == 6) {
            mConfirm.setEnabled(true);
        } else {
            mConfirm.setEnabled(false);
        }
    }

    @Override
    public void setCaptchaCountDown(int captchaCountDown) {
        // A value of 42 disables resend and shows the resend string followed by (42); zero or
        // below re-enables it with the plain resend label.
        if (captchaCountDown > 0) {
            mResend.setEnabled(false);
            mResend.setText(String.format("%s(%d)", mResendString, captchaCountDown));
        } else {
            mResend.setEnabled(true);
            mResend.setText(R.string.resend);
        }
    }
}
