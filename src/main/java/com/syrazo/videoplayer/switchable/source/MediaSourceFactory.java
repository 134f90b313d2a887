package com.syrazo.videoplayer.switchable.source;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

/**
 * Builds the player's media source for a file:// or http(s) address. The handler and listener,
 * both optional, receive load errors.
 */
public class MediaSourceFactory {

    private static final MediaSourceFactory INSTANCE = new MediaSourceFactory();

    public static MediaSourceFactory getInstance() {
        return INSTANCE;
    }

    public MediaSource createFromUri(Context context, Uri uri, Handler handler, ExtractorMediaSource.EventListener listener) {
        return new ExtractorMediaSource(uri, handler, listener);
    }

    public MediaSource createFromUrl(Context context, String url, Handler handler, ExtractorMediaSource.EventListener listener) {
        return createFromUri(context, Uri.parse(url), handler, listener);
    }
}
