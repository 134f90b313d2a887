/*
 * Lets the presenter push each captcha countdown value into the screen.
 */
package com.syrazo.microvideo.ui.account.retrieve.captcha;

import com.syrazo.mvp.BaseView;

public interface CaptchaView extends BaseView {
    void setCaptchaCountDown(int captchaCountDown);
}
