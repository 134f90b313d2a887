/*
 * Serves as the cancel button of the mobile-network play dialog: it calls the adapter's
 * finishActivity, which casts the stored Context to AppCompatActivity and finishes it, so that
 * context must be such an activity.
 */
package com.syrazo.microvideo.ui.playlist.adapter;

import android.content.Context;
import android.content.DialogInterface;

final class FinishClickListener
  implements DialogInterface.OnClickListener
{
  private final Context context;

  private FinishClickListener(Context context)
  {
    this.context = context;
  }

  public static DialogInterface.OnClickListener create(Context context)
  {
    return new FinishClickListener(context);
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    VideoPlayListAdapter.finishActivity(this.context, dialog, which);
  }
}
