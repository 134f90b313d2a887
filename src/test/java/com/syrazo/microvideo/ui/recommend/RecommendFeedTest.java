/*
 * Checks the recommended feed on the main screen: the card contents, a failed load-more that adds
 * nothing, a failed refresh that hides the list until retry, and paging to 40. It also tests the
 * loading-view manager the feed uses, on its own, and checks that a like survives a relaunch.
 * AppWalk supplies launching, server control, dragging and polling.
 */
package com.syrazo.microvideo.ui.recommend;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.CheckBox;
import android.support.v7.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.syrazo.microvideo.R;
import com.syrazo.microvideo.ui.AppWalk;
import com.syrazo.microvideo.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.srain.cube.views.ptr.PtrFrameLayout;
import kiwi.framework.uikit.loading.ILoadingViewsManager;
import kiwi.framework.uikit.loading.LoadingViewsManager;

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
        // The first card's title, duration, play count and cache label must match the first item
        // served, and its image view must have an image request bound.
        View card = row(feed, 0);
        assertEquals("城市夜景", text(card, R.id.title));
        assertEquals("00:00:20", text(card, R.id.duration));
        assertEquals("7919", text(card, R.id.play_times));
        assertEquals(fragment.getString(R.string.cache), text(card, R.id.cache_state));
        assertTrue(((SimpleDraweeView) card.findViewById(R.id.video_image)).hasController());

        PtrFrameLayout ptr = fragment.getView().findViewById(R.id.ptrLayout);
        // With the server down, dragging up from the last row starts a load-more that fails.
        serverDown();
        feed.scrollToPosition(19);
        row(feed, 19);
        drag(ptr, 600, 100);
        assertTrue(ptr.isRefreshing());
        await(() -> !ptr.isRefreshing());
        // The failed page adds no rows, so the count stays at 20.
        assertEquals(20, count(feed));

        feed.scrollToPosition(0);
        row(feed, 0);
        // A downward drag at the top refreshes, and because it fails the list is replaced by an
        // error view.
        drag(ptr, 100, 600);
        await(() -> feed.getVisibility() != View.VISIBLE);
        startServer();
        // clickText returns false when no view shows that label, which fails the test.
        assertTrue(clickText(fragment.getView(), "重试"));
        await(() -> feed.getVisibility() == View.VISIBLE && count(feed) == 20);
        feed.scrollToPosition(19);
        row(feed, 19);
        drag(ptr, 600, 100);
        // After retry the feed is back to one page of 20, and another load-more adds 20 more.
        await(() -> count(feed) == 40);
    }

    /** The feed's loading views: a chosen icon replaces the default, the loading animation stops for the error. */
    @Test
    public void loadingViewsTakeTheChosenIconAndStopTheLoadingAnimation() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(context);
        View normal = new View(context);
        // The normal view sits in a parent so the manager can place its state views there; the
        // icon is then looked up through that parent.
        parent.addView(normal);
        LoadingViewsManager manager = new LoadingViewsManager.Builder(context).normalView(normal).build();
        manager.showLoadingView();
        Animatable loading = (Animatable) ((ImageView) parent.findViewById(kiwi.framework.uikit.R.id.icon)).getDrawable();
        assertTrue(loading.isRunning());
        // Switching to the error view stops the loading drawable's animation.
        manager.showErrorView();
        assertFalse(loading.isRunning());
        // a second manager's state view goes first in the parent
        new LoadingViewsManager.Builder(context).normalView(normal).icon(ILoadingViewsManager.STATE_LOADING, -1).build().showLoadingView();
        // With -1 given as the loading icon, the icon view is hidden.
        assertEquals(View.GONE, parent.findViewById(kiwi.framework.uikit.R.id.icon).getVisibility());
    }

    @Test
    public void likeStaysAfterTheAppStartsAgain() throws Exception {
        CheckBox like = row(list(fragment(launch(), RecommendFragment.class), R.id.recommend_list), 1).findViewById(R.id.like_times);
        // A tap likes the video and disables the box, so it cannot be liked twice.
        like.performClick();
        assertFalse(like.isEnabled());

        serverDown();
        startServer();
        // A fresh launch after the server restart must still show the second card as liked.
        MainActivity again = launch();
        like = row(list(fragment(again, RecommendFragment.class), R.id.recommend_list), 1).findViewById(R.id.like_times);
        assertTrue(like.isChecked());
        assertFalse(like.isEnabled());
    }
}
