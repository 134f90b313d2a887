/*
 * Wires UserManagerFragment to its layout. The constructor looks up each required view in source
 * by id and casts it into the matching fragment field. For the tappable views it also attaches a
 * debouncing click listener that calls the fragment's handler method. References to those tappable
 * views are kept so that unbind can detach the listeners. unbind then nulls every field and the
 * fragment reference, which makes a second unbind call fail.
 */
package com.syrazo.microvideo.ui.account.usermanager;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.syrazo.microvideo.R;

public class UserManagerFragment_ViewBinding<T extends UserManagerFragment> implements Unbinder {
  protected T fragment;

  /**
   * These five views are stored only so unbind can remove their listeners; the nickname, gender
   * and phone labels get no listener and so need no such field.
   */
  private View viewUserHead;
  private View viewNicknameLayout;
  private View viewGenderLayout;
  private View viewEditPassword;
  private View viewLogout;

  public UserManagerFragment_ViewBinding(final T fragment, Finder finder, Object source) {
    this.fragment = fragment;

    View view;
    // findRequiredView fails when the id is absent from source; the description string names the
    // field and method, for use in that error message.
    view = finder.findRequiredView(source, R.id.userHead, "field 'mUserHead' and method 'changeUserHead'");
    fragment.mUserHead = finder.castView(view, R.id.userHead, "field 'mUserHead'", SimpleDraweeView.class);
    viewUserHead = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so a double tap does not start
    // the same action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.changeUserHead();
      }
    });
    // Plain labels use findRequiredViewAsType, which looks up and casts in one step because no
    // listener is attached.
    fragment.mNickname = finder.findRequiredViewAsType(source, R.id.nickname, "field 'mNickname'", TextView.class);
    view = finder.findRequiredView(source, R.id.nickname_layout, "field 'mNicknameLayout' and method 'changeNickname'");
    fragment.mNicknameLayout = finder.castView(view, R.id.nickname_layout, "field 'mNicknameLayout'", LinearLayout.class);
    viewNicknameLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.changeNickname();
      }
    });
    fragment.mGender = finder.findRequiredViewAsType(source, R.id.gender, "field 'mGender'", TextView.class);
    view = finder.findRequiredView(source, R.id.gender_layout, "field 'mGenderLayout' and method 'changeGender'");
    fragment.mGenderLayout = finder.castView(view, R.id.gender_layout, "field 'mGenderLayout'", LinearLayout.class);
    viewGenderLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.changeGender();
      }
    });
    view = finder.findRequiredView(source, R.id.editPassword, "field 'mEditPassword' and method 'changePassword'");
    fragment.mEditPassword = finder.castView(view, R.id.editPassword, "field 'mEditPassword'", LinearLayout.class);
    viewEditPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.changePassword();
      }
    });
    fragment.mBindPhoneName = finder.findRequiredViewAsType(source, R.id.bindPhoneName, "field 'mBindPhoneName'", TextView.class);
    // Logout has a click handler but no fragment field, so only the view reference is kept, for
    // unbind.
    view = finder.findRequiredView(source, R.id.logout, "method 'logout'");
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.logout();
      }
    });
  }

  @Override
  public void unbind() {
    // fragment doubles as the "still bound" flag; after the first unbind it is null and any repeat
    // call throws here.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");

    fragment.mUserHead = null;
    viewUserHead.setOnClickListener(null);
    viewUserHead = null;
    fragment.mNickname = null;
    fragment.mNicknameLayout = null;
    viewNicknameLayout.setOnClickListener(null);
    viewNicknameLayout = null;
    fragment.mGender = null;
    fragment.mGenderLayout = null;
    viewGenderLayout.setOnClickListener(null);
    viewGenderLayout = null;
    fragment.mEditPassword = null;
    viewEditPassword.setOnClickListener(null);
    viewEditPassword = null;
    fragment.mBindPhoneName = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;

    // This is cleared last because it is the guard checked at the top, and clearing it also drops
    // this object's hold on the fragment.
    fragment = null;
  }
}
