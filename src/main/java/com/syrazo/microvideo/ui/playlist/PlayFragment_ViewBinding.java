/*
 * Fills the fragment's play list field from its layout and clears it in unbind. This binding keeps
 * the fragment in a field named fragment rather than target.
 */
package com.syrazo.microvideo.ui.playlist;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.syrazo.microvideo.R;

public class PlayFragment_ViewBinding<T extends PlayFragment> implements Unbinder {
    protected T fragment;

    /**
     * findRequiredViewAsType fails if the layout has no R.id.playList or if that view is not a
     * RecyclerView.
     */
    public PlayFragment_ViewBinding(T target, Finder finder, Object source) {
        this.fragment = target;

        target.mPlayList = finder.findRequiredViewAsType(source, R.id.playList, "field 'mPlayList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.fragment;
        // unbind works only once; a second call finds fragment null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mPlayList = null;
        this.fragment = null;
    }
}
