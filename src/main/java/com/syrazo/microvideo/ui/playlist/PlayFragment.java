/*
 * Hosts a vertical list of videos that plays one item at a time through a single ExoPlayer
 * instance shared with the list adapter. init reads the list, start position and tag ids from the
 * fragment arguments, builds the player and wires the adapter and scroll callbacks. PlayPresenter
 * pushes data back through the PlayView methods, and reaching the last row asks it for another
 * page. PlayListActivity forwards orientation changes to onChanged, which locks or unlocks
 * scrolling and load-more around the playing item.
 */
package com.syrazo.microvideo.ui.playlist;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.AdaptiveVideoTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.syrazo.microvideo.R;
import com.syrazo.microvideo.api.entity.MVInfo;
import com.syrazo.microvideo.ui.base.BasePtrLoadFragment;
import com.syrazo.microvideo.ui.playlist.adapter.VideoPlayListAdapter;
import com.syrazo.microvideo.util.OrientationUtil;
import com.syrazo.mvp.annotation.BindLayout;
import com.syrazo.mvp.annotation.BindPresenter;
import com.syrazo.videoplayer.switchable.OrientationListener;

import java.util.List;

import kiwi.framework.dollar.$;

@BindLayout(R.layout.fragment_play_layout)
@BindPresenter(PlayPresenter.class)
public class PlayFragment extends BasePtrLoadFragment<PlayPresenter> implements PlayView ,OrientationListener{

    public static final String EXTRA_LIST = "list";
    public static final String EXTRA_POS = "pos";
    public static final String EXTRA_TAG = "tags";

    @BindView(R.id.playList)
    RecyclerView mPlayList;
    VideoPlayListAdapter mVideoPlayListAdapter;
    private ScrollSwitchLinearLayoutManager layoutManager;
    private List<MVInfo> list;
    /**
     * Tag ids from the arguments; a null or empty array makes the presenter request the general
     * list rather than the tag list.
     */
    private int[] mTags;
    /**
     * Start position from the arguments; it is also reported as the origin selection and used as
     * the initial scroll target.
     */
    private int mPlayPos;
    private SimpleExoPlayer player;

