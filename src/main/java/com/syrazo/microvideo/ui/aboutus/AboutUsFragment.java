/*
 * Shows the about-us layout with a presenter that has no logic; when the host activity is an
 * ActionBarController, it turns on the options menu and sets the navigation title.
 */
package com.syrazo.microvideo.ui.aboutus;

import com.syrazo.microvideo.R;
import com.syrazo.microvideo.ui.base.ActionBarController;
import com.syrazo.mvp.BaseFragment;
import com.syrazo.mvp.annotation.BindLayout;
import com.syrazo.mvp.annotation.BindPresenter;

@BindPresenter(AboutUsPresenter.class)
@BindLayout(R.layout.fragment_about_us_layout)
public class AboutUsFragment extends BaseFragment<AboutUsPresenter> implements AboutUsView {

    @Override
    public void init() {
        super.init();
        // Other hosts get no title or menu change.
        if (getActivity() instanceof ActionBarController) {
            setHasOptionsMenu(true);
            ((ActionBarController) getActivity()).setNavTitle(R.string.about_us);
        }
    }
}
