/*
 * Runs the main screen: the toolbar serves as the action bar, a navigation drawer header shows the
 * user, and a two-tab pager shows the feed fragments. init wires all of these and relies on the
 * view fields being bound from the layout before it runs. The presenter pushes login state into
 * updateUserInfo, which switches the header's clicks between opening login and opening the user
 * manager. Drawer items each open a screen through FragmentActivity. Back closes an open drawer
 * before it leaves the activity.
 */
package com.syrazo.microvideo.ui.main;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.syrazo.microvideo.R;
import com.syrazo.microvideo.api.entity.LoginInfo;
import com.syrazo.microvideo.ui.aboutus.AboutUsFragment;
import com.syrazo.microvideo.ui.base.FragmentActivity;
import com.syrazo.microvideo.ui.cache.MyCacheFragment;
import com.syrazo.microvideo.ui.channel.ChannelFragment;
import com.syrazo.microvideo.ui.feedback.FeedbackFragment;
import com.syrazo.microvideo.ui.recommend.RecommendFragment;
import com.syrazo.microvideo.ui.setting.SettingFragment;
import com.syrazo.microvideo.ui.share.ShareFragment;
import com.syrazo.mvp.BaseActivity;
import com.syrazo.mvp.annotation.BindLayout;
import com.syrazo.mvp.annotation.BindPresenter;

import kiwi.framework.uikit.view.KiwiFragmentPagerAdapter;

@BindLayout(R.layout.activity_main_layout)
@BindPresenter(MainPresenter.class)
public class MainActivity extends BaseActivity<MainPresenter> implements NavigationView.OnNavigationItemSelectedListener, MainView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;

    @BindView(R.id.pager)
    ViewPager mPager;

    @BindView(R.id.appbar_layout)
    View mAppbarLayout;

    private SimpleDraweeView mHeader;

    private TextView mName;

    /**
     * Both listeners are built once and reused. They look up the presenter only when clicked, so
     * they are safe to create before the presenter exists.
     */
    private View.OnClickListener mLoginClickListener = view -> getPresenter().showLogin();
    private View.OnClickListener mUserManagerClickListener = view -> getPresenter().showUserManager();

    @Override
    public void init() {
        setSupportActionBar(mToolbar);

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Both header views come from the first header of the drawer. They stay null until init
        // runs, so updateUserInfo must not be called earlier.
        mHeader = navigationView.getHeaderView(0).findViewById(R.id.header);
        mName = navigationView.getHeaderView(0).findViewById(R.id.name);

        KiwiFragmentPagerAdapter adapter = new KiwiFragmentPagerAdapter(getSupportFragmentManager());
        // Fragments are passed as classes, and the tab order follows the add order: this one is
        // index 0 and the next is index 1.
        adapter.addFragment("推荐", RecommendFragment.class);
        adapter.addFragment("频道", ChannelFragment.class);
        mPager.setAdapter(adapter);
        // The second argument true makes the tabs rebuild whenever the adapter's data changes.
        mTabLayout.setupWithViewPager(mPager, true);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, mToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Makes the toolbar's drawer icon match the drawer's current open or closed state right
        // after the listener is attached.
        toggle.syncState();

    }

    /**
     * Exposes the toolbar and app bar to callers holding this activity. Neither is used elsewhere
     * in this class beyond init.
     */
    public Toolbar getToolbar() {
        return mToolbar;
    }

    public View getAppbarLayout() {
        return mAppbarLayout;
    }

    @Override
    public void updateUserInfo(LoginInfo info) {
        if (info == null) {
            // The cast picks the String overload of setImageURI, which would otherwise be
            // ambiguous with the Uri overload. Passing null clears the avatar. While logged out,
            // both the avatar and the name open login.
            mHeader.setImageURI((String) null);
            mHeader.setOnClickListener(mLoginClickListener);
            mName.setText("点击登陆");
            mName.setOnClickListener(mLoginClickListener);
        } else {
            // Once logged in, a tap on either view opens the user manager instead of login.
            mHeader.setImageURI(info.getHeadUrl());
            mName.setText(info.getNickname());
            mHeader.setOnClickListener(mUserManagerClickListener);
            mName.setOnClickListener(mUserManagerClickListener);
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // When the start-side drawer is open, the first back press only closes it. The activity
        // handles back only when the drawer is already shut.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        // Each of the five drawer ids opens its fragment in a FragmentActivity. Any other id falls
        // through and does nothing.
        switch (id) {
            case R.id.nav_cache:
                FragmentActivity.start(this, MyCacheFragment.class);
                break;
            case R.id.nav_feedback:
                FragmentActivity.start(this, FeedbackFragment.class);
                break;
            case R.id.nav_share:
                FragmentActivity.start(this, ShareFragment.class);
                break;
            case R.id.nav_about:
                FragmentActivity.start(this, AboutUsFragment.class);
                break;
            case R.id.nav_setting:
                FragmentActivity.start(this, SettingFragment.class);
                break;
        }

        // Returning false tells NavigationView not to mark the tapped item as selected, so no
        // drawer entry stays highlighted.
        return false;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
