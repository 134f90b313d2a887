/*
 * A playback control panel that shows elapsed time, duration and a seek bar for an ExoPlayer, plus
 * a fullscreen button that broadcasts an orientation switch. It listens to the player through
 * ControlEventHandler and refreshes its views only while visible and attached to a window.
 * updateProgress reposts itself about once per second of media time. show and hide toggle
 * visibility, notify a ControllerVisibilityListener and manage an auto-hide timer. That timer is
 * stored as hideAtMs, so onAttachedToWindow can restore it after the view is detached and
 * reattached. Key events map to rewind, fast-forward, play/pause and window navigation.
 */
package com.syrazo.videoplayer.switchable;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Timeline;

import java.util.Formatter;
import java.util.Locale;

public class SimpleControlView extends FrameLayout {

    private final SeekBar progressBar;
    private final TextView currentTimeView;
    private final TextView durationView;
    private final ImageView fullscreenButton;
    private final ControlEventHandler componentListener;
    private final StringBuilder formatBuilder;
    private final Formatter formatter;
    /**
     * Reposted by updateProgress itself, and removed by hide, by onDetachedFromWindow and at the
     * start of each update.
     */
    private final Runnable updateProgressAction = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };
    /**
     * Posted by rescheduleHide and onAttachedToWindow; removed by hide, by detaching and when
     * scrubbing starts.
     */
    private final Runnable hideAction = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };
    /**
     * A reusable scratch object that getWindow fills in, so no Window is allocated per call.
     */
    private final Timeline.Window window;
    private ControllerVisibilityListener visibilityListener;
    private ExoPlayer player;
    /**
     * Set only between onAttachedToWindow and onDetachedFromWindow. It gates view refreshes and
     * the posting of the hide callback.
     */
    private boolean attached;
    /**
     * An increment of 0 or less makes rewind do nothing.
     */
    private int rewindIncrementMs = 5000;
    private int fastForwardIncrementMs = 15000;
    private int showTimeoutMs = 5000;
    /**
     * While true, updateProgress leaves the elapsed-time text and the seek thumb to the user's
     * drag.
     */
    private boolean scrubbing;
    // -9223372036854775807L marks an unset time
    private long hideAtMs = -9223372036854775807L;


    public SimpleControlView(Context context) {
        this(context, null);
    }

    public SimpleControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Same attribute pattern as the host view; recycle runs in finally.
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                    R.styleable.PlaybackControlView, 0, 0);
            try {
                rewindIncrementMs = a.getInt(R.styleable.PlaybackControlView_rewind_increment,
                        rewindIncrementMs);
                fastForwardIncrementMs = a.getInt(R.styleable.PlaybackControlView_fastforward_increment,
                        fastForwardIncrementMs);
                showTimeoutMs = a.getInt(R.styleable.PlaybackControlView_show_timeout,
                        showTimeoutMs);
            } finally {
                a.recycle();
            }
        }

        window = new Timeline.Window();
        formatBuilder = new StringBuilder();
        // The formatter appends into formatBuilder, which formatTime clears before each use.
        formatter = new Formatter(formatBuilder, Locale.getDefault());
        componentListener = new ControlEventHandler();

        LayoutInflater.from(context).inflate(R.layout.simple_playback_control_view, this);

        fullscreenButton = (ImageView) findViewById(R.id.full);
        fullscreenButton.setOnClickListener(componentListener);
        durationView = (TextView) findViewById(R.id.time);
        currentTimeView = (TextView) findViewById(R.id.time_current);
        progressBar = (SeekBar) findViewById(R.id.mediacontroller_progress);
        progressBar.setOnSeekBarChangeListener(componentListener);
        // The seek bar works in parts per thousand of the duration; positionToProgress and
        // progressToPositionMs convert in each direction.
        progressBar.setMax(1000);
    }

    public void setFullscreenButtonVisible(boolean visible) {
        if (visible) {
            fullscreenButton.setVisibility(View.VISIBLE);
        } else {
            fullscreenButton.setVisibility(View.GONE);
        }
    }

    public ExoPlayer getPlayer() {
        return player;
    }

    /**
     * 设置要播放的videoplayer
     *
     * @param player
     */
    public void setPlayer(ExoPlayer player) {
        // Passing the current player again does nothing.
        if (this.player == player) {
            return;
        }
        if (this.player != null) {
            this.player.removeListener(componentListener);
        }
        this.player = player;
        if (player != null) {
            player.addListener(componentListener);
        }
        // The refresh does nothing unless the panel is showing and attached.
        updateAll();
    }

    /**
     * 为播放控制面板设置可见性监听器
     *
     * @param listener The listener to be notified about visibility changes.
     */
    public void setVisibilityListener(ControllerVisibilityListener listener) {
        this.visibilityListener = listener;
    }

    /**
     * 设置开始快退时间
     *
     * @param rewindMs The rewind increment in milliseconds.
     */
    public void setRewindIncrementMs(int rewindMs) {
        this.rewindIncrementMs = rewindMs;
        // Refreshes only the seek bar's enabled state; the increment itself is read at each key
        // press.
        updateNavigation();
    }

    /**
     * 设置开始快进时间
     *
     * @param fastForwardMs The fast forward increment in milliseconds.
     */
    public void setFastForwardIncrementMs(int fastForwardMs) {
        this.fastForwardIncrementMs = fastForwardMs;
        updateNavigation();
    }

    /**
     * Returns the playback controls timeout. The playback controls are automatically hidden after
     * this duration of time has elapsed without user input.
     *
     * @return The duration in milliseconds. A non-positive value indicates that the controls will
     * remain visible indefinitely.
     */
    public int getShowTimeoutMs() {
        return showTimeoutMs;
    }

    /**
     * Sets the playback controls timeout. The playback controls are automatically hidden after this
     * duration of time has elapsed without user input.
     *
     * @param showTimeoutMs The duration in milliseconds. A non-positive value will cause the controls
     *                      to remain visible indefinitely.
     */
    public void setShowTimeoutMs(int showTimeoutMs) {
        // Only stored here. It takes effect at the next show or rescheduleHide.
        this.showTimeoutMs = showTimeoutMs;
    }

    /**
     * Shows the playback controls. If {@link #getShowTimeoutMs()} is positive then the controls will
     * be automatically hidden after this duration of time has elapsed without user input.
     */
    public void show() {
        // The listener hears about a real hidden-to-visible change only. The refresh follows
        // because updates are skipped while hidden.
        if (!isShowing()) {
            setVisibility(VISIBLE);
            if (visibilityListener != null) {
                visibilityListener.onVisibilityChanged(getVisibility());
            }
            updateAll();
        }
        // Call rescheduleHide even if already showing to reset the hide timer.
        rescheduleHide();
    }

    /**
     * Hides the controller.
     */
    public void hide() {
        // Pending progress and hide callbacks are removed. hideAtMs is reset so a later reattach
        // does not schedule a hide.
        if (isShowing()) {
            setVisibility(GONE);
            if (visibilityListener != null) {
                visibilityListener.onVisibilityChanged(getVisibility());
            }
            removeCallbacks(updateProgressAction);
            removeCallbacks(hideAction);
            hideAtMs = -9223372036854775807L;
        }
    }

    /**
     * Returns whether the controller is currently visible.
     */
    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Example: a 5000 ms timeout at uptime 10000 gives hideAtMs 15000. The callback is posted only
     * while attached, and onAttachedToWindow posts the remainder otherwise. A timeout of 0 or less
     * clears any pending hide.
     */
    private void rescheduleHide() {
        removeCallbacks(hideAction);
        if (showTimeoutMs > 0) {
            hideAtMs = SystemClock.uptimeMillis() + showTimeoutMs;
            if (attached) {
                postDelayed(hideAction, showTimeoutMs);
            }
        } else {
            hideAtMs = -9223372036854775807L;
        }
    }

    private void updateAll() {
        updateNavigation();
        updateProgress();
    }

    private void updateNavigation() {
        if (!isShowing() || !attached) {
            return;
        }

        Timeline timeline = player != null ? player.getCurrentTimeline() : null;
        // A null timeline leaves seeking disabled. Otherwise window.isSeekable of the current window
        // decides.
        boolean haveNonEmptyTimeline = timeline != null;

        boolean isSeekable = false;
        if (haveNonEmptyTimeline) {
            int windowIndex = player.getCurrentWindowIndex();
            timeline.getWindow(windowIndex, window);
            isSeekable = window.isSeekable;
        }
        progressBar.setEnabled(isSeekable);
    }

    /**
     * Without a player, duration and position read as 0. The buffered position still updates the
     * secondary progress while scrubbing.
     */
    private void updateProgress() {
        if (!isShowing() || !attached) {
            return;
        }

        long duration = player == null ? 0 : player.getDuration();
        long position = player == null ? 0 : player.getCurrentPosition();
        durationView.setText(formatTime(duration));
        if (!scrubbing) {
            currentTimeView.setText(formatTime(position));
        }
        if (!scrubbing) {
            progressBar.setProgress(positionToProgress(position));
        }
        progressBar.setSecondaryProgress(positionToProgress(player != null ? player.getBufferedPosition() : 0));

        // Remove scheduled updates.
        removeCallbacks(updateProgressAction);
        // Schedule an update if necessary.
        int playbackState = player == null ? ExoPlayer.STATE_IDLE : player.getPlaybackState();
        // Idle and ended states schedule no further ticks.
        if (playbackState != ExoPlayer.STATE_IDLE && playbackState != ExoPlayer.STATE_ENDED) {
            long delayMs;
            if (player.getPlayWhenReady() && playbackState == ExoPlayer.STATE_READY) {
                // Aligns the next tick just past the next whole second of position: at 12345 ms
                // the delay is 655. At 12900 it would be 100, below 200, so it becomes 1100.
                // Paused or buffering refreshes every 1000 ms.
                delayMs = 1000 - (position % 1000);
                if (delayMs < 200) {
                    delayMs += 1000;
                }
            } else {
                delayMs = 1000;
            }
            postDelayed(updateProgressAction, delayMs);
        }
    }

    /**
     * Rounds to the nearest second: 59600 ms gives 60 s, which is "01:00". 3725000 ms gives 3725
     * s, which is "1:02:05". The unset-time marker shows as 0.
     */
    private String formatTime(long timeMs) {
        if (timeMs == -9223372036854775807L) {
            timeMs = 0;
        }
        long totalSeconds = (timeMs + 500) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        // Required because the formatter appends to the builder rather than replacing it.
        formatBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Example: a position of 30000 with a duration of 120000 gives 250. An unset or zero duration
     * gives 0.
     */
    private int positionToProgress(long position) {
        long duration = player == null ? -9223372036854775807L : player.getDuration();
        return duration == -9223372036854775807L || duration == 0 ? 0
                : (int) ((position * 1000) / duration);
    }

    /**
     * Example: a progress of 250 with a duration of 120000 gives 30000 ms. An unset duration gives
     * 0.
     */
    private long progressToPositionMs(int progress) {
        long duration = player == null ? -9223372036854775807L : player.getDuration();
        return duration == -9223372036854775807L ? 0 : (duration * progress) / 1000L;
    }

    private void seekToPrevious() {
        Timeline timeline = player.getCurrentTimeline();
        if (timeline == null) {
            return;
        }
        int windowIndex = player.getCurrentWindowIndex();
        // Fills the shared window with the current window's flags, which the choice below reads.
        timeline.getWindow(windowIndex, window);
        boolean isSeekable = window.isSeekable;

        // Moves to the previous window only when not on the first window and at 3000 ms or
        // earlier, or when window.isDynamic is true and window.isSeekable is false. Otherwise it restarts the
        // current window at 0.
        if (windowIndex > 0 && (player.getCurrentPosition() <= 3000
                || (window.isDynamic && !isSeekable))) {
            player.seekToDefaultPosition(windowIndex - 1);
        } else {
            player.seekTo(0L);
        }
    }

    private void seekToNext() {
        Timeline timeline = player.getCurrentTimeline();
        if (timeline == null) {
            return;
        }
        int windowIndex = player.getCurrentWindowIndex();
        // Before the last window it moves to the next one. On the last window, player.seekToDefaultPosition() is
        // called only when window.isDynamic is true.
        if (windowIndex < timeline.getWindowCount() - 1) {
            player.seekToDefaultPosition(windowIndex + 1);
        } else if (timeline.getWindow(windowIndex, window, false).isDynamic) {
            player.seekToDefaultPosition();
        }
    }

    /**
     * Clamped at 0: at position 3000 with a 5000 increment, it seeks to 0.
     */
    private void rewind() {
        if (rewindIncrementMs > 0) {
            player.seekTo(Math.max(player.getCurrentPosition() - rewindIncrementMs, 0));
        }
    }

    private void fastForward() {
        if (fastForwardIncrementMs > 0) {
            // Clamped at player.getDuration(). An increment of 0 or less disables fast-forward.
            player.seekTo(Math.min(player.getCurrentPosition() + fastForwardIncrementMs, player.getDuration()));
        }
    }

    /**
     * Example: with hideAtMs 15000 and uptime 13000, a 2000 ms hide is posted. At uptime 16000 the
     * panel hides at once. The refresh runs because updates were skipped while detached.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        if (hideAtMs != -9223372036854775807L) {
            long delayMs = hideAtMs - SystemClock.uptimeMillis();
            if (delayMs <= 0) {
                hide();
            } else {
                postDelayed(hideAction, delayMs);
            }
        }
        updateAll();
    }

    @Override
    public void onDetachedFromWindow() {
        // hideAtMs is kept so the remaining delay can be restored on reattach.
        super.onDetachedFromWindow();
        attached = false;
        removeCallbacks(updateProgressAction);
        removeCallbacks(hideAction);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // With no player, or for non-down events, the key goes through normal dispatch.
        if (player == null || event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.dispatchKeyEvent(event);
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_MEDIA_REWIND:
                rewind();
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                fastForward();
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                player.setPlayWhenReady(!player.getPlayWhenReady());
                break;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                seekToNext();
                break;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                seekToPrevious();
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                player.setPlayWhenReady(true);
                break;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                player.setPlayWhenReady(false);
                break;
            default:
                // Other down keys return false without normal dispatch and do not show the panel.
                return false;
        }
        // Every handled key shows the panel and restarts its hide timer.
        show();
        return true;
    }

    /**
     * 切换控制面板为缩小/开大
     *
     * @param showFull 是否显示开大按钮
     */
    public void setFullscreenButtonState(boolean showFull) {
        // true shows the enter-fullscreen icon, and false shows the exit icon.
        if (showFull) {
            fullscreenButton.setImageResource(R.drawable.ic_controller_full);
        } else {
            fullscreenButton.setImageResource(R.drawable.ic_controller_exitfull);
        }
    }

    private final class ControlEventHandler implements ExoPlayer.EventListener,
            SeekBar.OnSeekBarChangeListener, OnClickListener {

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Dragging cancels the posted hide so the panel stays up. hideAtMs is left as it was.
            removeCallbacks(hideAction);
            scrubbing = true;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (!fromUser) {
                // We're not interested in programmatically generated changes to the progress bar.
                return;
            }
            // Previews the target time while dragging; the player is not seeked until release.
            currentTimeView.setText(formatTime(progressToPositionMs(progress)));
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            scrubbing = false;
            // Seeks once on release, then restarts the hide timer that was cancelled when the drag
            // began.
            player.seekTo(progressToPositionMs(seekBar.getProgress()));
            rescheduleHide();
        }

        // Player event listener implementation.

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest) {
            updateNavigation();
            updateProgress();
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Rescheduling progress here restarts or stops the once-a-second ticks as the state
            // changes.
            updateProgress();
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            // Do nothing.
        }

        @Override
        public void onPlayerError(ExoPlaybackException e) {
            // Do nothing.
        }

        @Override
        public void onPositionDiscontinuity() {
            updateNavigation();
            updateProgress();
        }

        // OnClickListener implementation.

        @Override
        public void onClick(View v) {
            if (v == fullscreenButton) {
                // 切换横/竖屏
                if (v.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("SWITCH_TO_PORTRAIT"));
                } else {
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("SWITCH_TO_LANDSCAPE"));
                }
            }
            // Every click restarts the hide timer, whichever view was clicked.
            rescheduleHide();
        }

    }
}
