/*
 * View contract for the about-us screen, adding nothing to BaseView.
 */
package com.syrazo.microvideo.ui.aboutus;

import com.syrazo.mvp.BaseView;

public interface AboutUsView extends BaseView {
}
