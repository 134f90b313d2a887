/*
 * A shared singleton that hands every media-source request to MediaSourceFactory's shared instance
 * unchanged. Both entry points therefore build the same kind of source for a given Uri.
 */
package com.syrazo.videoplayer.switchable.source;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

/**
 * The full-screen player's name for {@link MediaSourceFactory}.
 */
public class MediaSourceBuilder {

    private static final MediaSourceBuilder INSTANCE = new MediaSourceBuilder();

    public static MediaSourceBuilder getInstance() {
        return INSTANCE;
    }

    public MediaSource buildMediaSource(Context context, Uri uri, Handler handler, ExtractorMediaSource.EventListener listener) {
        // All arguments pass through unchanged; context is forwarded even though createFromUri
        // never reads it.
        return MediaSourceFactory.getInstance().createFromUri(context, uri, handler, listener);
    }
}
