/*
 * Connects NicknameManagerFragment's views to its fields and callbacks. It finds each required
 * view and casts it into the fragment field. It then attaches a TextWatcher that forwards
 * onTextChanged to onTextChange, and a debouncing click listener that forwards to onClick. unbind
 * reverses all of this and clears target, so it works once. A second call throws.
 */
package com.syrazo.microvideo.ui.account.nickname;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.syrazo.microvideo.R;

import kiwi.framework.uikit.view.ClearEditText;

public class NicknameManagerFragment_ViewBinding<T extends NicknameManagerFragment> implements Unbinder {
    protected T target;

    /**
     * The views and the watcher are kept so unbind can detach exactly the listeners attached here.
     */
    private View nickEditView, confirmView;
    private TextWatcher nickEditWatcher;

    public NicknameManagerFragment_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

          // The description names both the field and the method that depend on this view, for the
          // error raised when the view is missing.
          View nickEdit = finder.findRequiredView(source, R.id.nickEdit, "field 'mNickEdit' and method 'onTextChange'");
          target.mNickEdit = finder.castView(nickEdit, R.id.nickEdit, "field 'mNickEdit'", ClearEditText.class);
          nickEditView = nickEdit;
          nickEditWatcher = new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
              target.onTextChange(s, start, before, count);
            }
            // Only the TEXT_CHANGED callback is bound, so the other two watcher methods do
            // nothing.
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void afterTextChanged(Editable s) {
            }
          };
          ((TextView) nickEditView).addTextChangedListener(nickEditWatcher);
          View confirm = finder.findRequiredView(source, R.id.confirm, "field 'mConfirm' and method 'onClick'");
          target.mConfirm = finder.castView(confirm, R.id.confirm, "field 'mConfirm'", Button.class);
          confirmView = confirm;
          // ButterKnife's DebouncingOnClickListener ignores clicks that arrive too soon after one
          // it has just handled, which limits duplicate onClick calls.
          confirm.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
              target.onClick();
            }
          });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mNickEdit = null;
        ((TextView) nickEditView).removeTextChangedListener(nickEditWatcher);
        nickEditWatcher = null;
        nickEditView = null;
        target.mConfirm = null;
        confirmView.setOnClickListener(null);
        confirmView = null;

        // target is cleared last, which makes the guard at the top of unbind reject any later
        // call.
        target = null;
    }
}
