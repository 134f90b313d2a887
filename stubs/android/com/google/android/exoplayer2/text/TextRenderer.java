// Stand-in for ExoPlayer r2.1's TextRenderer (no registry serves ExoPlayer): only its Output
// interface; the stand-in player renders no text.
package com.google.android.exoplayer2.text;

import java.util.List;

public final class TextRenderer {

    private TextRenderer() {
    }

    public interface Output {
        void onCues(List<Cue> cues);
    }
}
