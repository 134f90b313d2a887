// Stand-in for ExoPlayer r2.1's ExoPlaybackException (no registry serves ExoPlayer): only the
// source error the stand-in player reports when the media can't be opened.
package com.google.android.exoplayer2;

import java.io.IOException;

public final class ExoPlaybackException extends Exception {

    private ExoPlaybackException(Throwable cause) {
        super(cause);
    }

    public static ExoPlaybackException createForSource(IOException cause) {
        return new ExoPlaybackException(cause);
    }
}
