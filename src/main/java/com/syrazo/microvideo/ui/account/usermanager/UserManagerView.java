/*
 * Contract through which the presenter pushes the current login into the profile screen.
 */
package com.syrazo.microvideo.ui.account.usermanager;

import com.syrazo.microvideo.api.entity.LoginInfo;
import com.syrazo.mvp.BaseView;

public interface UserManagerView extends BaseView {
    void updateViews(LoginInfo info);
}
