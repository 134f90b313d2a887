/*
 * Drives the cached-video screens end to end. Each test queues downloads of MediaServer's 64 KiB
 * body through the real DownloadManager, opens MyCacheFragment or MyCachingFragment inside a
 * FragmentActivity, and checks the rows, playback, pausing and deletion. Download threads run in
 * real time, but Robolectric's main looper moves only when idle() is called, so await polls a
 * condition and idles between polls. MediaServer.delayMs is shared state that paces every running
 * download, and tests change it to catch a download finished, in progress or paused.
 */
package com.syrazo.microvideo.ui.cache;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ExoPlayer;
import com.syrazo.microvideo.R;
import com.syrazo.microvideo.api.entity.MVInfo;
import com.syrazo.microvideo.ui.base.FragmentActivity;
import com.syrazo.microvideo.ui.player.FullScreenPlayerActivity;
import com.syrazo.microvideo.util.DownloadFiles;
import com.syrazo.videoplayer.switchable.PSVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kiwi.framework.common.utils.FileUtil;
import kiwi.framework.downloader.DownloadService;
import kiwi.framework.downloader.manager.DownloadManager;
import kiwi.framework.downloader.manager.DownloadStatus;
import kiwi.framework.downloader.manager.IDownloadListener;
import kiwi.framework.downloader.manager.db.DownloadDbHelper;
import kiwi.framework.downloader.manager.entity.DownloadInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My cache (finished downloads) and downloads in progress, through the real fragments hosted in
 * FragmentActivity and the real DownloadManager fetching from a local server.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheScreensTest {
    private Application app;
    private MediaServer server;
    /**
     * Built anew in setUp, so tasks and finished downloads never carry over from one test to the
     * next.
     */
    private DownloadManager manager;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new MediaServer();
        // A fresh downloader and database for this test's application
        for (Class<?> c : new Class<?>[]{DownloadManager.class, DownloadDbHelper.class}) {
            // Both singletons are cleared through their static "instance" field; otherwise
            // getInstance would hand back the object built for an earlier test's Application and
            // database. If the field is missing, getDeclaredField throws and setup fails.
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // Registers the real DownloadService binder before the manager is created, so a
        // bindService call for that component connects inside Robolectric.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                Robolectric.setupService(DownloadService.class).onBind(null));
        manager = DownloadManager.getInstance(app);
    }

    @After
    public void tearDown() {
        // Stops the local server so its port and threads don't outlive the test.
        server.stop();
    }

    @Test
    public void myCacheListsFinishedPlaysOneAndDeletesSelected() throws Exception {
        MVInfo done = add("clip one");
        // The first clip downloads at delay 0, and waiting here makes sure it has finished before
        // the slow setting below takes effect.
        await(() -> manager.getFinishedTask().size() == 1);
        // 16 chunks of 4 KiB at 200 ms each keep the second download running for about 3.2 s,
        // which leaves time to pause it, so the cache list holds only the first clip.
        server.delayMs = 200;
        DownloadInfo waiting = add("clip two").getDownloadInfo(DownloadFiles.getDownloadPath(app));
        manager.pauseTask(waiting);

        FragmentActivity activity = open(MyCacheFragment.class);
        View row = row(activity, 0);
        assertEquals("clip one", text(row, R.id.title));
        // Formatted from the 65536-byte body, the same value add passes to setVideoSize.
        assertEquals(FileUtil.formatFileSize(server.body.length), text(row, R.id.fileSize));
        assertEquals("00:12", text(row, R.id.duration));
        assertEquals(app.getString(R.string.cache_count, 1), text(activity.getWindow().getDecorView(), R.id.cache_count));

        row.performClick();
        // Outside delete mode, a row click starts the full-screen player with the local file's Uri
        // and not the network address.
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullScreenPlayerActivity.class.getName(), play.getComponent().getClassName());
        File file = DownloadFiles.getDownloadFile(app, done);
        assertEquals(Uri.fromFile(file), play.getParcelableExtra("URI_VIDEO"));
        // 65536 bytes on disk shows the whole body was written.
        assertEquals(server.body.length, file.length());

        deleteMode(activity);
        // checkbox_layout selects every row, here the only one, so the delete label counts 1.
        activity.findViewById(R.id.checkbox_layout).performClick();
        assertEquals(app.getString(R.string.delete_count, 1), text(activity.getWindow().getDecorView(), R.id.delete));
        activity.findViewById(R.id.delete).performClick();
        // Confirming removes the file, the finished task and the adapter row together.
        button(DialogInterface.BUTTON_POSITIVE);
        assertFalse(file.exists());
        assertTrue(manager.getFinishedTask().isEmpty());
        assertEquals(0, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void downloadedVideoPlaysFullScreenWithTitleAndPosterThenCloses() throws Exception {
        MVInfo done = add("clip one");
        await(() -> manager.getFinishedTask().size() == 1);
        FragmentActivity cache = open(MyCacheFragment.class);
        row(cache, 0).performClick();
        // The started intent is handed to a fresh FullScreenPlayerActivity, so the player reads
        // URI_VIDEO the same way it would on a device.
        ActivityController<FullScreenPlayerActivity> player = Robolectric.buildActivity(FullScreenPlayerActivity.class,
                shadowOf(cache).getNextStartedActivity()).setup();
        PSVideoView video = player.get().findViewById(R.id.video);
        // Preparation happens off the main thread, so readiness is polled in real time.
        await(() -> video.getPlayer().getPlaybackState() == ExoPlayer.STATE_READY);
        assertEquals(View.GONE, video.findViewById(com.syrazo.videoplayer.switchable.R.id.video_image).getVisibility());
        assertEquals("clip one", text(video, com.syrazo.videoplayer.switchable.R.id.title));
        assertTrue(((SimpleDraweeView) video.findViewById(com.syrazo.videoplayer.switchable.R.id.video_image)).hasController());
        assertEquals(500, video.getPlayer().getDuration()); // 64 KiB read at the stand-in's 128 KiB/s
        // 100 ms of main-looper time moves playback forward before the position is sampled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        long position = video.getPlayer().getCurrentPosition();
        player.recreate(); // a rotation keeps the position
        // Compared with >= because the restored player may already have moved on.
        assertTrue(((PSVideoView) player.get().findViewById(R.id.video)).getPlayer().getCurrentPosition() >= position);
        // The clip reaches its end and the activity finishes itself.
        await(player.get()::isFinishing);
        player.pause().stop().destroy(); // the pause tells of the end again: nothing closes twice
    }

    @Test
    public void deleteNeedsASelectionAndCancelKeepsTheFile() throws Exception {
        MVInfo done = add("kept");
        await(() -> manager.getFinishedTask().size() == 1);
        FragmentActivity activity = open(MyCacheFragment.class);

        deleteMode(activity);
        // With nothing selected, delete opens no dialog.
        activity.findViewById(R.id.delete).performClick();
        assertNull(ShadowDialog.getLatestDialog());

        // In delete mode, a row click selects the row instead of starting the player.
        row(activity, 0).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.delete).performClick();
        button(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(DownloadFiles.getDownloadFile(app, done).exists());
        assertEquals(1, manager.getFinishedTask().size());
    }

    @Test
    public void cachingShowsProgressPausesResumesAndStartsOrPausesAll() throws Exception {
        // A null title makes add set a 1000 ms chunk delay, so this download is still running when
        // the screen opens.
        MVInfo video = add(null);
        FragmentActivity activity = openCaching();
        // Until the row is laid out, progress reads 0 and text returns null, so the condition
        // keeps polling instead of throwing.
        await(() -> progress(activity) > 0 && "正在下载".equals(text(row(activity, 0), R.id.status)));

        // The status text toggles this one task between running and paused.
        row(activity, 0).findViewById(R.id.status).performClick();
        await(() -> "暂停下载".equals(text(row(activity, 0), R.id.status)));
        TextView startPause = activity.findViewById(R.id.start_pause);
        assertEquals(app.getString(R.string.start_all), startPause.getText().toString());

        row(activity, 0).findViewById(R.id.status).performClick();
        await(() -> !"暂停下载".equals(text(row(activity, 0), R.id.status)));
        // With the task running again, the same button pauses every task.
        startPause.performClick();
        idle();
        assertTrue(manager.isAllPaused());
        assertEquals(app.getString(R.string.start_all), startPause.getText().toString());

        // With delay 0, the resumed download sends its remaining chunks without waiting.
        server.delayMs = 0;
        startPause.performClick();
        idle();
        assertEquals(app.getString(R.string.pause_all), startPause.getText().toString());
        // A finished download leaves the in-progress list, so the count drops to 0.
        await(() -> manager.getFinishedTask().size() == 1 && list(activity).getAdapter().getItemCount() == 0);
        assertEquals(server.body.length, DownloadFiles.getDownloadFile(app, video).length());
    }

    @Test
    public void cachingMultiSelectDeleteRemovesTasksAndFiles() throws Exception {
        MVInfo video = add(null);
        FragmentActivity activity = openCaching();
        await(() -> progress(activity) > 0);

        deleteMode(activity);
        row(activity, 0).performClick();
        activity.findViewById(R.id.delete).performClick();
        button(DialogInterface.BUTTON_POSITIVE);
        await(() -> manager.getUnFinishedTask().isEmpty() && list(activity).getAdapter().getItemCount() == 0);
        // The partial file must be deleted too, and the task must not move to the finished list.
        assertFalse(DownloadFiles.getDownloadFile(app, video).exists());
        assertTrue(manager.getFinishedTask().isEmpty());
    }

    @Test
    public void cachingListChangesOnlyOnTheMainThread() throws Exception {
        add(null);
        FragmentActivity activity = openCaching();
        // Counted down on the downloader's thread when the task completes.
        CountDownLatch done = new CountDownLatch(1);
        manager.addDownloadListener(new IDownloadListener() { // told after the screen
            @Override
            public void onStatusChange(DownloadStatus status, DownloadInfo info, String msg) {
                if (status == DownloadStatus.COMPLETE) done.countDown();
            }

            @Override
            public void onProgress(DownloadInfo info, long size, long total) {
            }
        });
        server.delayMs = 0;
        // Waits on the latch instead of calling await, because await idles the main looper and
        // would let the screen apply the change before the count is checked.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // the adapter's rows stay as laid out until the main thread takes the change
        assertEquals(1, list(activity).getAdapter().getItemCount());
        idle();
        assertEquals(0, list(activity).getAdapter().getItemCount());
    }

    /** Opens downloads in progress while one download is running slowly. */
    private FragmentActivity openCaching() {
        // At 300 ms per chunk, 16 chunks take about 4.8 s, so progress shows well inside await's
        // 10 s limit.
        FragmentActivity activity = open(MyCachingFragment.class);
        server.delayMs = 300;
        return activity;
    }

    /** Adds a download; a null title adds a slow one. */
    private MVInfo add(String title) {
        // The delay is set before addTask so the download starts slowly; the title "slow" also
        // names the file slow.mp4.
        if (title == null) {
            server.delayMs = 1000;
            title = "slow";
        }
        MVInfo info = new MVInfo();
        info.setTitle(title);
        // Spaces become underscores, so "clip one" is fetched as clip_one.mp4; the server returns
        // the same body for every path.
        info.setVideoAddress(server.url(title.replace(' ', '_') + ".mp4"));
        info.setPoster(server.url("poster.png"));
        info.setVideoSize(server.body.length);
        info.setLength("00:12");
        manager.addTask(info.getDownloadInfo(DownloadFiles.getDownloadPath(app)));
        return info;
    }

    private FragmentActivity open(Class<? extends Fragment> fragment) {
        // FragmentActivity.create builds the intent that names the hosted fragment, setup takes
        // the activity to resumed, and idle lets the first load post its rows.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class,
                FragmentActivity.create(app, fragment)).setup().get();
        idle();
        return activity;
    }

    private static void deleteMode(FragmentActivity activity) {
        // Fires the toolbar's delete item as a tap would; the bottom bar with select-all and
        // delete must then be visible.
        activity.getToolbar().getMenu().performIdentifierAction(R.id.menu_delete, 0);
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_bottom).getVisibility());
    }

    /**
     * Clicks a button on the most recent dialog, then idles so the work its handler posts to the
     * main thread runs.
     */
    private static void button(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    private static RecyclerView list(FragmentActivity activity) {
        return activity.findViewById(R.id.recycler);
    }

    private static View row(FragmentActivity activity, int position) {
        // Returns null for a position that is not laid out.
        return list(activity).getLayoutManager().findViewByPosition(position);
    }

    private static int progress(FragmentActivity activity) {
        View row = row(activity, 0);
        return row == null ? 0 : ((ProgressBar) row.findViewById(R.id.progress)).getProgress();
    }

    private static String text(View parent, int id) {
        return parent == null ? null : ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Advances the main looper's clock by 500 ms and runs everything posted within that time;
        // it does not wait for background threads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        // Ten seconds of real time. Each pass sleeps 20 ms so download and player threads can
        // progress, then idles so their posted callbacks run.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            idle();
        }
    }
}
