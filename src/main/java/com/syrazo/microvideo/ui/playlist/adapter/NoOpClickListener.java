/*
 * One shared instance serves as the download dialog's cancel button; clicks go to the adapter's
 * empty onDownloadCancel, so the dialog's default dismissal is the only effect.
 */
package com.syrazo.microvideo.ui.playlist.adapter;

import android.content.DialogInterface;

final class NoOpClickListener
  implements DialogInterface.OnClickListener
{
  private static final NoOpClickListener INSTANCE = new NoOpClickListener();

  private NoOpClickListener() {}

  public static DialogInterface.OnClickListener create()
  {
    return INSTANCE;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    VideoPlayListAdapter.onDownloadCancel(dialog, which);
  }
}
