// Stand-in for ExoPlayer r2.1's LoadControl (no registry serves ExoPlayer): a type only, the
// stand-in player buffers nothing.
package com.google.android.exoplayer2;

public interface LoadControl {
}
