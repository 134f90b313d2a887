/*
 * Shows the signed-in user's profile (avatar, nickname, gender label and masked phone number) and
 * passes each tap on those rows to UserManagerPresenter, which does the actual work. Data arrives
 * only through updateViews, which the presenter calls whenever the login stream emits. The view
 * fields are filled by UserManagerFragment_ViewBinding before any handler or updateViews can touch
 * them. Logout is handled here without the presenter: it clears the stored login, reports
 * RESULT_OK to the caller and closes the host activity.
 */
package com.syrazo.microvideo.ui.account.usermanager;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.syrazo.microvideo.R;
import com.syrazo.microvideo.api.entity.LoginInfo;
import com.syrazo.microvideo.login.LoginProvider;
import com.syrazo.microvideo.ui.base.ActionBarController;
import com.syrazo.microvideo.util.StringUtils;
import com.syrazo.mvp.BaseFragment;
import com.syrazo.mvp.annotation.BindLayout;
import com.syrazo.mvp.annotation.BindPresenter;

@BindLayout(R.layout.fragment_user_manager_layout)
@BindPresenter(UserManagerPresenter.class)
public class UserManagerFragment extends BaseFragment<UserManagerPresenter> implements UserManagerView {

    @BindView(R.id.userHead)
    SimpleDraweeView mUserHead;
    @BindView(R.id.nickname)
    TextView mNickname;
    @BindView(R.id.nickname_layout)
    LinearLayout mNicknameLayout;
    @BindView(R.id.gender)
    TextView mGender;
    @BindView(R.id.gender_layout)
    LinearLayout mGenderLayout;
    @BindView(R.id.editPassword)
    LinearLayout mEditPassword;
    @BindView(R.id.bindPhoneName)
    TextView mBindPhoneName;

    @Override
    public void init() {
        super.init();
        // A host that implements ActionBarController gets the title through its own nav bar; any
        // other activity falls back to the plain window title, with the same fixed string in both
        // cases.
        if (getActivity() instanceof ActionBarController) {
            ((ActionBarController) getActivity()).setNavTitle("\u6211\u7684\u8d44\u6599");
        } else {
            getActivity().setTitle("\u6211\u7684\u8d44\u6599");
        }
    }

    @OnClick(R.id.nickname_layout)
    public void changeNickname() {
        getPresenter().changeNickname();
    }

    @OnClick(R.id.gender_layout)
    public void changeGender() {
        getPresenter().changeGender();
    }

    @OnClick(R.id.editPassword)
    public void changePassword() {
        getPresenter().changePassword();
    }

    @OnClick(R.id.userHead)
    public void changeUserHead() {
        getPresenter().changeHead();
    }

    /**
     * Passing null to updateLogin clears the login held by the application, whose context must
     * implement LoginProvider or the cast throws; the result is set before finish so the caller
     * receives RESULT_OK.
     */
    @OnClick(R.id.logout)
    public void logout() {
        ((LoginProvider) getActivity().getApplicationContext()).updateLogin(null);
        // update activity result when logout
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void updateViews(LoginInfo info) {
        // A null login blanks every field, the avatar included through an empty URI, so no stale
        // data from an earlier login stays on screen.
        if (info == null) {
            mNickname.setText("");
            mGender.setText("");
            mBindPhoneName.setText("");
            mUserHead.setImageURI("");
        } else {
            mNickname.setText(info.getNickname());
            // Gender codes 10 and 20 pick two fixed labels; any other value, for example 0, keeps
            // this default label, so getGender() returning 20 shows the second label.
            String gender = "\u4fdd\u5bc6";
            if (info.getGender() == 10) {
                gender = "\u7537";
            } else if (info.getGender() == 20) {
                gender = "\u5973";
            }
            mGender.setText(gender);
            // Only the masked form of the phone number is shown, never the raw value.
            mBindPhoneName.setText(StringUtils.maskPhoneNumber(info.getPhoneNumber()));
            mUserHead.setImageURI(info.getHeadUrl());
        }
    }
}
