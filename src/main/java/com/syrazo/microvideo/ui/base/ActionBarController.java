/*
 * Lets a hosted screen set the bar's title, from text or a string resource, or hide the bar.
 */
package com.syrazo.microvideo.ui.base;

import android.support.annotation.StringRes;

public interface ActionBarController {
    void setNavTitle(String title);

    void setNavTitle(@StringRes int resId);

    void hide();
}
