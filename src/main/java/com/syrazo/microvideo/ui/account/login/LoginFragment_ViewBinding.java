/*
 * Connects LoginFragment's fields to the views found in source, checking each view's type. Both
 * text fields get watchers that call onPhoneChange after every edit. Four views get debounced
 * click listeners that call onClick. unbind clears the fields, detaches each watcher and listener,
 * and drops every reference; a second unbind throws.
 */
package com.syrazo.microvideo.ui.account.login;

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

public class LoginFragment_ViewBinding<T extends LoginFragment> implements Unbinder {
  /**
   * Set to null by unbind, so it also records whether the bindings were already cleared.
   */
  protected T target;

  private View usernameView;

  /**
   * Kept so unbind removes this exact watcher instance.
   */
  private TextWatcher usernameWatcher;

  private View passwordView;

  private TextWatcher passwordWatcher;

  private View loginButtonView;

  private View registerView;

  private View forgetPasswordView;

  private View backView;

  public LoginFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails, using this description in its message, if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.username, "field 'mUsername' and method 'onPhoneChange'");
    // castView checks that the found view is an EditText before it is stored in the fragment.
    target.mUsername = finder.castView(view, R.id.username, "field 'mUsername'", EditText.class);
    usernameView = view;
    usernameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        // Runs only after the text has changed; the before and during callbacks do nothing.
        target.onPhoneChange(editable);
      }
    };
    ((TextView) view).addTextChangedListener(usernameWatcher);
    view = finder.findRequiredView(source, R.id.password, "field 'mPassword' and method 'onPhoneChange'");
    target.mPassword = finder.castView(view, R.id.password, "field 'mPassword'", EditText.class);
    passwordView = view;
    passwordWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.onPhoneChange(editable);
      }
    };
    ((TextView) view).addTextChangedListener(passwordWatcher);
    view = finder.findRequiredView(source, R.id.login, "field 'mLogin' and method 'onClick'");
    target.mLogin = finder.castView(view, R.id.login, "field 'mLogin'", Button.class);
    loginButtonView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap sends a single login.
    loginButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.register, "field 'mRegister' and method 'onClick'");
    target.mRegister = finder.castView(view, R.id.register, "field 'mRegister'", TextView.class);
    registerView = view;
    registerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.forgetPassword, "field 'mForgetPassword' and method 'onClick'");
    target.mForgetPassword = finder.castView(view, R.id.forgetPassword, "field 'mForgetPassword'", TextView.class);
    forgetPasswordView = view;
    forgetPasswordView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back view has no fragment field; only its listener and this local reference are kept.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field is cleared together with its own view's watcher or listener, so the fragment
    // keeps no reference to a view after unbind.
    target.mUsername = null;
    ((TextView) usernameView).removeTextChangedListener(usernameWatcher);
    usernameWatcher = null;
    usernameView = null;
    target.mPassword = null;
    ((TextView) passwordView).removeTextChangedListener(passwordWatcher);
    passwordWatcher = null;
    passwordView = null;
    target.mLogin = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    target.mRegister = null;
    registerView.setOnClickListener(null);
    registerView = null;
    target.mForgetPassword = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    backView.setOnClickListener(null);
    backView = null;

    // Cleared last, after every step that still needs target.
    target = null;
  }
}
