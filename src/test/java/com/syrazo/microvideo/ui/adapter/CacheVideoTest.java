/*
 * Follows one video from a feed card to playback from the cache. Caching first needs a login, then
 * asks before downloading on the current network, then marks the card as cached. With the server
 * down the download fails, and a retry after the server is back finishes it. The my-cache screen
 * then lists the video, and with the server down again the play list still plays it, so playback
 * must come from the downloaded file.
 */
package com.syrazo.microvideo.ui.adapter;

import android.content.DialogInterface;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syrazo.microvideo.MVApplication;
import com.syrazo.microvideo.R;
import com.syrazo.microvideo.api.entity.LoginInfo;
import com.syrazo.microvideo.ui.AppWalk;
import com.syrazo.microvideo.ui.base.FragmentActivity;
import com.syrazo.microvideo.ui.cache.MyCacheFragment;
import com.syrazo.microvideo.ui.cache.MyCachingFragment;
import com.syrazo.microvideo.ui.main.MainActivity;
import com.syrazo.microvideo.ui.playlist.PlayListActivity;
import com.syrazo.microvideo.ui.recommend.RecommendFragment;
import com.syrazo.microvideo.util.AppSettings;
import com.syrazo.videoplayer.switchable.PSVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import kiwi.framework.downloader.manager.DownloadManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Job 6: caching a card's video, logged in, under the Wi-Fi-only download setting; the download in
 * progress, then in my cache, and the play list playing the file.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheVideoTest extends AppWalk {

    @Test
    public void cacheNeedsLoginAsksOnMobileDataAndThePlayListPlaysTheFile() throws Exception {
        MainActivity main = launch();
        MVApplication app = (MVApplication) main.getApplication();
        // With this setting off, caching asks in a dialog before downloading on the current
        // network.
        AppSettings.getInstance(app).setOnlyWifiPlay(false);
        RecyclerView feed = list(fragment(main, RecommendFragment.class), R.id.recommend_list);
        TextView cache = row(feed, 0).findViewById(R.id.cache_state);
        cache.performClick();
        // Without a login, caching stops at a prompt to log in.
        assertEquals(app.getString(R.string.please_login), toast());

        // A minimal login with only a customer id and nickname is enough for caching.
        app.updateLogin(new Gson().fromJson("{\"CustomerId\":1,\"Nickname\":\"u\"}", LoginInfo.class));
        // The server is down so the first download ends as failed.
        serverDown();
        cache.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.download_current_network), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(app.getString(R.string.add_video_to_cache), toast());
        assertEquals(app.getString(R.string.cached), cache.getText().toString());
        // The card's cache button shows cached and is disabled once the video is added.
        assertFalse(cache.isEnabled());

        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_cache, 0);
        // The drawer's cache item opens the my-cache screen; its count opens the screen with
        // downloads in progress.
        FragmentActivity mine = follow(main);
        mine.findViewById(R.id.cache_count).performClick();
        FragmentActivity caching = follow(mine);
        RecyclerView progress = list(fragment(caching, MyCachingFragment.class), R.id.recycler);
        TextView status = row(progress, 0).findViewById(R.id.status);
        // The failed state appears asynchronously once the download fails against the stopped
        // server.
        await(() -> "下载失败".equals(status.getText().toString()));
        startServer();
        // Clicking a failed item retries it now that the server is back.
        status.performClick();
        shown.pause();
        // The download is done once the download manager lists exactly one finished task.
        await(() -> DownloadManager.getInstance(app).getFinishedTask().size() == 1);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_cache, 0);
        // A new my-cache screen lists the finished video by its title.
        RecyclerView done = list(fragment(follow(main), MyCacheFragment.class), R.id.recycler);
        assertEquals("城市夜景", text(row(done, 0), R.id.title));

        // With the server down again, the player can only play the downloaded file.
        serverDown();
        row(feed, 0).performClick();
        PlayListActivity play = follow(main);
        idle(1000);
        PSVideoView video = row(play.findViewById(R.id.playList), 0).findViewById(R.id.player_layout);
        // The first row's player must start playing.
        await(video::isPlaying);
    }
}
