// Stand-in for ExoPlayer r2.1's DefaultLoadControl (no registry serves ExoPlayer).
package com.google.android.exoplayer2;

public final class DefaultLoadControl implements LoadControl {
}
