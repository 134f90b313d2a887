/*
 * Routes the continue button of the mobile-network play dialog to the adapter's playAfterConfirm,
 * which prepares the player for the current playing position; the dialog and button index are
 * passed along unused.
 */
package com.syrazo.microvideo.ui.playlist.adapter;

import android.content.DialogInterface;

final class ContinuePlayClickListener
  implements DialogInterface.OnClickListener
{
  private final VideoPlayListAdapter adapter;

  private ContinuePlayClickListener(VideoPlayListAdapter adapter)
  {
    this.adapter = adapter;
  }

  public static DialogInterface.OnClickListener create(VideoPlayListAdapter adapter)
  {
    return new ContinuePlayClickListener(adapter);
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.adapter.playAfterConfirm(dialog, which);
  }
}
