/*
 * Fills the fragment's channel list field from its layout, and on unbind clears it and then the
 * fragment reference.
 */
package com.syrazo.microvideo.ui.channel;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.syrazo.microvideo.R;

/**
 * Assigns mList; the layout must hold channel_list as a RecyclerView or binding fails.
 */
public class ChannelFragment_ViewBinding<T extends ChannelFragment> implements Unbinder {
  protected T target;

  public ChannelFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mList = finder.findRequiredViewAsType(source, R.id.channel_list, "field 'mList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeat unbind throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mList = null;
    this.target = null;
  }
}
