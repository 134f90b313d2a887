// Stand-in for ExoPlayer r2.1's ExtractorMediaSource (no registry serves ExoPlayer). It decodes
// nothing and needs no DataSource.Factory or ExtractorsFactory: it opens the Uri (http(s) through
// HttpURLConnection, so the JVM proxy settings apply, or a file) on its own thread and derives the
// duration plainly: an MP4's moov/mvhd timescale and duration if it has them, otherwise the byte
// length at a nominal 128 KB per second.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Timeline;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ExtractorMediaSource implements MediaSource {

    /** The nominal rate for media that carries no duration of its own. */
    static final long BYTES_PER_SECOND = 128 * 1024;

    public interface EventListener {
        void onLoadError(IOException error);
    }

    private final Uri uri;
    private final Handler eventHandler;
    private final EventListener eventListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Counts prepares and releases, so a result that comes back after either is dropped. */
    private int generation;
    private IOException error;

    public ExtractorMediaSource(Uri uri, Handler eventHandler, EventListener eventListener) {
        this.uri = uri;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    @Override
    public void prepareSource(ExoPlayer player, boolean isTopLevelSource, final Listener listener) {
        // The timeline is reported once, after the media is probed on a new thread. ExoPlayer's
        // ExtractorMediaSource reports a timeline of unset duration straight away and refreshes it
        // once the extractor finds the duration.
        final int current = ++generation;
        error = null;
        new Thread("ExtractorMediaSource") {
            @Override
            public void run() {
                Timeline timeline = null;
                IOException failure = null;
                try {
                    timeline = new SingleWindowTimeline(probeDurationUs());
                } catch (IOException e) {
                    failure = e;
                }
                final Timeline result = timeline;
                final IOException cause = failure;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (generation != current) {
                            return;
                        }
                        error = cause;
                        if (cause != null && eventListener != null) {
                            (eventHandler != null ? eventHandler : mainHandler).post(new Runnable() {
                                @Override
                                public void run() {
                                    eventListener.onLoadError(cause);
                                }
                            });
                        }
                        listener.onSourceInfoRefreshed(result, null);
                    }
                });
            }
        }.start();
    }

    @Override
    public void maybeThrowSourceInfoRefreshError() throws IOException {
        // The probe's failure is thrown here. ExoPlayer's ExtractorMediaSource does nothing in
        // this method and reports load errors through its period instead.
        if (error != null) {
            throw error;
        }
    }

    @Override
    public void releaseSource() {
        generation++;
    }

    private long probeDurationUs() throws IOException {
        String scheme = uri.getScheme();
        InputStream in;
        long length;
        HttpURLConnection connection = null;
        if ("http".equals(scheme) || "https".equals(scheme)) {
            connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(8000);
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                connection.disconnect();
                throw new IOException("HTTP " + code + " for " + uri);
            }
            in = connection.getInputStream();
            length = connection.getContentLength();
        } else if (scheme == null || "file".equals(scheme)) {
            File file = new File(uri.getPath());
            in = new FileInputStream(file);
            length = file.length();
        } else {
            throw new IOException("Unsupported scheme: " + uri);
        }
        try {
            return readDurationUs(in, length);
        } finally {
            in.close();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Walks the top-level boxes and moov's children for mvhd; else counts on the byte length. */
    static long readDurationUs(InputStream source, long length) throws IOException {
        DataInputStream in = new DataInputStream(new BufferedInputStream(source));
        byte[] type = new byte[4];
        try {
            for (boolean first = true; ; first = false) {
                long size = in.readInt() & 0xffffffffL;
                in.readFully(type);
                String name = new String(type, "ISO-8859-1");
                if (first && !"ftyp".equals(name)) {
                    break;
                }
                long header = 8;
                if (size == 1) {
                    size = in.readLong();
                    header = 16;
                }
                if ("mvhd".equals(name)) {
                    int version = in.readInt() >>> 24;
                    skipFully(in, version == 1 ? 16 : 8);
                    long timescale = in.readInt() & 0xffffffffL;
                    long duration = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
                    if (timescale > 0 && duration > 0) {
                        return duration * 1000000L / timescale;
                    }
                    break;
                }
                if (size < header) {
                    break;
                }
                if (!"moov".equals(name)) {
                    skipFully(in, size - header);
                }
            }
        } catch (EOFException end) {
            // Not an MP4 with a movie header: the byte length decides.
        }
        if (length <= 0) {
            throw new IOException("Empty media");
        }
        return length * 1000000L / BYTES_PER_SECOND;
    }

    private static void skipFully(DataInputStream in, long count) throws IOException {
        while (count > 0) {
            long skipped = in.skip(count);
            if (skipped <= 0) {
                if (in.read() == -1) {
                    throw new EOFException();
                }
                skipped = 1;
            }
            count -= skipped;
        }
    }

    /** One window, seekable, of the probed duration. */
    private static final class SingleWindowTimeline extends Timeline {
        private final long durationUs;

        SingleWindowTimeline(long durationUs) {
            this.durationUs = durationUs;
        }

        @Override
        public int getWindowCount() {
            return 1;
        }

        @Override
        public Window getWindow(int windowIndex, Window window, boolean setIds) {
            // Every window is seekable and none is dynamic, whatever the media. ExoPlayer's source
            // takes seekability from the extractor's seek map.
            window.isSeekable = true;
            window.isDynamic = false;
            window.durationUs = durationUs;
            return window;
        }
    }
}
