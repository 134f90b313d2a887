/*
 * Lets the presenter push the captcha resend countdown, where zero or less means none is running.
 */
package com.syrazo.microvideo.ui.account.register;

import com.syrazo.mvp.BaseView;

/**
 * 注册界面逻辑接口<br>
 *
 * RegisterView   <br>
 *
 *
 */
public interface RegisterView extends BaseView{


    void setCaptchaCountDown(int cd);


}
