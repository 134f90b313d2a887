/*
 * Binds the activity's back view field at construction, and in unbind nulls that field and then
 * the activity reference.
 */
package com.syrazo.microvideo.ui.playlist;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.syrazo.microvideo.R;

public class PlayListActivity_ViewBinding<T extends PlayListActivity> implements Unbinder {
    protected T target;

    public PlayListActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // backView is looked up as a plain View, so any view type under R.id.back is accepted,
        // though a missing id still throws.
        target.backView = finder.findRequiredView(source, R.id.back, "field 'backView'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.backView = null;
        this.target = null;
    }
}
