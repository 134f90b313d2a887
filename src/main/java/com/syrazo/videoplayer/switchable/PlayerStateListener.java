/*
 * Callbacks PSVideoView fires for each playback state change and player error.
 */
package com.syrazo.videoplayer.switchable;

public interface PlayerStateListener {
    void onIdle();

    void onBuffering();

    void onReady();

    void onFinished();

    void onPlaying();

    void onPause();

    void onError();
}
