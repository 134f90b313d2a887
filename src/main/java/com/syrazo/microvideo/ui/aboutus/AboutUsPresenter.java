/*
 * Presenter with no behaviour; it only passes the view to BasePresenter.
 */
package com.syrazo.microvideo.ui.aboutus;

import com.syrazo.mvp.BasePresenter;

public class AboutUsPresenter extends BasePresenter<AboutUsView> {
    public AboutUsPresenter(AboutUsView view) {
        super(view);
    }
}
