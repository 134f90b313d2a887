/*
 * Login screen that hides the action bar, shrinks the hint text and sends clicks to
 * LoginPresenter. The login button is enabled only while the username is 11 characters long and
 * the password has at least 6. When the presenter calls finish, the screen returns a result and
 * closes through the back action.
 */
package com.syrazo.microvideo.ui.account.login;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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

@BindPresenter(LoginPresenter.class)
@BindLayout(R.layout.fragment_login_layout)
public class LoginFragment extends BaseFragment<LoginPresenter> implements LoginView {
    @BindView(R.id.username)
    EditText mUsername;
    @BindView(R.id.password)
    EditText mPassword;
    @BindView(R.id.login)
    Button mLogin;
    @BindView(R.id.register)
    TextView mRegister;
    @BindView(R.id.forgetPassword)
    TextView mForgetPassword;

    @Override
    public void init() {
        super.init();
        // Hides the bar through the host's controller if it has one, otherwise through the
        // platform action bar.
        if (getActivity() instanceof ActionBarController) {
            ((ActionBarController) getActivity()).hide();
        } else {
            getActivity().getActionBar().hide();
        }
        // Hint text is drawn at 0.8 times its normal size in both fields.
        TextHintUtils.setHintTextSize(mUsername, 0.8f);
        TextHintUtils.setHintTextSize(mPassword, 0.8f);
    }

    @OnClick({R.id.login, R.id.register, R.id.forgetPassword, R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                getActivity().onBackPressed();
                break;
            case R.id.login:
                // Both values are trimmed before LoginPresenter checks them, so input of only
                // spaces counts as empty.
                getPresenter().login(mUsername.getText().toString().trim(),mPassword.getText().toString().trim());
                break;
            case R.id.register:
                getPresenter().register();
                break;
            case R.id.forgetPassword:
                getPresenter().forgetPassword();
                break;
        }
    }

    /**
     * Clearing the password also fires onPhoneChange, which disables the login button until 6
     * characters are typed again.
     */
    public void showPasswordError() {
        $.toast(getContext()).text("密码错误，请重新输入").shortShow();
        mPassword.setText("");
        mPassword.requestFocus();
    }

    @Override
    public void finish(boolean success) {
        Intent intent = new Intent();
        // The result code is always RESULT_OK; the caller tells the outcomes apart by the
        // "success" extra.
        intent.putExtra("success", success);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().onBackPressed();
    }

    @OnTextChanged(value = {R.id.username, R.id.password}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onPhoneChange(Editable text) {
        if (mUsername.getText().length() == 11 && mPassword.getText().length() >= 6) {
            mLogin.setEnabled(true);
        } else {
            mLogin.setEnabled(false);
        }
    }
}
