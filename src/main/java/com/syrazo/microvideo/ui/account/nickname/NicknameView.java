/*
 * Lets the presenter fill the nickname field, with an empty value when no login is cached.
 */
package com.syrazo.microvideo.ui.account.nickname;

import com.syrazo.mvp.BaseView;

/**
 * 昵称修改界面逻辑接口<br>
 *
 * NicknameView   <br>
 *
 *
 */
public interface NicknameView extends BaseView{


    void setNickname(String nickname);


}
