/*
 * Wires ResetPasswordFragment to its layout. The two password fields and the confirm button are
 * required views, each looked up by id and cast into the fragment's field. Each password field
 * gets its own TextWatcher, and both forward afterTextChanged to the single onPasswordChange
 * method. The confirm button gets a debounced click listener that calls onClick. Each view is
 * stored with its own watcher so unbind can remove exactly the listener it added and then clear
 * every field. A second unbind call throws, because the target is nulled at the end of the first.
 */
package com.syrazo.microvideo.ui.account.retrieve.reset;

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

public class ResetPasswordFragment_ViewBinding<T extends ResetPasswordFragment> implements Unbinder {
  protected T target;

  private View passwordView;
  private TextWatcher passwordWatcher;
  private View passwordConfirmView;
  private TextWatcher passwordConfirmWatcher;
  private View confirmButtonView;

  public ResetPasswordFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and the description string names the field and
    // method in that error.
    view = finder.findRequiredView(source, R.id.password, "field 'mPassword' and method 'onPasswordChange'");
    target.mPassword = finder.castView(view, R.id.password, "field 'mPassword'", EditText.class);
    passwordView = view;
    // Only afterTextChanged forwards, which matches the AFTER_TEXT_CHANGED callback on the
    // fragment method.
    passwordWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.onPasswordChange(editable);
      }
    };
    ((TextView) passwordView).addTextChangedListener(passwordWatcher);
    // The local view variable is reused, but passwordView already holds the first field for
    // unbinding.
    view = finder.findRequiredView(source, R.id.password_confirm, "field 'mPasswordConfirm' and method 'onPasswordChange'");
    target.mPasswordConfirm = finder.castView(view, R.id.password_confirm, "field 'mPasswordConfirm'", EditText.class);
    passwordConfirmView = view;
    // This is a separate watcher instance, so each field's listener can be removed without
    // affecting the other.
    passwordConfirmWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.onPasswordChange(editable);
      }
    };
    ((TextView) passwordConfirmView).addTextChangedListener(passwordConfirmWatcher);
    view = finder.findRequiredView(source, R.id.confirm, "field 'mConfirm' and method 'onClick'");
    target.mConfirm = finder.castView(view, R.id.confirm, "field 'mConfirm'", Button.class);
    confirmButtonView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not send two reset
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPassword = null;
    ((TextView) passwordView).removeTextChangedListener(passwordWatcher);
    passwordWatcher = null;
    passwordView = null;
    target.mPasswordConfirm = null;
    ((TextView) passwordConfirmView).removeTextChangedListener(passwordConfirmWatcher);
    passwordConfirmWatcher = null;
    passwordConfirmView = null;
    target.mConfirm = null;
    // Detaching the click listener stops taps from reaching a fragment whose fields are now null.
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;

    // Nulling the target marks this binding as used, which the guard at the top of unbind checks.
    target = null;
  }
}
