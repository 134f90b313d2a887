/*
 * Assigns the fragment's RecyclerView from the source by its id when constructed. unbind sets that
 * field and the target reference back to null. A second call to unbind throws
 * IllegalStateException.
 */
package com.syrazo.microvideo.ui.recommend;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.syrazo.microvideo.R;

public class RecommendFragment_ViewBinding<T extends RecommendFragment> implements Unbinder {
    protected T target;

    public RecommendFragment_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.mRecommendList = finder.findRequiredViewAsType(
                source, R.id.recommend_list, "field 'mRecommendList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mRecommendList = null;
        this.target = null;
    }
}
