package com.syrazo.videoplayer.switchable;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.AdaptiveVideoTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.syrazo.videoplayer.switchable.source.MediaSourceBuilder;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PSVideoViewTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Activity activity;
    private PSVideoView view;
    private SimpleExoPlayer player;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Fresco.initialize(activity);
        view = new PSVideoView(activity);
        activity.setContentView(view);
        player = ExoPlayerFactory.newSimpleInstance(activity, new DefaultTrackSelector(new Handler(),
                new AdaptiveVideoTrackSelection.Factory(new DefaultBandwidthMeter())), new DefaultLoadControl(), null, false);
        player.setPlayWhenReady(true);
        view.setPlayer(player);
    }

    @Test
    public void playsAFileFromLoadingToTheEnd() throws Exception {
        File file = folder.newFile("clip.mp4");
        write(file, mp4(600, 1800));
        play(file);
        assertEquals(View.VISIBLE, view.findViewById(R.id.loading).getVisibility());

        awaitState(3);
        assertEquals(View.GONE, view.findViewById(R.id.loading).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.video_image).getVisibility());
        assertEquals(R.drawable.ic_pause, shownImage(R.id.status));
        assertEquals(3000, player.getDuration());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(3000 - 2000, player.getDuration() - player.getCurrentPosition());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(4, player.getPlaybackState());
        assertEquals(View.VISIBLE, view.findViewById(R.id.video_image).getVisibility());
        assertEquals(R.drawable.ic_play, shownImage(R.id.status));
    }

    @Test
    public void retryPlaysAMissingFileOnceItIsThere() throws Exception {
        final File file = new File(folder.getRoot(), "later.bin");
        view.setOnPSViewClickListener(new PSVideoView.ViewClickListener() {
            @Override
            public void onBackClick() {
            }

            @Override
            public void onRetryClick() {
                play(file);
            }
        });
        play(file);
        awaitState(1);
        assertEquals(View.VISIBLE, view.findViewById(R.id.retry).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.video_image).getVisibility());

        // Not an MP4: 64 KB at the nominal 128 KB per second.
        write(file, new byte[64 * 1024]);
        view.findViewById(R.id.retry).performClick();
        awaitState(3);
        assertEquals(View.GONE, view.findViewById(R.id.retry).getVisibility());
        assertEquals(500, player.getDuration());
    }

    private void play(File file) {
        player.prepare(MediaSourceBuilder.getInstance().buildMediaSource(activity, Uri.fromFile(file), null, null));
    }

    private void awaitState(int state) throws InterruptedException {
        for (int i = 0; i < 500 && player.getPlaybackState() != state; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(state, player.getPlaybackState());
    }

    private int shownImage(int id) {
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** An ftyp box, then moov holding an mvhd with the given timescale and duration. */
    private static byte[] mp4(int timescale, int duration) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(16);
        out.writeBytes("ftypisom");
        out.writeInt(0);
        out.writeInt(8 + 28);
        out.writeBytes("moov");
        out.writeInt(28);
        out.writeBytes("mvhd");
        out.writeInt(0);
        out.writeLong(0);
        out.writeInt(timescale);
        out.writeInt(duration);
        return bytes.toByteArray();
    }

    private static void write(File file, byte[] data) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }
}
