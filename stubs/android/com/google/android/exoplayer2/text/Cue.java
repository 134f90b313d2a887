// Stand-in for ExoPlayer r2.1's text Cue (no registry serves ExoPlayer): a type only, the
// stand-in player renders no subtitles.
package com.google.android.exoplayer2.text;

public class Cue {
}
