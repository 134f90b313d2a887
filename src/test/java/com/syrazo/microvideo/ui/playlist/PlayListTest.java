/*
 * Walks from a feed card into PlayListActivity and checks its player list: the network confirm
 * dialog, pause and seek, the full-screen rotation and back key, moving on to the next video,
 * loading another page, retry after the server returns, and the back arrow after a sideways
 * layout. The last test drives SimpleControlView and PSVideoView directly, without the app.
 * Rotations are imitated by changing resource qualifiers and calling onConfigurationChanged, while
 * playback on other threads is awaited in real time.
 */
package com.syrazo.microvideo.ui.playlist;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.syrazo.microvideo.R;
import com.syrazo.microvideo.ui.AppWalk;
import com.syrazo.microvideo.ui.main.MainActivity;
import com.syrazo.microvideo.ui.playlist.adapter.VideoPlayListAdapter;
import com.syrazo.microvideo.ui.recommend.RecommendFragment;
import com.syrazo.microvideo.util.AppSettings;
import com.syrazo.videoplayer.switchable.PSVideoView;
import com.syrazo.videoplayer.switchable.PlayerStateListener;
import com.syrazo.videoplayer.switchable.SimpleControlView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;

import in.srain.cube.views.ptr.PtrFrameLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 4: a card of the feed opens the play list at that video.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayListTest extends AppWalk {

    private PlayListActivity open(int position) throws Exception {
        MainActivity main = launch();
        RecyclerView feed = list(fragment(main, RecommendFragment.class), R.id.recommend_list);
        row(feed, position).performClick();
        PlayListActivity play = follow(main);
        // Gives the new screen a second of main-looper time before it is inspected.
        idle(1000);
        return play;
    }

    private static PSVideoView player(PlayListActivity play, int position) {
        // Each row's player_layout is the PSVideoView for that row's video.
        return row(play.findViewById(R.id.playList), position).findViewById(R.id.player_layout);
    }

    /** What the system does once the requested orientation is taken: the activity handles it itself, the window is laid out anew. */
    private static void rotate(PlayListActivity play, String qualifier, int orientation) {
        // The "+" adds the qualifier to the current ones, so resources load as land or port from
        // here on.
        RuntimeEnvironment.setQualifiers("+" + qualifier);
        Configuration config = new Configuration(play.getResources().getConfiguration());
        config.orientation = orientation;
        // Called directly, so the activity stays alive and is not recreated.
        play.onConfigurationChanged(config);
        // A new layout pass measures views sized for the old orientation again.
        play.getWindow().getDecorView().requestLayout();
        idle(0);
    }

    @Test
    public void cardPlaysAfterConfirmPausesSeeksGoesFullScreenMovesOnAndLoadsMore() throws Exception {
        PlayListActivity play = open(0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(play.getString(R.string.play_current_network), ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Confirming the dialog is what starts the first video.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PSVideoView video = player(play, 0);
        await(video::isPlaying);

        video.findViewById(R.id.status).performClick();
        assertFalse(video.isPlaying());
        video.findViewById(R.id.status).performClick();
        SeekBar seek = video.findViewById(R.id.mediacontroller_progress);
        seek.setProgress(500);
        // setProgress alone does not seek; the seek happens in onStopTrackingTouch, as when a
        // finger lifts.
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        // Progress 500 must land at or past 10 s into the video.
        assertTrue(video.getPlayer().getCurrentPosition() >= 10000);

        video.findViewById(R.id.full).performClick();
        idle(0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, play.getRequestedOrientation());
        rotate(play, "land", Configuration.ORIENTATION_LANDSCAPE);
        assertEquals(View.GONE, play.backView.getVisibility());
        play.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, play.getRequestedOrientation());
        rotate(play, "port", Configuration.ORIENTATION_PORTRAIT);
        assertEquals(View.VISIBLE, play.backView.getVisibility());

        AppSettings.getInstance(play).setOnlyWifiPlay(false);
        // Twelve seconds of main-looper time after the seek to at least 10 s; the adapter must
        // then have moved its playing position to the second row and be playing it.
        idle(12000);
        RecyclerView list = play.findViewById(R.id.playList);
        VideoPlayListAdapter adapter = (VideoPlayListAdapter) list.getAdapter();
        await(() -> adapter.getPlayingPosition() == 1 && player(play, 1).isPlaying());

        // Scrolling to the 20th row and laying it out puts the list at its end, where an upward
        // drag asks for the next page; 20 more rows make 40.
        list.scrollToPosition(19);
        row(list, 19);
        PtrFrameLayout ptr = play.findViewById(R.id.ptrLayout);
        drag(ptr, 600, 100);
        await(() -> count(list) == 40);
    }

    @Test
    public void retryPlaysOnceTheServerIsBack() throws Exception {
        AppSettings.getInstance(RuntimeEnvironment.getApplication()).setOnlyWifiPlay(false);
        MainActivity main = launch();
        RecyclerView feed = list(fragment(main, RecommendFragment.class), R.id.recommend_list);
        // The server goes down before the tap, so the second video fails to load and shows its
        // retry button.
        serverDown();
        row(feed, 1).performClick();
        PlayListActivity play = follow(main);
        idle(1000);
        View retry = player(play, 1).findViewById(R.id.retry);
        await(() -> retry.getVisibility() == View.VISIBLE);
        startServer();
        // Once the server is back, retry must start playback without reopening the screen.
        retry.performClick();
        await(player(play, 1)::isPlaying);
    }

    /** Opened sideways, scrolled on, turned upright: the first video, played again, shows its title bar with the back arrow. */
    @Test
    public void backArrowOfAVideoLaidOutSidewaysIsTappedUpright() throws Exception {
        AppSettings.getInstance(RuntimeEnvironment.getApplication()).setOnlyWifiPlay(false);
        RuntimeEnvironment.setQualifiers("+land");
        PlayListActivity play = open(0);
        RecyclerView list = play.findViewById(R.id.playList);
        // Half a row's height scrolls the first video partly away while the screen is still
        // sideways.
        list.smoothScrollBy(0, row(list, 0).getHeight() / 2);
        idle(1000);
        rotate(play, "port", Configuration.ORIENTATION_PORTRAIT);
        // Scrolling back one row's height returns to the first video, now laid out upright, which
        // must play again.
        list.smoothScrollBy(0, -row(list, 1).getHeight());
        await(() -> player(play, 0) != null && player(play, 0).isPlaying());
        PSVideoView video = player(play, 0);
        // A touch down shows the player's controls, including the title bar with the back arrow.
        video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        View back = video.findViewById(R.id.back);
        assertTrue(back.isShown());
        back.performClick();
        assertTrue(play.isFinishing());
    }

    /** A fresh control panel stays up when attached; a view handed a new player no longer follows the old one. */
    @Test
    public void playerViewKeepsAFreshPanelAndLetsGoOfItsOldPlayer() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        SimpleControlView panel = new SimpleControlView(activity);
        activity.setContentView(panel);
        idle(0);
        // Showing right after it is attached, before any touch.
        assertTrue(panel.isShowing());

        PSVideoView view = new PSVideoView(activity);
        SimpleExoPlayer old = ExoPlayerFactory.newSimpleInstance(activity, null, null, null, false);
        view.setPlayer(old);
        view.setPlayer(ExoPlayerFactory.newSimpleInstance(activity, null, null, null, false));
        boolean[] told = {false};
        // The proxy answers every listener call by setting told[0], and it is attached after the
        // second setPlayer, so only the new player should reach it.
        view.setPlayerStateChangeListener((PlayerStateListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{PlayerStateListener.class}, (proxy, method, args) -> told[0] = true));
        old.setPlayWhenReady(true);
        assertFalse(told[0]);
    }
}
