/*
 * Wires a VideoPlayListAdapter row holder to its layout for ButterKnife: the constructor looks up
 * each view by id and stores it in the holder's package fields, and unbind clears them again. The
 * required lookups fail on a missing or wrongly typed view, naming the field in the message, so
 * the row layout must contain every one of these ids with a matching view type.
 */
package com.syrazo.microvideo.ui.playlist.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.syrazo.microvideo.R;
import com.syrazo.videoplayer.switchable.PSVideoView;

public class VideoPlayListAdapter$ViewHolder_ViewBinding<T extends VideoPlayListAdapter.ViewHolder>
  implements Unbinder
{
  protected T target;

  public VideoPlayListAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source)
  {
    this.target = target;
    target.mShelter = finder.findRequiredView(source, R.id.shelter, "field 'mShelter'");
    target.psVideoView = finder.findRequiredViewAsType(source, R.id.player_layout, "field 'psVideoView'", PSVideoView.class);
    target.mPlayButton = finder.findRequiredViewAsType(source, R.id.play_button, "field 'mPlayButton'", ImageView.class);
    target.mTitle = finder.findRequiredViewAsType(source, R.id.playTitle, "field 'mTitle'", TextView.class);
    target.mPlayTimes = finder.findRequiredViewAsType(source, R.id.play_times, "field 'mPlayTimes'", TextView.class);
    target.mCacheState = finder.findRequiredViewAsType(source, R.id.cache_state, "field 'mCacheState'", TextView.class);
    target.mLikeTimes = finder.findRequiredViewAsType(source, R.id.like_times, "field 'mLikeTimes'", CheckBox.class);
  }

  @Override
  public void unbind()
  {
    T target = this.target;
    // A second unbind finds target already null and returns without touching the holder.
    if (target == null) {
      return;
    }
    target.mShelter = null;
    target.psVideoView = null;
    target.mPlayButton = null;
    target.mTitle = null;
    target.mPlayTimes = null;
    target.mCacheState = null;
    target.mLikeTimes = null;
    this.target = null;
  }
}
