/*
 * Connects RegisterFragment's layout to its fields and handlers when constructed, and unbind
 * reverses it. The phone and code fields get text watchers, the code request and register buttons
 * share one debounced click handler, and the two password fields are only looked up. unbind must
 * run once: it removes each watcher and listener, nulls the fragment's fields and clears target,
 * so a second call throws.
 */
package com.syrazo.microvideo.ui.account.register;

import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.syrazo.microvideo.R;

/**
 * Binds every RegisterFragment field and attaches its text watchers and click listeners.
 */
public class RegisterFragment_ViewBinding<T extends RegisterFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the listeners from the same views after the fragment's fields are
     * nulled.
     */
    private View phoneView, captchaInputView, captchaGetView, registerView;
    /**
     * Kept as fields because removeTextChangedListener needs the same watcher instance that was
     * added.
     */
    private TextWatcher phoneEditWatcher, captchaInputWatcher;


    public RegisterFragment_ViewBinding(final T target, Finder finder, Object source, Resources res) {
        this.target = target;


          // The description names the field and method, so a missing view produces a message
          // pointing at what needs it.
          View phone = finder.findRequiredView(source, R.id.phone, "field 'mPhone' and method 'onPhoneChange'");
          target.mPhone = finder.castView(phone, R.id.phone, "field 'mPhone'", EditText.class);
          phoneView = phone;
          // Only afterTextChanged is forwarded, which matches AFTER_TEXT_CHANGED on onPhoneChange.
          phoneEditWatcher = new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void afterTextChanged(Editable s) {
              // Called after every edit, including text set from code through setText.
              target.onPhoneChange(s);
            }
          };
          ((TextView) phoneView).addTextChangedListener(phoneEditWatcher);

          View captchaGet = finder.findRequiredView(source, R.id.captcha_get, "field 'mCaptchaGet' and method 'onClick'");
          // castView checks that the found view is a Button; a different type in the layout throws
          // with the given description.
          target.mCaptchaGet = finder.castView(captchaGet, R.id.captcha_get, "field 'mCaptchaGet'", Button.class);
          captchaGetView = captchaGet;
          // Both buttons call the same target.onClick(View), which switches on the view id.
          // Debouncing drops rapid repeat taps.
          captchaGet.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
              target.onClick(p0);
            }
          });

          View captchaInput = finder.findRequiredView(source, R.id.captcha_input, "field 'mCaptchaInput' and method 'onInputCaptchaChange'");
          target.mCaptchaInput = finder.castView(captchaInput, R.id.captcha_input, "field 'mCaptchaInput'", EditText.class);
          captchaInputView = captchaInput;
          // Forwards afterTextChanged to onInputCaptchaChange, which toggles the register button.
          captchaInputWatcher = new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void afterTextChanged(Editable s) {
              target.onInputCaptchaChange(s);
            }
          };
          ((TextView) captchaInputView).addTextChangedListener(captchaInputWatcher);

          // The password fields are bound without listeners; their text is read only when register
          // is clicked.
          target.mPassword = finder.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", EditText.class);
          target.mPasswordConfirm = finder.findRequiredViewAsType(source, R.id.password_confirm, "field 'mPasswordConfirm'", EditText.class);

          View register = finder.findRequiredView(source, R.id.register, "field 'mRegister' and method 'onClick'");
          target.mRegister = finder.castView(register, R.id.register, "field 'mRegister'", Button.class);
          registerView = register;
          register.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
              target.onClick(p0);
            }
          });

          // Resolved once here, so a change of locale requires binding again.
          target.mResend = res.getString(R.string.resend);
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fragment's view fields means the fragment no longer holds the views after
        // unbinding.
        target.mPhone = null;
        ((TextView) phoneView).removeTextChangedListener(phoneEditWatcher);
        phoneEditWatcher = null;
        // The view reference is dropped only after its watcher has been removed, since removal
        // needs the view.
        phoneView = null;
        target.mCaptchaGet = null;
        captchaGetView.setOnClickListener(null);
        captchaGetView = null;
        target.mCaptchaInput = null;
        ((TextView) captchaInputView).removeTextChangedListener(captchaInputWatcher);
        captchaInputWatcher = null;
        captchaInputView = null;
        // The password fields have no listeners, so only the fragment's references are cleared.
        target.mPassword = null;
        target.mPasswordConfirm = null;
        target.mRegister = null;
        registerView.setOnClickListener(null);
        registerView = null;

        // Cleared last; a null target is what the check at the top uses to reject a second unbind.
        target = null;
    }
}
