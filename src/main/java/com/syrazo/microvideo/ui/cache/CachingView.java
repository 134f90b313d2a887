/*
 * Adds single-row refresh and removal, a start/pause label, and the view used to post work onto
 * the UI thread.
 */
package com.syrazo.microvideo.ui.cache;

import android.view.View;

public interface CachingView<T> extends CacheView<T> {

    void notifyItemChanged(int index);

    void notifyItemDeleted(int index);

    void setStartPauseLabel(String label);

    View getContentView();
}
