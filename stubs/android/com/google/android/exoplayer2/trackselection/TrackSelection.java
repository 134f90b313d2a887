// Stand-in for ExoPlayer r2.1's TrackSelection (no registry serves ExoPlayer): types only.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {

    interface Factory {
    }
}
