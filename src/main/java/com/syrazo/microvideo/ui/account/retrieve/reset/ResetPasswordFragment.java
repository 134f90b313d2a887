/*
 * Final step of password retrieval, where the new password is entered twice. The phone number and
 * certificate id arrive as arguments built by buildArgs and are read during init. If either is
 * missing, the screen shows an error toast and goes back. The confirm button is enabled only while
 * both fields hold at least 6 characters. A click sends the phone, both trimmed passwords and the
 * certificate to the presenter, which validates them and performs the reset.
 */
package com.syrazo.microvideo.ui.account.retrieve.reset;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.syrazo.microvideo.R;
import com.syrazo.microvideo.ui.base.ActionBarController;
import com.syrazo.microvideo.util.TextHintUtils;
import com.syrazo.mvp.BaseFragment;
import com.syrazo.mvp.annotation.BindLayout;
import com.syrazo.mvp.annotation.BindPresenter;

import kiwi.framework.dollar.$;

@BindLayout(R.layout.fragment_reset_password_layout)
@BindPresenter(ResetPasswordPresenter.class)
public class ResetPasswordFragment extends BaseFragment<ResetPasswordPresenter> implements ResetPasswordView {

    /**
     * These keys are shared by buildArgs and initCertificate, so renaming one side breaks the
     * handoff.
     */
    private static final String EXTRA_PHONE_NUMBER = "phone";
    private static final String EXTRA_CERTIFICATE_ID = "CertificateID";

    @BindView(R.id.password)
    EditText mPassword;
    @BindView(R.id.password_confirm)
    EditText mPasswordConfirm;
    @BindView(R.id.confirm)
    Button mConfirm;

    /**
     * Set only from the fragment arguments and passed unchanged to the presenter on confirm.
     */
    private String mCertificate;
    private String mPhoneNumber;

    /**
     * Callers use this Bundle as the fragment arguments so that initCertificate can find both
     * values.
     */
    public static Bundle buildArgs(String phone, String certificateID) {
        Bundle args = new Bundle();
        args.putString(EXTRA_CERTIFICATE_ID, certificateID);
        args.putString(EXTRA_PHONE_NUMBER, phone);
        return args;
    }

    /**
     * Loads the phone and certificate from the arguments and leaves the screen if either is
     * absent.
     */
    private void initCertificate() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCertificate = bundle.getString(EXTRA_CERTIFICATE_ID);
            mPhoneNumber = bundle.getString(EXTRA_PHONE_NUMBER);
        }

        // A missing Bundle leaves both values null, and TextUtils.isEmpty treats null and ""
        // alike, so both cases exit.
        if (TextUtils.isEmpty(mCertificate) || TextUtils.isEmpty(mPhoneNumber)) {
            $.toast(getContext()).text(R.string.verify_error).shortShow();
            // onBackPressed pops this screen, but init still returns normally. The fields stay
            // bound, and the values may be null.
            getActivity().onBackPressed();
        }
    }

    @Override
    public void init() {
        super.init();

        if (getActivity() instanceof ActionBarController) {
            ((ActionBarController) getActivity()).setNavTitle(R.string.please_input_new_password);
        } else {
            getActivity().setTitle(R.string.please_input_new_password);
        }

        TextHintUtils.setHintTextSize(mPassword, 0.8f);
        TextHintUtils.setHintTextSize(mPasswordConfirm, 0.8f);

        // This runs after the title and hints are set, so the screen is fully set up even when it
        // immediately backs out.
        initCertificate();
    }

    /**
     * One handler serves both fields. It ignores the passed Editable and rereads both fields, so
     * an edit in either one re-evaluates the pair.
     */
    @OnTextChanged(value = {R.id.password, R.id.password_confirm}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onPasswordChange(Editable editable) {
        // Lengths are measured before trimming: "  abcd" counts 6 and enables the button, though
        // onClick sends "abcd".
        if (mPassword.getText().length() >= 6 && mPasswordConfirm.getText().length() >= 6) {
            mConfirm.setEnabled(true);
        } else {
            mConfirm.setEnabled(false);
        }
    }

    @OnClick(R.id.confirm)
    public void onClick() {
        // The values are passed as phone, password, confirmation and certificate, which is the
        // parameter order resetPassword expects.
        getPresenter().resetPassword(mPhoneNumber
                , mPassword.getText().toString().trim()
                , mPasswordConfirm.getText().toString().trim()
                , mCertificate);
    }
}
