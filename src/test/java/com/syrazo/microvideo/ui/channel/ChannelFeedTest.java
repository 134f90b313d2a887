/*
 * Opens the main screen, switches the pager to its second page and checks the channel grid. It
 * then taps the fourth channel and checks that the new screen shows the channel name as its title
 * and lists that channel's feed.
 */
package com.syrazo.microvideo.ui.channel;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.syrazo.microvideo.R;
import com.syrazo.microvideo.ui.AppWalk;
import com.syrazo.microvideo.ui.base.FragmentActivity;
import com.syrazo.microvideo.ui.main.MainActivity;
import com.syrazo.microvideo.ui.recommend.RecommendFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * Job 3: the channel tab, and a channel's own feed.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelFeedTest extends AppWalk {

    @Test
    public void channelOpensItsFeed() throws Exception {
        MainActivity main = launch();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        idle(0);
        RecyclerView grid = list(fragment(main, ChannelFragment.class), R.id.channel_list);
        assertEquals(6, count(grid));
        // The grid shows the name between # signs, but the opened screen's title has them
        // stripped.
        assertEquals("#旅行#", text(row(grid, 3), R.id.channel));

        row(grid, 3).performClick();
        // follow returns the activity that the tap started.
        FragmentActivity channel = follow(main);
        assertEquals("旅行", text(channel.getWindow().getDecorView(), R.id.nav_title));
        RecyclerView feed = list(fragment(channel, RecommendFragment.class), R.id.recommend_list);
        assertEquals(6, count(feed));
        assertEquals("海边日落", text(row(feed, 0), R.id.title));
    }
}
