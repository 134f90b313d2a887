/*
 * Binds and releases the two views of a ShareAdapter.ViewHolder: the constructor looks up
 * R.id.icon and R.id.label in source and assigns them to the holder's fields, and unbind nulls
 * those fields and drops the target, so a second unbind throws.
 */
package com.syrazo.microvideo.ui.share;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.syrazo.microvideo.R;

public class ShareAdapter$ViewHolder_ViewBinding<T extends ShareAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public ShareAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        target.mIcon = finder.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
        target.mLabel = finder.findRequiredViewAsType(source, R.id.label, "field 'mLabel'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIcon = null;
        target.mLabel = null;

        this.target = null;
    }
}
