package com.syrazo.videoplayer.switchable;

/**
 * Listener to be notified when the visibility of the player control UI changes.
 */
public interface ControllerVisibilityListener {

  /**
   * Called when the visibility changes.
   *
   * @param visibility The new visibility. Either {@link android.view.View#VISIBLE} or {@link android.view.View#GONE}.
   */
  void onVisibilityChanged(int visibility);

}
