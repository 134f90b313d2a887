/*
 * Binds a video list row's views into a holder's fields when the binding is constructed, and
 * clears them again in unbind. The constructor stores the holder and then fills seven fields.
 * unbind nulls the same seven fields and then drops the holder, so each binding is meant to be
 * unbound once, after construction.
 */
package com.syrazo.microvideo.ui.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.syrazo.microvideo.R;

public class VideoListAdapter$ViewHolder_ViewBinding<T extends VideoListAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public VideoListAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        // findRequiredViewAsType throws if an id is missing from the layout or has the wrong view
        // type. The quoted field name appears in that error.
        target.mVideoImage = finder.findRequiredViewAsType(source, R.id.video_image, "field 'mVideoImage'", SimpleDraweeView.class);
        target.mPlayButton = finder.findRequiredViewAsType(source, R.id.play_button, "field 'mPlayButton'", ImageView.class);
        target.mDuration = finder.findRequiredViewAsType(source, R.id.duration, "field 'mDuration'", TextView.class);
        target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mPlayTimes = finder.findRequiredViewAsType(source, R.id.play_times, "field 'mPlayTimes'", TextView.class);
        target.mCacheState = finder.findRequiredViewAsType(source, R.id.cache_state, "field 'mCacheState'", TextView.class);
        // mLikeTimes is cast to CheckBox, so like_times in the row layout must be a CheckBox or a
        // subclass of it.
        target.mLikeTimes = finder.findRequiredViewAsType(source, R.id.like_times, "field 'mLikeTimes'", CheckBox.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mVideoImage = null;
        target.mPlayButton = null;
        target.mDuration = null;
        target.mTitle = null;
        target.mPlayTimes = null;
        target.mCacheState = null;
        target.mLikeTimes = null;
        this.target = null;
    }
}
