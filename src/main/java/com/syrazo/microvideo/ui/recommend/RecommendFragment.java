/*
 * Screen showing a scrolling list of videos, optionally for one channel. init reads a ChannelInfo
 * from the arguments to derive the tags and set the title, then wires the RecyclerView, adapter
 * and scroll listener. Pull gestures and reaching the list end call into RecommendPresenter, which
 * answers through setShowList, loadFinish and showLoadError to switch between loading, content,
 * empty and error views. The tags returned by getTags decide which request the presenter sends,
 * and item clicks hand the position to the presenter to start playback.
 */
package com.syrazo.microvideo.ui.recommend;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.syrazo.microvideo.R;
import com.syrazo.microvideo.api.entity.MVInfo;
import com.syrazo.microvideo.api.req.ChannelInfo;
import com.syrazo.microvideo.ui.adapter.VideoListAdapter;
import com.syrazo.microvideo.ui.base.ActionBarController;
import com.syrazo.microvideo.ui.base.BasePtrLoadFragment;
import com.syrazo.mvp.annotation.BindLayout;
import com.syrazo.mvp.annotation.BindPresenter;

import java.util.List;

import kiwi.framework.uikit.view.OnItemClickListener;

/**
 * <p>RecommendFragment</p>
 * <ul>
 * <li>推荐</li>
 * </ul>
 */

@BindLayout(R.layout.fragment_recommend_layout)
@BindPresenter(RecommendPresenter.class)
public class RecommendFragment extends BasePtrLoadFragment<RecommendPresenter>
        implements RecommendView, OnItemClickListener<MVInfo> {

    @BindView(R.id.recommend_list)
    RecyclerView mRecommendList;

    public static final String EXTRA_DATA = "data";
    private VideoListAdapter mVideoListAdapter;
    /**
     * Holds the channel id as a one-element array, or null when there are no arguments; the
     * presenter treats null or empty as "no channel".
     */
    private int[] tags;


    @Override
    public void init() {
        super.init();
        // The loading view stays until setShowList or showLoadError replaces it.
        showLoadingView();
        Bundle arguments = getArguments();
        if (arguments != null) {
            ChannelInfo channelInfo = arguments.getParcelable(EXTRA_DATA);
            tags = getTagsFromChannelInfo(channelInfo);
            // The title is set only when the hosting activity implements ActionBarController;
            // otherwise it is skipped.
            if (getActivity() instanceof ActionBarController) {
                ((ActionBarController) getActivity()).setNavTitle(channelInfo.getName());
            }
        }
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecommendList.setLayoutManager(layoutManager);
        mVideoListAdapter = new VideoListAdapter(getContext());
        mVideoListAdapter.setOnItemClickListener(this);
        mRecommendList.setAdapter(mVideoListAdapter);
        setMode(MODE_ALL);
        // Besides the pull-up gesture, settling the scroll at the list end also starts a load
        // more.
        mRecommendList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires on any scroll-state change once the last adapter item is visible, e.g.
                // position 9 of 10 items, and only while isRefreshing() is false.
                if (layoutManager.findLastVisibleItemPosition() >= mVideoListAdapter.getItemCount() - 1 && !getPtrFrameLayout().isRefreshing()) {
                    //上拉加载
                    getPtrFrameLayout().autoLoadMore(true);
                }
            }
        });

    }


    /**
     * A channel with id 7 gives {7}; a null ChannelInfo gives null, which makes the presenter use
     * the untagged list request.
     */
    private int[] getTagsFromChannelInfo(ChannelInfo channelInfo) {
        return channelInfo != null ? new int[]{channelInfo.getId()} : null;
    }


    @Override
    public View getContentView() {
        return mRecommendList;
    }

    @Override
    public void retry() {
        getPresenter().onRefresh();
        showLoadingView();
    }

    @Override
    public void loadFinish() {
        loadComplete();
    }

    @Override
    public void setShowList(List<MVInfo> list, boolean isRefresh) {
        // The adapter always gets the whole list; load more already passes the merged list, so
        // nothing is appended here.
        mVideoListAdapter.setList(list);
        mVideoListAdapter.notifyDataSetChanged();
        // A null or empty result, such as a refresh returning 0 items, shows the empty view
        // instead of the list.
        if (list != null && list.size() != 0) {
            showSuccessView();
            if (isRefresh) {
                // Only a refresh jumps back to the top; after load more the scroll position is
                // kept.
                mRecommendList.scrollToPosition(0);
            }
        } else {
            showEmptyView();
        }
    }

    @Override
    public void showLoadError(boolean isLoadMore) {
        loadComplete();
        // A failed load more keeps the current list on screen; only a failed refresh replaces it
        // with the error view.
        if (!isLoadMore) {
            showErrorView(getString(R.string.load_fail_info));
        }
    }

    @Override
    public int[] getTags() {
        return tags;
    }

    @Override
    public void reloadData() {
        mVideoListAdapter.notifyDataSetChanged();
    }

    @Override
    public void doRefresh() {
        getPresenter().onRefresh();
    }

    @Override
    public void doLoadMore() {
        getPresenter().loadMore();
    }

    /**
     * Clicks are ignored while isRefreshing() is true; the position goes straight to the presenter as an
     * index into its list.
     */
    @Override
    public void onItemClick(View v, int position, MVInfo info) {
        if (!getPtrFrameLayout().isRefreshing()) {
            getPresenter().play(position);
        }
    }
}
