/*
 * Plays an ExoPlayer video in a texture view and keeps a poster image, a loading spinner, a retry
 * button, a title bar and a SimpleControlView panel in step with the player. One inner
 * PlayerEventHandler receives the player, video-size, text, panel-visibility and click callbacks,
 * and routes them to private helpers that toggle those overlays. It forwards state to the
 * registered PlayerStateListener, ViewClickListener and ControllerVisibilityListener. setPlayer
 * attaches a player and unhooks the previous one. Touch, trackball and key input drive the panel
 * only while a player is set and the controller is enabled, and onChanged switches the view
 * between full display size and match-width sizing.
 */
package com.syrazo.videoplayer.switchable;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.net.Uri;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.TextRenderer;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.syrazo.videoplayer.switchable.drawable.LoadingSpinnerDrawable;

import java.util.List;

public class PSVideoView extends FrameLayout implements OrientationListener {

    private static final String TAG = PSVideoView.class.getSimpleName();

    //player
    private final AspectRatioFrameLayout videoFrame;
    /**
     * Takes its aspect ratio from each reported video size, and its resize mode is fixed in the
     * constructor. videoFrame keeps the fixed aspectRatio and the configurable resize mode.
     */
    private final AspectRatioFrameLayout videoLayout;
    private final SimpleControlView controlView;
    private TextureView textureView;
    private SimpleExoPlayer player;
    /**
     * Applied to videoFrame only once, in the constructor, so assigning the field later does not
     * change the frame.
     */
    private float aspectRatio = 16f / 9;


    private SimpleDraweeView videoImage;
    private ImageView statusImage;
    private ImageView loadingImage;
    private ImageView retryView;
    private ViewGroup titleLayout;
    private View backView;
    private TextView titleView;
    private LoadingSpinnerDrawable loadingDrawable;
    /**
     * Last orientation seen, seeded from the configuration at construction. onChanged compares
     * against it, and the panel-visibility handler reads it to decide whether the title bar shows.
     */
    private int orientation;

    /**
     * The same instance is registered with the player, the panel and three clickable views.
     * setPlayer unregisters it by identity, so it must stay this single object.
     */
    private final PlayerEventHandler eventHandler;

    private ControllerVisibilityListener visibilityListener;
    private PlayerStateListener playerStateListener;
    private boolean useController = true;
    /**
     * maybeShowController passes this to the panel only while playing. Paused, idle and ended
     * states use 0, which keeps the panel up.
     */
    private int controllerShowTimeoutMs;
    private ViewClickListener viewClickListener;
    /**
     * Read each time the panel becomes visible; the title bar shows only when this is true and the
     * orientation is landscape.
     */
    private boolean showTitle = true;

    public PSVideoView(Context context) {
        this(context, null);
    }

    public PSVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PSVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Defaults used when there are no XML attributes or an attribute is absent.
        int resizeMode = 1;
        int controllerShowTimeoutMs = 5000;

        if (attrs != null) {
            // Reads ExoPlayer's SimpleExoPlayerView attribute set, so the same XML attributes
            // apply to this view. recycle runs in finally even if a read throws.
            TypedArray a = context.getTheme()
                    .obtainStyledAttributes(attrs, com.google.android.exoplayer2.R.styleable.SimpleExoPlayerView, 0, 0);
            try {
                useController = a.getBoolean(com.google.android.exoplayer2.R.styleable.SimpleExoPlayerView_use_controller, useController);
                resizeMode = a.getInt(com.google.android.exoplayer2.R.styleable.SimpleExoPlayerView_resize_mode, resizeMode);
                controllerShowTimeoutMs = a.getInt(com.google.android.exoplayer2.R.styleable.SimpleExoPlayerView_show_timeout,
                        controllerShowTimeoutMs);
            } finally {
                a.recycle();
            }
        }
        // Seeding this means a first onChanged call with the current orientation does nothing.
        orientation = getContext().getResources().getConfiguration().orientation;

