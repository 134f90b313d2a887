package com.syrazo.microvideo.ui.player;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.google.android.exoplayer2.e;
import com.google.android.exoplayer2.l;
import com.google.android.exoplayer2.upstream.f;
import com.syrazo.mvp.BasePresenter;
import com.syrazo.videoplayer.switchable.PSVideoView;
import com.syrazo.videoplayer.switchable.PlayerStateListener;
import com.syrazo.videoplayer.switchable.source.MediaSourceBuilder;

/**
 * Owns one player, created in init and released in release. On every resume the player is attached
 * to the view again and given a fresh media source.
 */
public class FullScreenPlayerPresenter extends BasePresenter<FullScreenPlayerView>
        implements PSVideoView.ViewClickListener, PlayerStateListener {
    private static final String KEY_POSITION = "position";
    /**
     * Static, so all presenter instances share one meter.
     */
    private static final f BANDWIDTH_METER = new f();
    private l player;
    private com.syrazo.videoplayer.switchable.PSVideoView psVideoView;
    /**
     * Position to seek to on resume; zero means playback starts from the beginning.
     */
    private long playPosition;

    public FullScreenPlayerPresenter(FullScreenPlayerView view) {
        super(view);
    }

    @Override
    public void init() {
        super.init();

        // Track selector driven by the shared bandwidth meter, plus the default load control
        com.google.android.exoplayer2.a.c trackSelector = new com.google.android.exoplayer2.a.c(new Handler(),
                new com.google.android.exoplayer2.a.a.a_2(BANDWIDTH_METER));
        com.google.android.exoplayer2.b loadControl = new com.google.android.exoplayer2.b();

        player = e.a(getContext(), trackSelector, loadControl, null, false);
        player.a(true);

    }

    @Override
    public void onResume() {
        super.onResume();
        psVideoView = getView().getVideoView();
        psVideoView.setFullscreenVisible(false);
        psVideoView.setShowTitle(true);
        psVideoView.setPlayerStateChangeListener(this);
        psVideoView.setOnPSViewClickListener(this);

        psVideoView.setPlayer(player);

        psVideoView.setPoster(getView().getPosterUri());
        psVideoView.setTitle(getView().getTitle());
        // A new media source is built from the play URI on each resume.
        player.a(MediaSourceBuilder.getInstance().buildMediaSource(getContext(), getView().getPlayUri(), null, null));
        // Zero or negative positions skip the seek.
        if (playPosition > 0) {
            player.a(playPosition);
        }
    }

    /**
     * Does nothing once player is null after release. The position is also cached so the next
     * resume seeks to it.
     */
    public void onSaveInstanceState(Bundle outState) {
        if (player != null) {
            outState.putLong(KEY_POSITION, player.i());
            playPosition = player.i();
        }
    }

    /**
     * A null bundle on first creation keeps the current position, and a missing key yields 0.
     */
    public void onRestoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            playPosition = savedInstanceState.getLong(KEY_POSITION);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        player.a(false);
    }

    /**
     * Afterwards player is null, so only onSaveInstanceState may still be called.
     */
    @Override
    public void release() {
        super.release();
        player.e();
        player = null;
    }

    @Override
    public void onIdle() {

    }

    @Override
    public void onBuffering() {

    }

    @Override
    public void onReady() {

    }

    /**
     * Finishing closes the screen the same way the back button does.
     */
    @Override
    public void onFinished() {
        onBackClick();
    }

    @Override
    public void onError() {

    }

    @Override
    public void onPlaying() {

    }

    /**
     * Retry builds a new media source from the same play URI.
     */
    @Override
    public void onRetryClick() {
        player.a(MediaSourceBuilder.getInstance().buildMediaSource(getContext(), getView().getPlayUri(), null, null));
    }

    /**
     * Requires the view to be a Fragment attached to an activity.
     */
    @Override
    public void onBackClick() {
        ((Fragment) getView()).getActivity().onBackPressed();
    }
}
