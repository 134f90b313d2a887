/*
 * Fills the activity's toolbar and title fields from its layout, and clears both in unbind so the
 * activity no longer holds those views.
 */
package com.syrazo.microvideo.ui.base;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.syrazo.microvideo.R;

public class FragmentActivity_ViewBinding<T extends FragmentActivity> implements Unbinder {
    protected T target;

    /**
     * Both views are required; a missing toolbar or nav_title id makes binding throw.
     */
    public FragmentActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        // titleView is read from the nav_title id, not from an id named after the field.
        target.titleView = finder.findRequiredViewAsType(source, R.id.nav_title, "field 'titleView'", TextView.class);

    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind may run only once per binding; a second call throws because target is set to null
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mToolbar = null;
        target.titleView = null;
        this.target = null;
    }
}
