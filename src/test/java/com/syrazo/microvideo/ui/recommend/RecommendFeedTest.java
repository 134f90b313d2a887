package com.syrazo.microvideo.ui.recommend;

import android.view.View;
import android.widget.CheckBox;
import android.support.v7.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.syrazo.microvideo.R;
import com.syrazo.microvideo.ui.AppWalk;
import com.syrazo.microvideo.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.srain.cube.views.ptr.PtrFrameLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 2, the recommended feed on the main screen, and job 5, a like kept when the app starts again.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendFeedTest extends AppWalk {

    @Test
    public void feedLoadsMoreEndsAFailedLoadAndRetriesAfterAnError() throws Exception {
        RecommendFragment fragment = fragment(launch(), RecommendFragment.class);
        RecyclerView feed = list(fragment, R.id.recommend_list);
        View card = row(feed, 0);
        assertEquals("城市夜景", text(card, R.id.title));
        assertEquals("00:00:20", text(card, R.id.duration));
        assertEquals("7919", text(card, R.id.play_times));
        assertEquals(fragment.getString(R.string.cache), text(card, R.id.cache_state));
        assertTrue(((SimpleDraweeView) card.findViewById(R.id.video_image)).hasController());

        PtrFrameLayout ptr = fragment.getView().findViewById(R.id.ptrLayout);
        serverDown();
        feed.scrollToPosition(19);
        row(feed, 19);
        drag(ptr, 600, 100);
        assertTrue(ptr.isRefreshing());
        await(() -> !ptr.isRefreshing());
        assertEquals(20, count(feed));

        feed.scrollToPosition(0);
        row(feed, 0);
        drag(ptr, 100, 600);
        await(() -> feed.getVisibility() != View.VISIBLE);
        startServer();
        assertTrue(clickText(fragment.getView(), "重试"));
        await(() -> feed.getVisibility() == View.VISIBLE && count(feed) == 20);
        feed.scrollToPosition(19);
        row(feed, 19);
        drag(ptr, 600, 100);
        await(() -> count(feed) == 40);
    }

    @Test
    public void likeStaysAfterTheAppStartsAgain() throws Exception {
        CheckBox like = row(list(fragment(launch(), RecommendFragment.class), R.id.recommend_list), 1).findViewById(R.id.like_times);
        like.performClick();
        assertFalse(like.isEnabled());

        serverDown();
        startServer();
        MainActivity again = launch();
        like = row(list(fragment(again, RecommendFragment.class), R.id.recommend_list), 1).findViewById(R.id.like_times);
        assertTrue(like.isChecked());
        assertFalse(like.isEnabled());
    }
}
