/*
 * Lets code show another fragment by class in a host, with optional arguments and an optional
 * back-stack entry.
 */
package com.syrazo.microvideo.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public interface FragmentContainer {
    void showFragment(Class<? extends Fragment> fragment, boolean addToBackstack);

    void showFragment(Class<? extends Fragment> fragment, Bundle args, boolean addToBackstack);
}
