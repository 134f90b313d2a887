/*
 * Getters the player presenter reads on each resume to configure and prepare playback.
 */
package com.syrazo.microvideo.ui.player;

import android.net.Uri;

import com.syrazo.mvp.BaseView;
import com.syrazo.videoplayer.switchable.PSVideoView;

public interface FullScreenPlayerView extends BaseView {

    PSVideoView getVideoView();
    String getTitle();
    Uri getPlayUri();
    Uri getPosterUri();
}
