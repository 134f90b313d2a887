// Stand-in for ExoPlayer r2.1's MediaSource (no registry serves ExoPlayer): the part of the
// contract the stand-in player drives. Sources open the media and report its timeline; none
// decodes anything.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Timeline;

import java.io.IOException;

public interface MediaSource {

    interface Listener {
        /** Called on the main thread once the media is opened, or could not be. */
        void onSourceInfoRefreshed(Timeline timeline, Object manifest);
    }

    void prepareSource(ExoPlayer player, boolean isTopLevelSource, Listener listener);

    void maybeThrowSourceInfoRefreshError() throws IOException;

    void releaseSource();
}
