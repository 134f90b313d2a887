// Stand-in for ExoPlayer r2.1's DefaultTrackSelector (no registry serves ExoPlayer): the stand-in
// player has no tracks to select.
package com.google.android.exoplayer2.trackselection;

import android.os.Handler;

public class DefaultTrackSelector extends TrackSelector {

    public DefaultTrackSelector(Handler eventHandler, TrackSelection.Factory adaptiveVideoTrackSelectionFactory) {
    }
}
