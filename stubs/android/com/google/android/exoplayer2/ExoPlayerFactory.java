// Stand-in for ExoPlayer r2.1's ExoPlayerFactory (no registry serves ExoPlayer). The track
// selector, load control and DRM manager are accepted and unused: the stand-in decodes nothing.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(Context context, TrackSelector trackSelector,
            LoadControl loadControl, DrmSessionManager<?> drmSessionManager, boolean preferExtensionDecoders) {
        return new SimpleExoPlayer();
    }
}
