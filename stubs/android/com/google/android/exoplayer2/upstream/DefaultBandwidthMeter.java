// Stand-in for ExoPlayer r2.1's DefaultBandwidthMeter (no registry serves ExoPlayer): measures
// nothing, the stand-in player adapts no quality.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter implements BandwidthMeter {
}
