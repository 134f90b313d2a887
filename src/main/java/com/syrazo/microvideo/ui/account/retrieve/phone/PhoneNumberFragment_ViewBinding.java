/*
 * Wires PhoneNumberFragment to its layout. Each required view is looked up by id and cast into the
 * fragment's field. A TextWatcher on the phone field forwards afterTextChanged to
 * onPhoneEditChange, and a debounced click listener on the confirm button calls onClick. The view
 * and watcher references are kept so unbind can detach those exact listeners and clear the fields.
 * Unbind may run only once, because a second call throws.
 */
package com.syrazo.microvideo.ui.account.retrieve.phone;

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

public class PhoneNumberFragment_ViewBinding<T extends PhoneNumberFragment> implements Unbinder {
  protected T target;

  private View inputPhoneView;
  private TextWatcher captchaWatcher;
  private View confirmButtonView;

  public PhoneNumberFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and the description string names the field and
    // method in that error.
    view = finder.findRequiredView(source, R.id.input_phone, "field 'mInputPhone' and method 'onPhoneEditChange'");
    target.mInputPhone = finder.castView(view, R.id.input_phone, "field 'mInputPhone'", EditText.class);
    inputPhoneView = view;
    // Only afterTextChanged forwards, which matches the AFTER_TEXT_CHANGED callback declared on
    // the fragment method. The other two callbacks stay empty.
    captchaWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.onPhoneEditChange(editable);
      }
    };
    ((TextView) inputPhoneView).addTextChangedListener(captchaWatcher);
    // The safety info view is a plain field with no listener, so no view reference is kept for it.
    target.mSafetyInfo = finder.findRequiredViewAsType(source, R.id.safety_info, "field 'mSafetyInfo'", TextView.class);
    view = finder.findRequiredView(source, R.id.confirm_button, "field 'mConfirm' and method 'onClick'");
    target.mConfirm = finder.castView(view, R.id.confirm_button, "field 'mConfirm'", Button.class);
    confirmButtonView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not start
    // two captcha requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A null target means unbind already ran, and the bindings cannot be cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mInputPhone = null;
    ((TextView) inputPhoneView).removeTextChangedListener(captchaWatcher);
    captchaWatcher = null;
    inputPhoneView = null;
    target.mSafetyInfo = null;
    target.mConfirm = null;
    // Detaching the click listener stops later clicks from reaching a fragment whose fields are
    // now null.
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;

    target = null;
  }
}