    /**
     * Static, so every instance of this fragment feeds the same bandwidth estimate into adaptive
     * track selection.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();

    @Override
    public void init() {
        super.init();
        layoutManager = new ScrollSwitchLinearLayoutManager(getContext());
        mPlayList.setLayoutManager(layoutManager);
        // The arguments are the launching intent's extras, so these keys must match what
        // PlayListActivity.start puts in.
        list = getArguments().getParcelableArrayList(EXTRA_LIST);
        mPlayPos = getArguments().getInt(EXTRA_POS);
        mTags = getArguments().getIntArray(EXTRA_TAG);


        AdaptiveVideoTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveVideoTrackSelection.Factory(BANDWIDTH_METER);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(new Handler(), videoTrackSelectionFactory);
        // One player serves every row; it is handed to the adapter below and released in
        // onDestroyView.
        player = ExoPlayerFactory.newSimpleInstance(getContext(), trackSelector, new DefaultLoadControl(), null, false);
        player.setPlayWhenReady(true);
        setMode(MODE_LOAD_MORE);

        mVideoPlayListAdapter = new VideoPlayListAdapter(getActivity(), mPlayPos);
        mVideoPlayListAdapter.attachTo(mPlayList);
        mVideoPlayListAdapter.setPlayer(player);
        mVideoPlayListAdapter.setItemListener(new VideoPlayListAdapter.ItemListener() {
            @Override
            public void onVideoFinished(View itemViewRoot, int position) {
                // Either branch scrolls by the finished item's bottom; the delayed path first
                // requests portrait, so landscape playback ends by rotating back before moving on.
                if (OrientationUtil.isLandscape(getContext()) || mVideoPlayListAdapter.getList().size() < position + 1) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    // The scroll waits 800 ms so it measures the item's bottom after the portrait
                    // request has had time to apply, not in the old layout.
                    mPlayList.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollToBottom(itemViewRoot);
                        }
                    }, 800);
                    return;
                }
                // Scrolling by the item's bottom edge brings the next row to the top: with the
                // item at top 0 and height 600, bottom is 600 and a 600 px scroll moves it fully
                // off.
                mPlayList.smoothScrollBy(0, itemViewRoot.getBottom());
            }

            private void scrollToBottom(View itemViewRoot) {
                mPlayList.smoothScrollBy(0, itemViewRoot.getBottom());
            }

            @Override
            public void onItemPlayClick(View itemViewRoot, int position) {
                // Scrolling by the item's top edge aligns the tapped row with the top of the list.
                mPlayList.smoothScrollBy(0, itemViewRoot.getTop());
            }
        });

        mPlayList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // With 20 items, a last visible position of 19 triggers load-more; the refreshing
                // check avoids starting it during a pull refresh.
                if (layoutManager.findLastVisibleItemPosition() >= mVideoPlayListAdapter.getItemCount() - 1 && !getPtrFrameLayout().isRefreshing()) {
                    getPtrFrameLayout().autoLoadMore(true);
                }
            }
        });
    }

    @Override
    public View getContentView() {
        return mPlayList;
    }

    @Override
    public void retry() {
        getPresenter().doRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is only paused here, not released, so resuming the same view keeps the player.
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Release happens with the view because init builds a new player each time the view is
        // created.
        player.release();
    }

    @Override
    public void onChanged(int orientation) {
        // Only acts while the adapter has a player view, which is also what isPlaying reports.
        if (mVideoPlayListAdapter.getPlayerView() != null) {
            mVideoPlayListAdapter.getPlayerView().onChanged(orientation);

            // Pins the playing row to the top so the rotated layout stays on the same video.
            layoutManager.scrollToPositionWithOffset(mVideoPlayListAdapter.getPlayingPosition(), 0);

            // In landscape the list cannot be scrolled and load-more is off, keeping the
            // full-screen video in place.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                layoutManager.setScrollEnabled(false);
                setDoLoadMoreEnable(false);
            } else {
                layoutManager.setScrollEnabled(true);
                setDoLoadMoreEnable(true);
            }
        }
    }

    @Override
    public void doLoadMore() {
        getPresenter().doLoadMore();
    }

    public boolean isPlaying(){
        return mVideoPlayListAdapter.getPlayerView() != null;
    }

    @Override
    public int[] getTags() {
        return mTags;
    }

    @Override
    public int getOrginSelection() {
        return mPlayPos;
    }

    @Override
    public void showError(String msg) {
        $.toast(getContext())
                .text(msg)
                .shortShow();
        loadComplete();
    }

    @Override
    public void loadFinish() {
        loadComplete();
    }

    public void showContent(List<MVInfo> data){
        mVideoPlayListAdapter.setList(data);
        mVideoPlayListAdapter.notifyDataSetChanged();
    }

    @Override
    public void showContent(List<MVInfo> data, int orginPosition) {
        showContent(data);
        // The argument only gates the scroll; the target is mPlayPos, which is also what the
        // presenter passes.
        if(orginPosition>=0)
        mPlayList.scrollToPosition(mPlayPos);
    }

    @Override
    public void showLoadMore(List<MVInfo> data, int orginPosition, int position) {
        mVideoPlayListAdapter.setList(data);
        // The count covers orginPosition to position inclusive: old size 20 and five new items
        // give 20 and 24, so 24 - 20 + 1 = 5 rows inserted.
        mVideoPlayListAdapter.notifyItemRangeInserted(orginPosition, position - orginPosition + 1);
    }

    @Override
    public List<MVInfo> getOriginData() {
        return list;
    }

    /**
     * Layout manager whose vertical scrolling can be switched off, used to freeze the list in
     * landscape.
     */
    private class ScrollSwitchLinearLayoutManager extends LinearLayoutManager{

        private boolean scrollEnabled = true;

        ScrollSwitchLinearLayoutManager(Context context) {
            super(context);
        }

        void setScrollEnabled(boolean flag) {
            this.scrollEnabled = flag;
        }

        @Override
        public boolean canScrollVertically() {
            // RecyclerView asks this before scrolling vertically, so false stops the list from
            // scrolling while the flag is off.
            return scrollEnabled && super.canScrollVertically();
        }

    }

}
