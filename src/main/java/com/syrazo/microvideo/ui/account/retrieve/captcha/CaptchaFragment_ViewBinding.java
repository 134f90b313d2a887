/*
 * Wires CaptchaFragment's phone label, code field, resend button and confirm button at
 * construction and tears them down in unbind. Edits to the code field reach onCaptchaEditChange,
 * both buttons reach the fragment's single onClick(View), and the resend string is copied into the
 * fragment. unbind reverses each step and uses the cleared target to refuse a second call.
 */
package com.syrazo.microvideo.ui.account.retrieve.captcha;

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
 * Finds views by id, fills the fragment's fields and wires its listeners; each findRequired call
 * throws if the layout lacks that id.
 */
public class CaptchaFragment_ViewBinding<T extends CaptchaFragment> implements Unbinder {
    protected T target;

    /**
     * Each view that gets a listener is kept, along with the watcher, so unbind can detach exactly
     * what was attached.
     */
    private View inputCaptchaView;
    private TextWatcher captchaWatcher;
    private View resendView;
    private View confirmView;

    public CaptchaFragment_ViewBinding(final T target, Finder finder, Object source, Resources res) {
        this.target = target;

        View view;
        // The phone label only needs a reference; it gets no listener, so unbind just nulls it.
        target.mPhoneNumberTV = finder.findRequiredViewAsType(source, R.id.phoneNumber, "field 'mPhoneNumberTV'", TextView.class);
        view = finder.findRequiredView(source, R.id.input_captcha, "field 'mInputCaptcha' and method 'onCaptchaEditChange'");
        target.mInputCaptcha = finder.castView(view, R.id.input_captcha, "field 'mInputCaptcha'", EditText.class);
        inputCaptchaView = view;
        // Only afterTextChanged forwards, which matches the AFTER_TEXT_CHANGED callback declared
        // on onCaptchaEditChange.
        captchaWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Receives the Editable after each change, whether typed or set from code.
                target.onCaptchaEditChange(s);
            }
        };
        ((TextView) view).addTextChangedListener(captchaWatcher);
        // view is reused from here; inputCaptchaView keeps the code field that unbind needs.
        view = finder.findRequiredView(source, R.id.resend, "field 'mResend' and method 'onClick'");
        target.mResend = finder.castView(view, R.id.resend, "field 'mResend'", Button.class);
        resendView = view;
        // DebouncingOnClickListener drops a repeat click posted in the same frame, so one tap
        // sends one request.
        resendView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.confirm, "field 'mConfirm' and method 'onClick'");
        target.mConfirm = finder.castView(view, R.id.confirm, "field 'mConfirm'", Button.class);
        confirmView = view;
        // Both buttons call the same onClick and pass the clicked view.
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Resolved once here; setCaptchaCountDown reuses it to format every countdown label.
        target.mResendString = res.getString(R.string.resend);
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The label and code field references are cleared first; the watcher is removed while
        // inputCaptchaView still points at the field.
        target.mPhoneNumberTV = null;
        target.mInputCaptcha = null;
        ((TextView) inputCaptchaView).removeTextChangedListener(captchaWatcher);
        captchaWatcher = null;
        inputCaptchaView = null;
        target.mResend = null;
        resendView.setOnClickListener(null);
        resendView = null;
        target.mConfirm = null;
        confirmView.setOnClickListener(null);
        confirmView = null;

        // Cleared last, so a second unbind fails at the check above instead of dereferencing
        // nulled views.
        target = null;
    }
}
