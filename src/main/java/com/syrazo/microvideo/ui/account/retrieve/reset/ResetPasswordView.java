/*
 * View contract for the reset screen that adds nothing to BaseView.
 */
package com.syrazo.microvideo.ui.account.retrieve.reset;

import com.syrazo.mvp.BaseView;

public interface ResetPasswordView extends BaseView {
}
