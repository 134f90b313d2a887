/*
 * Owns one SimpleExoPlayer through the fragment's lifecycle. init creates it set to play when
 * ready. Each onResume attaches it to the view, prepares the play URI and seeks to any saved
 * position. onPause stops playback, and release frees the player. The presenter also listens to
 * the video view: when playback finishes or back is tapped, the screen is left, and retry prepares
 * the source again. The position is kept in playPosition through the save and restore calls under
 * "position".
 */
package com.syrazo.microvideo.ui.player;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.AdaptiveVideoTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.syrazo.mvp.BasePresenter;
import com.syrazo.videoplayer.switchable.PSVideoView;
import com.syrazo.videoplayer.switchable.PlayerStateListener;
import com.syrazo.videoplayer.switchable.source.MediaSourceBuilder;

public class FullScreenPlayerPresenter extends BasePresenter<FullScreenPlayerView>
        implements PSVideoView.ViewClickListener, PlayerStateListener {
    private static final String KEY_POSITION = "position";
    /**
     * Static, so one bandwidth meter is shared by every presenter instance and feeds the adaptive
     * track selection.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    private SimpleExoPlayer player;
    private PSVideoView psVideoView;
    /**
     * Position in milliseconds. A value of 0 means start from the beginning, because the seek is
     * skipped.
     */
    private long playPosition;

    public FullScreenPlayerPresenter(FullScreenPlayerView view) {
        super(view);
    }

    @Override
    public void init() {
        super.init();

        // Track selector driven by the shared bandwidth meter, plus the default load control
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(new Handler(),
                new AdaptiveVideoTrackSelection.Factory(BANDWIDTH_METER));
        DefaultLoadControl loadControl = new DefaultLoadControl();

        player = ExoPlayerFactory.newSimpleInstance(getContext(), trackSelector, loadControl, null, false);
        // Playback starts as soon as prepare has buffered enough. onPause turns this off.
        player.setPlayWhenReady(true);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The view and its listeners are fetched and set again on each resume, so they always
        // match the currently bound view.
        psVideoView = getView().getVideoView();
        psVideoView.setFullscreenVisible(false);
        psVideoView.setShowTitle(true);
        psVideoView.setPlayerStateChangeListener(this);
        psVideoView.setOnPSViewClickListener(this);

        psVideoView.setPlayer(player);

        psVideoView.setPoster(getView().getPosterUri());
        psVideoView.setTitle(getView().getTitle());
        // Each resume prepares a new media source. If the last save recorded 42000, the player
        // seeks to 42000 ms. Otherwise it starts at 0.
        player.prepare(MediaSourceBuilder.getInstance().buildMediaSource(getContext(), getView().getPlayUri(), null, null));
        if (playPosition > 0) {
            player.seekTo(playPosition);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        // Once the player is released, nothing is written. The restore then reads getLong's
        // default of 0.
        if (player != null) {
            outState.putLong(KEY_POSITION, player.getCurrentPosition());
            // Copying the value into the field lets a later resume of this same instance seek back
            // without a restore.
            playPosition = player.getCurrentPosition();
        }
    }

    public void onRestoreState(Bundle savedInstanceState) {
        // On a first create the bundle is null, so playPosition stays 0.
        if (savedInstanceState != null) {
            playPosition = savedInstanceState.getLong(KEY_POSITION);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only pauses the player. The next onResume prepares it again rather than creating a new
        // one.
        player.setPlayWhenReady(false);
    }

    @Override
    public void release() {
        super.release();
        player.release();
        player = null;
    }

    /**
     * Idle, buffering, ready, error and playing states are ignored. Only onFinished reacts.
     */
    @Override
    public void onIdle() {

    }

    @Override
    public void onBuffering() {

    }

    @Override
    public void onReady() {

    }

    @Override
    public void onFinished() {
        // Reaching the end of playback is treated the same as tapping back.
        onBackClick();
    }

    @Override
    public void onError() {

    }

    @Override
    public void onPlaying() {

    }

    @Override
    public void onRetryClick() {
        // Retry prepares a new source from the same URI. playPosition is not applied here.
        player.prepare(MediaSourceBuilder.getInstance().buildMediaSource(getContext(), getView().getPlayUri(), null, null));
    }

    /**
     * Requires the view to be a Fragment attached to an activity. Does nothing once the activity is
     * finishing: the pause that follows tells of the end a second time.
     */
    @Override
    public void onBackClick() {
        Activity activity = ((Fragment) getView()).getActivity();
        if (!activity.isFinishing()) {
            activity.onBackPressed();
        }
    }
}
