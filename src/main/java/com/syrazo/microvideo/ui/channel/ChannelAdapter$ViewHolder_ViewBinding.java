/*
 * Binds a channel list item's views: the constructor fills the holder's poster and channel fields
 * from the source view, and unbind clears them, so the two must run in that order and unbind only
 * once.
 */
package com.syrazo.microvideo.ui.channel;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.syrazo.microvideo.R;

public class ChannelAdapter$ViewHolder_ViewBinding<T extends ChannelAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ChannelAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.poster = finder.findRequiredViewAsType(source, R.id.poster, "field 'poster'", SimpleDraweeView.class);
    target.channel = finder.findRequiredViewAsType(source, R.id.channel, "field 'channel'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.poster = null;
    target.channel = null;
    this.target = null;
  }
}
