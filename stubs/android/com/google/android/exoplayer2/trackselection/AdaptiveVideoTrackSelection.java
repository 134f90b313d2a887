// Stand-in for ExoPlayer r2.1's AdaptiveVideoTrackSelection (no registry serves ExoPlayer): only
// its Factory, which the stand-in player never asks for a selection.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

public final class AdaptiveVideoTrackSelection {

    private AdaptiveVideoTrackSelection() {
    }

    public static final class Factory implements TrackSelection.Factory {

        public Factory(BandwidthMeter bandwidthMeter) {
        }
    }
}
