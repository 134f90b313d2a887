package com.syrazo.microvideo.ui.recommend;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binding is delegated to RecommendFragment_ViewBinding, which assigns the list view from the
 * source.
 */
public final class RecommendFragment_ViewBinder implements ViewBinder<RecommendFragment> {
    @Override
    public Unbinder bind(Finder finder, RecommendFragment target, Object source) {
        return new RecommendFragment_ViewBinding<>(target, finder, source);
    }
}
