package in.srain.cube.views.ptr;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.header.StoreHouseHeader;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PtrFrameLayoutTest {

    @Test
    public void bothModePullsDownToRefreshAndUpToLoadMore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final PtrFrameLayout frame = new PtrFrameLayout(activity);
        frame.addView(new View(activity));
        frame.setMode(PtrFrameLayout.Mode.BOTH);
        StoreHouseHeader header = new StoreHouseHeader(activity);
        header.initWithString("LOADING", 20);
        frame.setHeaderView(header);
        StoreHouseHeader footer = new StoreHouseHeader(activity);
        footer.initWithString("MORE", 20);
        frame.setFooterView(footer);
        final List<String> calls = new ArrayList<>();
        frame.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout f, View content, View h) {
                return PtrDefaultHandler.checkContentCanBePulledDown(f, content, h);
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout f, View content, View ft) {
                return PtrDefaultHandler2.checkContentCanBePulledUp(f, content, ft);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout f) {
                calls.add("refresh");
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout f) {
                calls.add("more");
            }
        });
        activity.setContentView(frame);
        frame.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        frame.layout(0, 0, 480, 800);

        drag(frame, 100, 500);
        assertEquals(asList("refresh"), calls);
        assertTrue(frame.isRefreshing());
        drag(frame, 600, 100);
        assertEquals(asList("refresh"), calls);
        frame.refreshComplete();
        assertFalse(frame.isRefreshing());

        drag(frame, 600, 100);
        assertEquals(asList("refresh", "more"), calls);
        assertTrue(frame.isRefreshing());
        frame.refreshComplete();
        assertFalse(frame.isRefreshing());
    }

    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, toY, 0));
    }
}
