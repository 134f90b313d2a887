/*
 * Walks the app from its launcher to the main screen and checks what that screen holds and how it
 * behaves. The first test reaches the main screen, checks that the download folder exists, and
 * prints the tab titles, drawer entries and first feed cards while asserting their counts. The
 * pager test swaps the main pager's pages at runtime. The storage test denies the permission
 * request and still expects the main screen, then checks that a login update after the screen is
 * closed does not reach its drawer header.
 */
package com.syrazo.microvideo.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;

import com.syrazo.microvideo.MVApplication;
import com.syrazo.microvideo.R;
import com.syrazo.microvideo.api.entity.LoginInfo;
import com.syrazo.microvideo.ui.channel.ChannelFragment;
import com.syrazo.microvideo.ui.main.MainActivity;
import com.syrazo.microvideo.ui.recommend.RecommendFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import kiwi.framework.uikit.view.KiwiFragmentPagerAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 1 from the launcher; the first test also prints the main screen it reaches (README).
 */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest extends AppWalk {

    @Test
    public void launcherMakesTheDownloadFolderAndShowsTheMainScreen() throws Exception {
        // Launching must leave the application's download path existing as a directory, not just
        // set as a string.
        MainActivity main = launch();
        assertTrue(new File(((MVApplication) main.getApplication()).getDownloadPath()).isDirectory());

        // Only tabs 0 and 1 are read, so the main screen needs at least two tabs or getTabAt
        // returns null here.
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        System.out.println("Main screen tabs: " + tabs.getTabAt(0).getText() + " | " + tabs.getTabAt(1).getText());
        NavigationView nav = main.findViewById(R.id.nav_view);
        Menu menu = nav.getMenu();
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < menu.size(); i++) items.append(menu.getItem(i).getTitle()).append(" | ");
        System.out.println("Drawer: " + text(nav.getHeaderView(0), R.id.name) + " | " + items);
        // The drawer menu must hold exactly five items; the printed titles come from the loop
        // above.
        assertEquals(5, menu.size());

        RecyclerView feed = list(fragment(main, RecommendFragment.class), R.id.recommend_list);
        System.out.println("推荐: " + count(feed) + " cards");
        // Prints only the first two cards, so the feed must bind at least two rows before the
        // count assertion below.
        for (int i = 0; i < 2; i++) {
            View card = row(feed, i);
            System.out.println("  [" + text(card, R.id.title) + "] " + text(card, R.id.duration) + ", plays "
                    + text(card, R.id.play_times) + ", " + text(card, R.id.like_times) + ", " + text(card, R.id.cache_state));
        }
        // The recommend feed must hold twenty cards after launch.
        assertEquals(20, count(feed));
    }

    /** The main screen's pager shows new pages after clear, add and notifyDataSetChanged. */
    @Test
    public void pagerShowsNewPagesAfterClear() throws Exception {
        ViewPager pager = launch().findViewById(R.id.pager);
        KiwiFragmentPagerAdapter adapter = (KiwiFragmentPagerAdapter) pager.getAdapter();
        // clear removes every existing page, so after the two additions position 0 can only be the
        // channel page.
        adapter.clear();
        adapter.addFragment("频道", ChannelFragment.class);
        adapter.addFragment("推荐", RecommendFragment.class);
        adapter.notifyDataSetChanged();
        idle(0);
        // instantiateItem returns the fragment the adapter holds for position 0; it must be the
        // new ChannelFragment, not a leftover page.
        Fragment first = (Fragment) adapter.instantiateItem(pager, 0);
        assertTrue(first instanceof ChannelFragment);
        // The page counts as shown only if its view exists and is attached directly to the pager.
        assertTrue(first.getView() != null && first.getView().getParent() == pager);
    }

    @Test
    public void deniedStorageStillLeadsToTheMainScreen() throws Exception {
        // setup runs the start screen's lifecycle, which must have requested the storage
        // permission as its last request.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(start).getLastRequestedPermission().requestedPermissions[0]);
        // The denial is delivered directly, without a system dialog; the screen must answer with
        // the failure toast and still go on to the main screen.
        start.onRequestPermissionsResult(256, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(start.getString(R.string.request_permision_failed), toast());
        MainActivity main = AppWalk.follow(start);
        assertNotNull(main.findViewById(R.id.pager));

        // The header is captured before the screen closes, so it can still be read afterwards.
        View header = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);
        shown.pause().stop().destroy();
        ((MVApplication) main.getApplication()).updateLogin(new LoginInfo());
        idle(0);
        // After the screen is paused, stopped and destroyed, the login update must not reach the
        // old header, which keeps its logged-out text.
        assertEquals("the closed main screen is no longer updated", "点击登陆", text(header, R.id.name));
    }
}
