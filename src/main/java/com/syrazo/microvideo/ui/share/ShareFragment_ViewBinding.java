/*
 * Binds ShareFragment's mList to the layout's RecyclerView in the constructor and clears that
 * field in unbind, which may run only once for each binding.
 */
package com.syrazo.microvideo.ui.share;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.syrazo.microvideo.R;

public class ShareFragment_ViewBinding<T extends ShareFragment> implements Unbinder {
    protected T target;

    public ShareFragment_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        // Throws if the fragment layout has no RecyclerView with id list.
        target.mList = finder.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind, so a second call fails here instead of
        // quietly clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mList = null;

        this.target = null;
    }
}
