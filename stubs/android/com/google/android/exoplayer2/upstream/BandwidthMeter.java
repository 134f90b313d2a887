// Stand-in for ExoPlayer r2.1's BandwidthMeter (no registry serves ExoPlayer): a type only.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
