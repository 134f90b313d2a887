package com.syrazo.microvideo.ui.recommend;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binding is delegated to RecommendFragmentUnbinder, which assigns the list view from the source.
 */
public final class RecommendFragment_ViewBinder implements ViewBinder<RecommendFragment> {
    @Override
    public Unbinder bind(Finder finder, RecommendFragment target, Object source) {
        return new RecommendFragmentUnbinder<>(target, finder, source);
    }
}
