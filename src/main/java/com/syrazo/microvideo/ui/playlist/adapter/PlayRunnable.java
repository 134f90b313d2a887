/*
 * Runnable the adapter posts after attaching the shared player to a holder; running it calls
 * playCurrent to play the item at playingPosition.
 */
package com.syrazo.microvideo.ui.playlist.adapter;

final class PlayRunnable
  implements Runnable
{
  private final VideoPlayListAdapter adapter;

  private PlayRunnable(VideoPlayListAdapter adapter)
  {
    this.adapter = adapter;
  }

  public static Runnable create(VideoPlayListAdapter adapter)
  {
    return new PlayRunnable(adapter);
  }

  @Override
  public void run()
  {
    this.adapter.playCurrent();
  }
}
