/*
 * Routes the continue button of the mobile-network download dialog to the holder's
 * onDownloadConfirmed, passing the MVInfo captured at the cache-label click, which queues that
 * item's download and marks the row cached.
 */
package com.syrazo.microvideo.ui.playlist.adapter;

import android.content.DialogInterface;

import com.syrazo.microvideo.api.entity.MVInfo;

final class DownloadClickListener
  implements DialogInterface.OnClickListener
{
  private final VideoPlayListAdapter.ViewHolder holder;
  private final MVInfo info;

  private DownloadClickListener(VideoPlayListAdapter.ViewHolder holder, MVInfo info)
  {
    this.holder = holder;
    this.info = info;
  }

  public static DialogInterface.OnClickListener create(VideoPlayListAdapter.ViewHolder holder, MVInfo info)
  {
    return new DownloadClickListener(holder, info);
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.holder.onDownloadConfirmed(this.info, dialog, which);
  }
}
