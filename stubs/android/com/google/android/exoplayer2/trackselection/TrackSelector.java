// Stand-in for ExoPlayer r2.1's TrackSelector (no registry serves ExoPlayer): a type only.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
