/*
 * Contract through which the presenter pushes login state, null when logged out.
 */
package com.syrazo.microvideo.ui.main;

import com.syrazo.microvideo.api.entity.LoginInfo;
import com.syrazo.mvp.BaseView;

public interface MainView extends BaseView {

    void updateUserInfo(LoginInfo info);
}
