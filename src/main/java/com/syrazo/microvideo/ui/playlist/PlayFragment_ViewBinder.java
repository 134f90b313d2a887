/*
 * Binds PlayFragment's views by returning a PlayFragment_ViewBinding built from the target, finder
 * and source.
 */
package com.syrazo.microvideo.ui.playlist;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PlayFragment_ViewBinder implements ViewBinder<PlayFragment> {
    @Override public Unbinder bind(final Finder finder, final PlayFragment target, Object source) {
        return new PlayFragment_ViewBinding<>(target, finder, source);
    }
}
