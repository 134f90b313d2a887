/*
 * Binds PlayListActivity's views by returning a PlayListActivity_ViewBinding built from the
 * target, finder and source.
 */
package com.syrazo.microvideo.ui.playlist;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PlayListActivity_ViewBinder implements ViewBinder<PlayListActivity> {
    @Override public Unbinder bind(final Finder finder, final PlayListActivity target, Object source) {
        return new PlayListActivity_ViewBinding<>(target, finder, source);
    }
}
