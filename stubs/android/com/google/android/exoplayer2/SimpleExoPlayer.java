// Stand-in for ExoPlayer r2.1's SimpleExoPlayer (no registry serves ExoPlayer). It decodes and
// renders nothing: the MediaSource opens the media and reports its duration; this player then
// goes BUFFERING -> READY, advances the position on the clock while playing, reports ENDED at the
// end, and onPlayerError then IDLE when the media can't be opened. Every callback runs on the main
// thread (a Handler on the main Looper).
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.TextureView;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.text.TextRenderer;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;

public class SimpleExoPlayer implements ExoPlayer {

    /** C.TIME_UNSET */
    private static final long TIME_UNSET = -9223372036854775807L;

    public interface VideoListener {
        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

        void onRenderedFirstFrame();

        void onVideoTracksDisabled();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
    private final Timeline.Window window = new Timeline.Window();
    private final Runnable endAction = new Runnable() {
        @Override
        public void run() {
            positionMs = durationMs;
            setState(STATE_ENDED);
        }
    };
    private VideoListener videoListener;
    private MediaSource source;
    private MediaSource.Listener sourceListener;
    private Timeline timeline;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private boolean frameRendered;
    private long durationMs = TIME_UNSET;
    /** The position at clockMs; it moves on from there only while READY and playWhenReady. */
    private long positionMs;
    private long clockMs;

    SimpleExoPlayer() {
    }

    /** Nothing is rendered: the view stays as it is. */
    public void setVideoTextureView(TextureView textureView) {
    }

    public void setVideoListener(VideoListener listener) {
        videoListener = listener;
    }

    /** No text is rendered: the output never gets cues. */
    public void setTextOutput(TextRenderer.Output output) {
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public void prepare(final MediaSource mediaSource) {
        releaseSource();
        source = mediaSource;
        timeline = null;
        durationMs = TIME_UNSET;
        positionMs = 0;
        clockMs = SystemClock.uptimeMillis();
        sourceListener = new MediaSource.Listener() {
            @Override
            public void onSourceInfoRefreshed(Timeline newTimeline, Object manifest) {
                if (sourceListener == this) {
                    sourceListener = null;
                    onSourceOpened(mediaSource, newTimeline, manifest);
                }
            }
        };
        for (EventListener listener : listeners) {
            listener.onLoadingChanged(true);
        }
        setState(STATE_BUFFERING);
        // The source is prepared here on the calling thread. ExoPlayer prepares it on the player's
        // own playback thread.
        mediaSource.prepareSource(this, true, sourceListener);
    }

    private void onSourceOpened(MediaSource mediaSource, Timeline newTimeline, Object manifest) {
        for (EventListener listener : listeners) {
            listener.onLoadingChanged(false);
        }
        try {
            mediaSource.maybeThrowSourceInfoRefreshError();
        } catch (IOException e) {
            ExoPlaybackException error = ExoPlaybackException.createForSource(e);
            for (EventListener listener : listeners) {
                listener.onPlayerError(error);
            }
            releaseSource();
            setState(STATE_IDLE);
            return;
        }
        timeline = newTimeline;
        durationMs = newTimeline.getWindow(0, window).durationUs / 1000;
        positionMs = Math.min(positionMs, durationMs);
        for (EventListener listener : listeners) {
            listener.onTimelineChanged(newTimeline, manifest);
        }
        setState(positionMs < durationMs ? STATE_READY : STATE_ENDED);
        // Nothing is drawn, yet the first frame is reported as soon as the media opens, and
        // onVideoSizeChanged is never called. ExoPlayer calls it once the video size is known, and
        // reports the first frame only after one is rendered.
        if (videoListener != null) {
            frameRendered = true;
            videoListener.onRenderedFirstFrame();
        }
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            syncPosition();
            this.playWhenReady = playWhenReady;
            scheduleEnd();
            for (EventListener listener : listeners) {
                listener.onPlayerStateChanged(playWhenReady, state);
            }
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void seekToDefaultPosition() {
        seekTo(0);
    }

    @Override
    public void seekToDefaultPosition(int windowIndex) {
        // The window index is ignored and the position always goes to 0. ExoPlayer seeks to the
        // given window's default position.
        seekTo(0);
    }

    @Override
    public void seekTo(long positionMs) {
        this.positionMs = Math.max(0, durationMs == TIME_UNSET ? positionMs : Math.min(positionMs, durationMs));
        clockMs = SystemClock.uptimeMillis();
        if (state == STATE_ENDED && this.positionMs < durationMs) {
            setState(STATE_READY);
        } else {
            scheduleEnd();
        }
        for (EventListener listener : listeners) {
            listener.onPositionDiscontinuity();
        }
    }

    @Override
    public void stop() {
        releaseSource();
        if (frameRendered && videoListener != null) {
            videoListener.onVideoTracksDisabled();
        }
        frameRendered = false;
        setState(STATE_IDLE);
    }

    @Override
    public void release() {
        listeners.clear();
        videoListener = null;
        stop();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public Timeline getCurrentTimeline() {
        return timeline;
    }

    @Override
    public int getCurrentWindowIndex() {
        return 0;
    }

    @Override
    public long getDuration() {
        return durationMs;
    }

    @Override
    public long getCurrentPosition() {
        if (state == STATE_READY && playWhenReady && durationMs != TIME_UNSET) {
            return Math.min(durationMs, positionMs + SystemClock.uptimeMillis() - clockMs);
        }
        return positionMs;
    }

    @Override
    public long getBufferedPosition() {
        // Nothing is buffered ahead: once opened, the whole media counts as loaded.
        return timeline == null ? getCurrentPosition() : durationMs;
    }

    private void releaseSource() {
        if (source != null) {
            source.releaseSource();
            source = null;
        }
        sourceListener = null;
    }

    private void syncPosition() {
        positionMs = getCurrentPosition();
        clockMs = SystemClock.uptimeMillis();
    }

    private void scheduleEnd() {
        handler.removeCallbacks(endAction);
        if (state == STATE_READY && playWhenReady) {
            handler.postDelayed(endAction, durationMs - positionMs);
        }
    }

    private void setState(int newState) {
        if (state != newState) {
            syncPosition();
            state = newState;
            scheduleEnd();
            for (EventListener listener : listeners) {
                listener.onPlayerStateChanged(playWhenReady, newState);
            }
        }
    }
}
