package com.syrazo.microvideo.ui.main;

import com.syrazo.microvideo.login.LoginProvider;
import com.syrazo.microvideo.ui.account.login.LoginFragment;
import com.syrazo.microvideo.ui.account.usermanager.UserManagerFragment;
import com.syrazo.microvideo.ui.base.FragmentActivity;
import com.syrazo.mvp.BasePresenter;

public class MainPresenter extends BasePresenter<MainView> {

    public MainPresenter(MainView view) {
        super(view);
    }

    /**
     * The application object must implement LoginProvider, or the cast throws ClassCastException.
     * Every login value emitted until release is handed unchanged to updateUserInfo.
     */
    @Override
    public void init() {
        super.init();
        ((LoginProvider) getContext().getApplicationContext()).getLoginObservable().takeUntil(bindLife()).subscribe(info -> {
            getView().updateUserInfo(info);
        });

    }

    public void showLogin() {
        startActivityForResult(FragmentActivity.create(getContext(), LoginFragment.class));
    }

    public void showUserManager() {
        startActivityForResult(FragmentActivity.create(getContext(), UserManagerFragment.class));
    }
}
