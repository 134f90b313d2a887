package com.syrazo.microvideo.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.syrazo.microvideo.ui.main.MainActivity;
import com.syrazo.microvideo.util.AppSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import kiwi.framework.downloader.DownloadService;
import kiwi.framework.downloader.manager.db.DownloadDbHelper;
import kiwi.framework.downloader.manager.DownloadManager;
import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a user would, against the stand-in server: the launcher, the activities each
 * screen starts, lists and toasts.
 */
public abstract class AppWalk {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StubServer server;
    private int port;

    /** The stand-in server on an ephemeral port, the JVM proxy setting pointing at it. */
    @Before
    public void startServer() throws Exception {
        server = new StubServer(new File("stubs/server/data"), tmp.newFolder());
        port = server.start(port);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Takes the server down; startServer brings a fresh one up on the same port. */
    public void serverDown() {
        server.stop();
    }

    /** A fresh downloader and settings on this test's application, the download service bound as the system would, mobile data connected. */
    @Before
    public void bindDownloads() throws Exception {
        for (Class<?> type : new Class<?>[]{DownloadManager.class, DownloadDbHelper.class, AppSettings.class}) {
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        Application app = RuntimeEnvironment.getApplication();
        network(ConnectivityManager.TYPE_MOBILE);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                Robolectric.setupService(DownloadService.class).onBind(null));
    }

    /** The controller of the activity follow showed last. */
    public static ActivityController<? extends Activity> shown;

    /** Builds and shows the activity the last started intent names (from any activity). */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A follow(Activity from) throws Exception {
        idle(0);
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent.getComponent() == null) intent = shadowOf(from).getNextStartedActivity();
        Class<A> type = (Class<A>) Class.forName(intent.getComponent().getClassName());
        shown = Robolectric.buildActivity(type, intent).setup();
        A activity = (A) shown.get();
        idle(0);
        return activity;
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Idles the main looper until done holds; API calls run on Rx threads. */
    public static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        do {
            idle(50);
            if (done.call()) return;
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
        fail("timed out");
    }

    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The fragment shown in the pager page or fragment slot of type T. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        return null;
    }

    /** Lays the list out again and returns its child holding adapter position. */
    public static View row(RecyclerView list, int position) {
        int w = list.getWidth() > 0 ? list.getWidth() : 480, h = list.getHeight() > 0 ? list.getHeight() : 800;
        list.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getLeft() + w, list.getTop() + h);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    public static int count(ViewGroup list) {
        return ((RecyclerView) list).getAdapter().getItemCount();
    }

    /** The launcher with storage already granted, through its splash to the main screen. */
    public static MainActivity launch() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        idle(2500);
        return follow(start);
    }

    /** The list of a feed or grid fragment once the server's answer is shown. */
    public static RecyclerView list(Fragment fragment, int id) throws Exception {
        RecyclerView list = fragment.getView().findViewById(id);
        await(() -> count(list) > 0);
        return list;
    }

    /** A finger pull on the view from y0 to y1 (down: refresh, up: load more). */
    public static void drag(View view, float y0, float y1) {
        long t = SystemClock.uptimeMillis();
        float[] ys = {y0, (y0 + y1) / 2, y1, y1};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, actions[i], 100, ys[i], 0));
        }
    }

    /** Clicks the shown view that reads text, searching under root. */
    public static boolean clickText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The device's active network: connected, of the given type. */
    public static void network(int type) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }
}
