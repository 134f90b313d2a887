/*
 * View contract for the phone entry screen that adds nothing to BaseView.
 */
package com.syrazo.microvideo.ui.account.retrieve.phone;

import com.syrazo.mvp.BaseView;

public interface PhoneNumberView extends BaseView {
}
