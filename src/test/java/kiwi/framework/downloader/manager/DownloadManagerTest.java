/*
 * Runs DownloadManager against a JDK HttpServer on a local port that serves one fixed 300 KiB body
 * for any path. The server honors a Range start with a 206 status and a Content-Range header, and
 * it can stall at holdAt until the hold latch opens. setUp clears the static instance fields of
 * DownloadDbHelper and DownloadManager, binds DownloadService through Robolectric, and makes a
 * manager whose listener pushes "name STATUS" strings into events, which await() consumes. The
 * tests cover one-at-a-time queuing, pausing and resuming from bytes on disk, pause/start races
 * while parsing is held, removal, restoring from the database, reordering when a queued task is
 * started, listener removal inside a callback, and failures.
 */
package kiwi.framework.downloader.manager;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import kiwi.framework.downloader.DownloadService;
import kiwi.framework.downloader.download.section.Section;
import kiwi.framework.downloader.download.section.SectionDownload;
import kiwi.framework.downloader.manager.db.DownloadDbHelper;
import kiwi.framework.downloader.manager.db.TaskGroupDao;
import kiwi.framework.downloader.manager.entity.DownloadInfo;
import kiwi.framework.downloader.manager.entity.ParsedInfo;
import kiwi.framework.downloader.manager.parser.DefaultDownloadInfoParser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The downloader against a local HTTP server with Range support.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    private static final int SIZE = 300 * 1024;
    private static final byte[] BYTES = new byte[SIZE];

    static {
        // Filled by a formula so that a misplaced range shows up in the byte comparison; for
        // example, index 1000 gives 31000 + 1 = 31001, which is stored as the byte 25.
        for (int i = 0; i < SIZE; i++) BYTES[i] = (byte) (i * 31 + i / 997);
    }

    private HttpServer server;
    /**
     * Records each request's Range header, or "null" when there is none, so a test can assert the
     * resume offset.
     */
    private final List<String> ranges = new CopyOnWriteArrayList<>();
    /** The server stops at this offset of a response until hold opens (-1: never). */
    private volatile int holdAt = -1;
    /**
     * Opens once and releases both a held response and a held parse; tearDown opens it so that no
     * thread waits out its 10 s.
     */
    private final CountDownLatch hold = new CountDownLatch(1);
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();
    private Application app;
    private File dir;
    private DownloadManager manager;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            ranges.add(String.valueOf(range));
            // Only N is taken from "bytes=N-...", and the body always runs to the end; for
            // example, bytes=153600- yields 306 KiB... that is, 307200 - 153600 = 153600 bytes,
            // sent with status 206.
            int start = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
            if (range != null) {
                exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + (SIZE - 1) + "/" + SIZE);
            }
            exchange.sendResponseHeaders(range == null ? 200 : 206, SIZE - start);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int p = start; p < SIZE; p += 4096) {
                    // Stalls before the 4096-byte chunk that contains holdAt, after flushing what
                    // came before. With holdAt at 153600, the stall comes after 151552 bytes, at
                    // chunk 37.
                    if (p <= holdAt && holdAt < p + 4096) {
                        out.flush();
                        // Waits at most 10 s and then goes on sending.
                        hold.await(10, TimeUnit.SECONDS);
                    }
                    out.write(BYTES, p, Math.min(4096, SIZE - p));
                }
            } catch (Exception ignored) {
                // the client went away (pause)
            }
        });
        server.start();
        app = RuntimeEnvironment.getApplication();
        dir = new File(app.getCacheDir(), "dl");
        // Both static instances are cleared so that each test builds a new database helper and
        // manager instead of reusing ones from an earlier test.
        reset(DownloadDbHelper.class);
        reset(DownloadManager.class);
        // Binding to DownloadService yields this service's binder, so the manager's connection
        // completes once the main looper runs.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                Robolectric.setupService(DownloadService.class).onBind(null));
        manager = newManager();
    }

    @After
    public void tearDown() {
        hold.countDown();
        server.stop(0);
    }

    private static void reset(Class<?> type) throws Exception {
        Field field = type.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
    }

    private DownloadManager newManager() {
        DownloadManager m = DownloadManager.getInstance(app);
        // Only status changes are recorded; progress is ignored.
        m.addDownloadListener(new IDownloadListener() {
            @Override
            public void onStatusChange(DownloadStatus status, DownloadInfo info, String msg) {
                events.add(info.getFileName() + " " + status);
            }

            @Override
            public void onProgress(DownloadInfo info, long currSize, long totalSize) {
            }
        });
        return m;
    }

    private DownloadInfo info(String name) {
        DownloadInfo info = new DownloadInfo();
        // The server ignores the path, so the name only keeps tasks and files apart.
        info.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/" + name);
        info.setFileName(name);
        info.setParentPath(dir.getPath());
        info.setType(0);
        info.setRemark("{\"Title\":\"" + name + "\"}");
        return info;
    }

    private void await(String name, DownloadStatus status) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        String event;
        // Events that don't match are consumed and dropped, so waiting for a later event skips
        // earlier ones; poll returns null at once when the time left is zero or negative.
        while ((event = events.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null) {
            if (event.equals(name + " " + status)) return;
        }
        fail("no " + status + " for " + name);
    }

    /** Makes a manager whose parser waits for hold; the latch opens when a parse begins. */
    private CountDownLatch holdParsing() {
        CountDownLatch parsing = new CountDownLatch(1);
        // The built manager is not kept here; newManager reaches it afterwards through
        // getInstance.
        new DownloadManager.Builder(app).downloadInfoParser(new DefaultDownloadInfoParser() {
            @Override
            public List<ParsedInfo> parse(DownloadInfo info) {
                parsing.countDown();
                try {
                    // The parse stays blocked until hold opens, which lets a test pause or start a
                    // task while its run is still on the pool thread.
                    hold.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                return super.parse(info);
            }
        }).build();
        manager = newManager();
        return parsing;
    }

    /** Holds the server mid-file, waits for the first bytes on disk and pauses the task. */
    private long addAndPauseMidway(String name) throws Exception {
        // Stalls the server at the middle of the file so that the pause lands mid-file.
        holdAt = SIZE / 2;
        manager.addTask(info(name));
        File file = new File(dir, name);
        long end = System.currentTimeMillis() + 20000;
        while (file.length() < SIZE / 4 && System.currentTimeMillis() < end) Thread.sleep(10);
        manager.pauseTask(info(name));
        await(name, DownloadStatus.PAUSE);
        long onDisk = file.length();
        // Some bytes were kept, but not the whole file.
        assertTrue(onDisk > 0 && onDisk < SIZE);
        return onDisk;
    }

    @Test
    public void addedTaskDownloadsWholeFile() throws Exception {
        // Runs the main looper so that the service binding completes and isConnected is true.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.isConnected());
        holdAt = SIZE / 2;
        manager.addTask(info("a.mp4"));
        manager.addTask(info("queued.mp4"));
        // one download at a time: the second waits in the pool with a status the screens can show
        assertEquals(DownloadStatus.PENDING, manager.getUnFinishedTask().get(1).getDownloadStatus());
        hold.countDown();
        await("a.mp4", DownloadStatus.COMPLETE);
        assertArrayEquals(BYTES, Files.readAllBytes(new File(dir, "a.mp4").toPath()));
        await("queued.mp4", DownloadStatus.COMPLETE);
        // The finished list keeps completion order and is compared with freshly built DownloadInfo
        // objects that never ran.
        assertEquals(Arrays.asList(info("a.mp4"), info("queued.mp4")), manager.getFinishedTask());
        assertTrue(manager.getUnFinishedTask().isEmpty());
    }

    @Test
    public void pausedTaskResumesFromBytesOnDisk() throws Exception {
        long onDisk = addAndPauseMidway("b.mp4");
        assertEquals(DownloadStatus.PAUSE, manager.getUnFinishedTask().get(0).getDownloadStatus());
        hold.countDown();
        manager.startTask(info("b.mp4"));
        await("b.mp4", DownloadStatus.COMPLETE);
        assertArrayEquals(BYTES, Files.readAllBytes(new File(dir, "b.mp4").toPath()));
        // The resume request asked for the byte right after those on disk at the pause.
        assertTrue(ranges.toString(), ranges.contains("bytes=" + onDisk + "-"));
    }

    @Test
    public void startRightAfterPauseResumesOnceThePausedRunEnds() throws Exception {
        CountDownLatch parsing = holdParsing();
        manager.addTask(info("h.mp4"));
        // The parse has begun and is blocked, so both the pause and the start come while the first
        // run is still live.
        assertTrue(parsing.await(10, TimeUnit.SECONDS));
        // the paused run is still on the pool thread when the start comes
        manager.pauseTask(info("h.mp4"));
        manager.startTask(info("h.mp4"));
        hold.countDown();
        await("h.mp4", DownloadStatus.COMPLETE);
    }

    @Test
    public void removedRunningTaskStaysRemovedAfterRestart() throws Exception {
        CountDownLatch parsing = holdParsing();
        manager.addTask(info("f.mp4"));
        assertTrue(parsing.await(10, TimeUnit.SECONDS));
        manager.pauseTask(info("f.mp4"));
        manager.startTask(info("f.mp4")); // waits in the pool for the paused run
        manager.removeTask(info("f.mp4"), true);
        hold.countDown();
        // The removal with delete ends in CANCEL once the held run is let go.
        await("f.mp4", DownloadStatus.CANCEL);
        // one download at a time: g runs after anything left of f
        manager.addTask(info("g.mp4"));
        await("g.mp4", DownloadStatus.COMPLETE);
        DownloadManager restarted = new DownloadManager.Builder(app).build();
        // The removed task must not come back from the database.
        assertTrue(restarted.getUnFinishedTask().isEmpty());
        assertEquals(Arrays.asList(info("g.mp4")), restarted.getFinishedTask());
    }

    @Test
    public void removeWithDeleteDropsFileAndRow() throws Exception {
        manager.addTask(info("c.mp4"));
        await("c.mp4", DownloadStatus.COMPLETE);
        manager.removeTask(info("c.mp4"), true);
        assertFalse(new File(dir, "c.mp4").exists());
        assertTrue(manager.getFinishedTask().isEmpty());
        TaskGroupDao dao = DownloadDbHelper.getInstance(app).getDaoSession().getTaskGroupDao();
        // The row is looked up by URL, and none remains.
        assertNull(dao.load(info("c.mp4").getUrl()));
    }

    @Test
    public void newManagerRestoresTasksFromDatabase() throws Exception {
        manager.addTask(info("d.mp4"));
        await("d.mp4", DownloadStatus.COMPLETE);
        addAndPauseMidway("e.mp4");
        DownloadManager restarted = new DownloadManager.Builder(app).build();
        List<DownloadInfo> finished = restarted.getFinishedTask();
        List<DownloadInfo> unfinished = restarted.getUnFinishedTask();
        assertEquals(Arrays.asList(info("d.mp4")), finished);
        assertEquals(DownloadStatus.COMPLETE, finished.get(0).getDownloadStatus());
        // e.mp4 is restored as paused, with its remark and parent path kept.
        assertEquals(Arrays.asList(info("e.mp4")), unfinished);
        assertEquals(DownloadStatus.PAUSE, unfinished.get(0).getDownloadStatus());
        assertEquals("{\"Title\":\"e.mp4\"}", unfinished.get(0).getRemark());
        assertEquals(dir.getPath(), unfinished.get(0).getParentPath());
    }

    @Test
    public void startedQueuedTaskRunsBeforeEarlierQueuedOnes() throws Exception {
        holdAt = SIZE / 2;
        manager.addTask(info("i.mp4"));
        manager.addTask(info("j.mp4"));
        manager.addTask(info("k.mp4"));
        // i is held by the server, so starting k while it is queued moves it ahead of j.
        manager.startTask(info("k.mp4"));
        hold.countDown();
        // j finishes last, so waiting for it covers all three tasks.
        await("j.mp4", DownloadStatus.COMPLETE);
        assertEquals(Arrays.asList(info("i.mp4"), info("k.mp4"), info("j.mp4")), manager.getFinishedTask());
    }

    @Test
    public void listenerRemovedWhileToldLeavesTheDownloadRunning() throws Exception {
        manager.addDownloadListener(new IDownloadListener() {
            @Override
            public void onStatusChange(DownloadStatus status, DownloadInfo info, String msg) {
                // A listener that removes itself during a callback must not stop the task or the
                // recording listener.
                manager.removeDownloadListener(this);
            }

            @Override
            public void onProgress(DownloadInfo info, long currSize, long totalSize) {
            }
        });
        manager.addTask(info("l.mp4"));
        await("l.mp4", DownloadStatus.COMPLETE);
    }

    @Test
    public void failedPartStartsNoLaterPartOfItsGroup() throws Exception {
        new DownloadManager.Builder(app).downloadInfoParser(new DefaultDownloadInfoParser() {
            @Override
            public List<ParsedInfo> parse(DownloadInfo info) {
                if (!info.getFileName().equals("m.mp4")) return super.parse(info);
                // m1's URL points at port 1 and fails, while m2 points at the working server; m2's
                // file must never appear.
                return Arrays.asList(new ParsedInfo(dir.getPath(), "m1", info.getUrl(), 1, "http://127.0.0.1:1/m1", 0L),
                        new ParsedInfo(dir.getPath(), "m2", info.getUrl(), 1, info.getUrl(), 0L));
            }
        }).build();
        manager = newManager();
        manager.addTask(info("m.mp4"));
        await("m.mp4", DownloadStatus.ERROR);
        manager.addTask(info("n.mp4")); // one download at a time: n runs after anything left of m
        await("n.mp4", DownloadStatus.COMPLETE);
        // m2 never started, so its file was never created.
        assertFalse(new File(dir, "m2").exists());
    }

    @Test(expected = RuntimeException.class)
    public void failedSectionTellsWhoRunsIt() throws Exception {
        // A section that cannot connect makes run() throw to its caller.
        new SectionDownload(new Section(0, 0), "http://127.0.0.1:1/s.mp4", new File(dir, "s.mp4").getPath()).run();
    }
}
