// Stand-in for ExoPlayer r2.1's Timeline (no registry serves ExoPlayer): the members the app
// and the stand-in player use.
package com.google.android.exoplayer2;

public abstract class Timeline {

    public abstract int getWindowCount();

    public final Window getWindow(int windowIndex, Window window) {
        return getWindow(windowIndex, window, false);
    }

    public abstract Window getWindow(int windowIndex, Window window, boolean setIds);

    public static final class Window {
        public boolean isSeekable;
        public boolean isDynamic;
        public long durationUs;
    }
}
