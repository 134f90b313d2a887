/*
 * Posted with a delay when a row restores the pending play position; running it hides that
 * holder's shelter without animation, which also starts playback there.
 */
package com.syrazo.microvideo.ui.playlist.adapter;

final class HideShelterRunnable
  implements Runnable
{
  private final VideoPlayListAdapter.ViewHolder holder;

  private HideShelterRunnable(VideoPlayListAdapter.ViewHolder holder)
  {
    this.holder = holder;
  }

  public static Runnable create(VideoPlayListAdapter.ViewHolder holder)
  {
    return new HideShelterRunnable(holder);
  }

  @Override
  public void run()
  {
    this.holder.hideShelterInstantly();
  }
}
