/*
 * Binds psVideoView from R.id.video as a PSVideoView when constructed and clears it on unbind.
 */
package com.syrazo.microvideo.ui.player;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.syrazo.microvideo.R;
import com.syrazo.videoplayer.switchable.PSVideoView;

public class FullScreenPlayerFragment_ViewBinding<T extends FullScreenPlayerFragment> implements Unbinder {
  protected T target;

  public FullScreenPlayerFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.psVideoView = finder.findRequiredViewAsType(source, R.id.video, "field 'psVideoView'", PSVideoView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding works only once. A second call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.psVideoView = null;

    this.target = null;
  }
}