        // Inflated with attachToRoot true, so the children become this view's own, and the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_player, this, true);
        eventHandler = new PlayerEventHandler();
        textureView = (TextureView) findViewById(R.id.texture);
        videoImage = (SimpleDraweeView) findViewById(R.id.video_image);
        statusImage = (ImageView) findViewById(R.id.status);
        loadingImage = (ImageView) findViewById(R.id.loading);
        retryView = (ImageView) findViewById(R.id.retry);
        loadingDrawable = new LoadingSpinnerDrawable();
        loadingImage.setImageDrawable(loadingDrawable);
        titleLayout = (ViewGroup) findViewById(R.id.layout_title);
        titleView = (TextView) findViewById(R.id.title);
        backView = findViewById(R.id.back);

        videoFrame = (AspectRatioFrameLayout) findViewById(R.id.video_frame);
        videoFrame.setAspectRatio(aspectRatio);
        videoFrame.setResizeMode(resizeMode);
        videoLayout = (AspectRatioFrameLayout) findViewById(R.id.video_layout);
        videoLayout.setResizeMode(2);

        controlView = (SimpleControlView) findViewById(R.id.control);
        // The panel starts hidden; maybeShowController shows it once a player is attached.
        controlView.hide();
        // The local variable shadows the field here, so the parsed value is copied over
        // explicitly.
        this.controllerShowTimeoutMs = controllerShowTimeoutMs;
        // Panel visibility changes go through eventHandler, which updates the status button and
        // title bar before forwarding to visibilityListener.
        controlView.setVisibilityListener(eventHandler);
        statusImage.setOnClickListener(eventHandler);
        retryView.setOnClickListener(eventHandler);
        backView.setOnClickListener(eventHandler);
    }

    public void setControllerVisibilityListener(ControllerVisibilityListener listener) {
        this.visibilityListener = listener;
    }

    public void setPlayerStateChangeListener(PlayerStateListener listener) {
        this.playerStateListener = listener;
    }

    public void setOnPSViewClickListener(ViewClickListener listener) {
        this.viewClickListener = listener;
    }

    public void setFullscreenVisible(boolean visible) {
        controlView.setFullscreenButtonVisible(visible);
    }

    /**
     * The poster is loaded by Fresco's SimpleDraweeView. showPoster and hidePoster only toggle its
     * visibility.
     */
    public void setPoster(String posterResourPath) {
        videoImage.setImageURI(posterResourPath);
    }

    public void setPoster(Uri posterResourUri) {
        videoImage.setImageURI(posterResourUri);
    }

    public void showPoster() {
        videoImage.setVisibility(View.VISIBLE);
    }

    public void hidePoster() {
        videoImage.setVisibility(View.GONE);
    }

    /**
     * 重置播放状态
     */
    public void reset() {
        // Restores the pre-playback look and stops the player. The player stays attached, so its
        // later state callbacks still reach this view.
        showPoster();
        controlView.hide();
        loadingImage.setVisibility(View.GONE);
        if (player != null) {
            player.stop();
        }
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }

    /**
     * 设置要播放的videoplayer
     *
     * @param player
     */
    public void setPlayer(SimpleExoPlayer player) {
        // Passing the current player again does nothing, so its listeners are never registered
        // twice.
        if (this.player != player) {
            // The old player lets go of this view, so its events no longer drive it.
            if (this.player != null) {
                this.player.setTextOutput(null);
                this.player.setVideoListener(null);
                this.player.removeListener(eventHandler);
                this.player.setVideoTextureView(null);
            }
            this.player = player;
            // The panel gets the player only while the controller is enabled. setUseController
            // attaches it later if the controller is turned on.
            if (useController) {
                controlView.setPlayer(player);
            }
            if (player != null) {
                player.setVideoTextureView(textureView);
                player.setVideoListener(eventHandler);
                player.addListener(eventHandler);
                player.setTextOutput(eventHandler);
                // Not forced, so the panel appears only if playback is paused, idle or ended, or
                // if the panel was already showing with no timeout.
                maybeShowController(false);
            } else {
                // With no player, the poster covers the empty texture and the panel is hidden.
                showPoster();
                controlView.hide();
            }
        }
    }

    /**
     * 设置播放宽高比适应
     *
     * @param resizeMode
     * @see AspectRatioFrameLayout#setResizeMode(int)
     */
    public void setResizeMode(int resizeMode) {
        videoFrame.setResizeMode(resizeMode);
    }

    /**
     * 是否使用控制面板. 默认true.
     */
    public boolean getUseController() {
        return useController;
    }

    /**
     * 设置是否使用播放控制面板
     *
     * @param useController true to use the controller, false otherwise
     */
    public void setUseController(boolean useController) {
        // Setting the current value again does nothing.
        if (this.useController != useController) {
            this.useController = useController;
            if (useController) {
                controlView.setPlayer(player);
            } else {
                // The panel is hidden before it loses the player, so its visibility callback still
                // fires. It then stops listening to player events.
                controlView.hide();
                controlView.setPlayer(null);
            }
        }
    }

    /**
     * Returns the playback controls timeout. The playback controls are automatically hidden after
     * this duration of time has elapsed without user input.
     *
     * @return The timeout in milliseconds. A non-positive value will cause the controller to remain
     * visible indefinitely.
     */
    public int getControllerShowTimeoutMs() {
        return controllerShowTimeoutMs;
    }

    /**
     * Sets the playback controls timeout. The playback controls are automatically hidden after this
     * duration of time has elapsed without user input.
     *
     * @param controllerShowTimeoutMs The timeout in milliseconds. A non-positive value will cause
     *                                the controller to remain visible indefinitely.
     */
    public void setControllerShowTimeoutMs(int controllerShowTimeoutMs) {
        // Only stored here. It reaches the panel at the next maybeShowController call.
        this.controllerShowTimeoutMs = controllerShowTimeoutMs;
    }

    /**
     * Takes effect the next time the panel becomes visible.
     */
    public void setShowTitle(boolean flag) {
        this.showTitle = flag;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitle(@StringRes int resId) {
        titleView.setText(resId);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only the down event toggles the panel. A forced show bypasses the paused-or-idle
        // condition in maybeShowController. Without a player, or with the controller off, touches
        // are not consumed.
        if (useController && player != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (controlView.isShowing()) {
                controlView.hide();
            } else {
                maybeShowController(true);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        // Any trackball event shows the panel, and show restarts its hide timer.
        if (useController && player != null) {
            maybeShowController(true);
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // With the controller on, every key goes to the panel. It handles the media and DPAD keys,
        // falls back to normal dispatch without a player or for non-down events, and returns false
        // for other down keys.
        return useController ? controlView.dispatchKeyEvent(event) : super.dispatchKeyEvent(event);
    }

    /**
     * Example: while playing (STATE_READY with playWhenReady true), the timeout becomes
     * controllerShowTimeoutMs, and an unforced call shows the panel only if it was showing with no
     * timeout, which restarts its timer. While paused, the timeout is 0 and the panel shows.
     */
    private void maybeShowController(boolean isForced) {
        // A visible retry button blocks the panel, so the error overlay stays alone until
        // hideRetry runs.
        if (useController && player != null && retryView.getVisibility() != VISIBLE) {
            int playbackState = player.getPlaybackState();
            boolean showIndefinitely = playbackState == ExoPlayer.STATE_IDLE
                    || playbackState == ExoPlayer.STATE_ENDED || !player.getPlayWhenReady();
            // Captured before setShowTimeoutMs below overwrites the panel's timeout.
            boolean wasShowingIndefinitely = controlView.isShowing()
                    && controlView.getShowTimeoutMs() <= 0;
            // The timeout is set even when the panel is not shown, so the next show uses it.
            controlView.setShowTimeoutMs(showIndefinitely ? 0 : controllerShowTimeoutMs);
            if (isForced || showIndefinitely || wasShowingIndefinitely) {
                controlView.show();
            }
        }
    }


    public void setMatchWidthWrapHeight() {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // A view with no layout params yet gets new FrameLayout params; otherwise its existing
        // params are edited in place.
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(layoutParams);
        requestFocusFromTouch();
        invalidate();
    }

    public void setFullScreenSize() {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            // Display metrics are read at call time, so after a rotation they give the current
            // screen size.
            layoutParams = new FrameLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        } else {
            layoutParams.width = getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = getResources().getDisplayMetrics().heightPixels;
        }
        setLayoutParams(layoutParams);
        requestFocusFromTouch();
        invalidate();
    }

    @Override
    public void onChanged(int currentOrientation) {
        // A repeated callback with the same orientation does nothing.
        if (orientation != currentOrientation) {
            // The panel is hidden during the resize. In landscape the button shows the exit icon
            // (showFull false), and in portrait the enter icon.
            controlView.hide();
            orientation = currentOrientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setFullScreenSize();
                controlView.setFullscreenButtonState(false);
            } else {
                setMatchWidthWrapHeight();
                controlView.setFullscreenButtonState(true);
            }
            // After a rotation the panel reappears only while playing; when paused it stays
            // hidden.
            if (isPlaying()) {
                controlView.show();
            }
        }
    }

    /**
     * Single receiver for player, video-size, subtitle, panel-visibility and click events; each
     * one changes this view's overlays or notifies a listener.
     */
    private final class PlayerEventHandler implements ExoPlayer.EventListener, SimpleExoPlayer.VideoListener, TextRenderer.Output, ControllerVisibilityListener, OnClickListener {

        // video size changed
        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            // The ratio is width times pixel aspect over height: 1280x720 at pixel ratio 1 gives
            // about 1.78. A height of 0 uses 1, which avoids dividing by zero.
            videoLayout.setAspectRatio(height == 0 ? 1 : (width * pixelWidthHeightRatio) / height);
        }

        @Override
        public void onRenderedFirstFrame() {
            // The poster covers the texture until the first video frame is actually drawn.
            hidePoster();
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest) {
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
        }

        // player state changed
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Any non-idle state clears the retry button. It runs before maybeShowController
            // below, so a stale retry button cannot block the panel.
            if (playbackState != ExoPlayer.STATE_IDLE) {
                hideRetry();
            }
            // The spinner shows only in the buffering state. showLoading also hides the status
            // button.
            if (isBuffering()) {
                showLoading();
            } else {
                hideLoading();
            }
            updatePlayButton();
            maybeShowController(false);
            // The poster returns whenever playback has ended or the player is idle.
            if (playbackState == ExoPlayer.STATE_ENDED || playbackState == ExoPlayer.STATE_IDLE) {
                showPoster();
            }
            // must be !=null
            if (playerStateListener != null && player != null) {
                // For state 3, player.getPlayWhenReady() picks onPlaying or onPause after onReady. States outside
                // 1 to 4 notify nothing.
                switch (playbackState) {
                    case ExoPlayer.STATE_IDLE:
                        playerStateListener.onIdle();
                        break;
                    case ExoPlayer.STATE_BUFFERING:
                        playerStateListener.onBuffering();
                        break;
                    case ExoPlayer.STATE_READY:
                        playerStateListener.onReady();
                        if (player.getPlayWhenReady()) {
                            playerStateListener.onPlaying();
                        } else {
                            playerStateListener.onPause();
                        }
                        break;
                    case ExoPlayer.STATE_ENDED:
                        playerStateListener.onFinished();
                        break;
                }
            }
        }

        // player error
        @Override
        public void onPlayerError(ExoPlaybackException e) {
            // showError leaves the retry button visible, so maybeShowController does nothing until
            // a non-idle state clears it.
            showError();
            if (playerStateListener != null) {
                playerStateListener.onError();
            }
        }

        @Override
        public void onPositionDiscontinuity() {
        }

        @Override
        public void onVideoTracksDisabled() {
            // With video tracks disabled, nothing is drawn, so the poster covers the texture.
            showPoster();
        }

        @Override
        public void onCues(List<Cue> list) {
        }

        // ControllerVisibilityListener implementation

        @Override
        public void onVisibilityChanged(int visibility) {
            // The status button appears with the panel unless the player is buffering, where the
            // spinner takes its place. Hiding the panel always hides both the status button and
            // the title bar.
            switch (visibility) {
                case View.VISIBLE: {
                    if (!isBuffering()) {
                        updatePlayButton();
                        statusImage.setVisibility(View.VISIBLE);
                    }
                    if (showTitle && orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        titleLayout.setVisibility(View.VISIBLE);
                    } else {
                        titleLayout.setVisibility(View.GONE);
                    }
                }
                break;
                case View.INVISIBLE:
                case View.GONE: {
                    statusImage.setVisibility(View.GONE);
                    titleLayout.setVisibility(View.GONE);
                }
                break;
            }
            // Forwarded after this view's own overlays are updated, for every visibility value.
            if (visibilityListener != null) {
                visibilityListener.onVisibilityChanged(visibility);
            }
        }

        // OnClickListener implementation

        @Override
        public void onClick(View v) {
            if (v == statusImage) {
                // Flips setPlayWhenReady using the inverse of getPlayWhenReady(), the same toggle the panel uses
                // for the play/pause key.
                player.setPlayWhenReady(!player.getPlayWhenReady());
            } else if (v == retryView) {
                // Retry and back clicks are only forwarded. The view itself neither reloads nor
                // navigates.
                if (viewClickListener != null) {
                    viewClickListener.onRetryClick();
                }
            } else if (v == backView) {
                if (viewClickListener != null) {
                    viewClickListener.onBackClick();
                }
            }
        }
    }

    /**
     * Shows the pause icon only while isPlaying is true; buffering, idle, ended and paused all
     * show the play icon.
     */
    private void updatePlayButton() {
        if (isPlaying()) {
            statusImage.setImageResource(R.drawable.ic_pause);
        } else {
            statusImage.setImageResource(R.drawable.ic_play);
        }
    }

    /**
     * The spinner is stopped first, then the poster covers the video, the panel is hidden, and the
     * retry button is left as the only control.
     */
    private void showError() {
        hideLoading();
        showPoster();
        controlView.hide();
        retryView.setVisibility(View.VISIBLE);
    }

    /**
     * Also called on every non-idle player state change.
     */
    public void hideRetry() {
        retryView.setVisibility(View.GONE);
    }

    /**
     * The visibility check keeps the spinner drawable from being started again while it is already
     * running. The status button is hidden so it does not overlap the spinner.
     */
    private void showLoading() {
        if (loadingImage.getVisibility() != View.VISIBLE) {
            loadingImage.setVisibility(View.VISIBLE);
            loadingDrawable.start();
        }
        statusImage.setVisibility(View.GONE);
    }

    /**
     * The drawable is stopped only if it was showing. The status button comes back only when the
     * panel is visible, since it belongs to the panel's overlay.
     */
    private void hideLoading() {
        if (loadingImage.getVisibility() == View.VISIBLE) {
            loadingDrawable.stop();
            loadingImage.setVisibility(View.GONE);
        }
        if (controlView.isShowing()) {
            statusImage.setVisibility(View.VISIBLE);
        }
    }

    public boolean isPlaying() {
        // State 3 with getPlayWhenReady() false counts as not playing, the same split the state listener
        // uses for onPause.
        return player != null && player.getPlaybackState() == ExoPlayer.STATE_READY
                && player.getPlayWhenReady();
    }

    /**
     * False without a player.
     */
    public boolean isBuffering() {
        return player != null && player.getPlaybackState() == ExoPlayer.STATE_BUFFERING;
    }

    /**
     * Callbacks for the back and retry buttons; they run only when a listener is set.
     */
    public interface ViewClickListener {
        void onBackClick();

        void onRetryClick();
    }

}
