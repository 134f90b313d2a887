/*
 * Shows the channel list as a two-column grid with pull-to-refresh and opens a recommendation
 * screen for a tapped channel. The presenter loads the data and pushes it back through
 * showContent, or reports failure through showErrorView; the fragment itself only asks for
 * reloads, from retry and doRefresh. init configures mList, so it must run after that field has
 * been bound from the layout.
 */
package com.syrazo.microvideo.ui.channel;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.syrazo.microvideo.R;
import com.syrazo.microvideo.api.req.ChannelInfo;
import com.syrazo.microvideo.ui.base.BasePtrLoadFragment;
import com.syrazo.microvideo.ui.base.FragmentActivity;
import com.syrazo.microvideo.ui.recommend.RecommendFragment;
import com.syrazo.mvp.annotation.BindLayout;
import com.syrazo.mvp.annotation.BindPresenter;

import java.util.List;

import kiwi.framework.uikit.view.OnItemClickListener;

/**
 * ChannelFragment
 */
@BindLayout(R.layout.fragment_channel_layout)
@BindPresenter(ChannelPresenter.class)
public class ChannelFragment extends BasePtrLoadFragment<ChannelPresenter>
        implements ChannelView {

    @BindView(R.id.channel_list)
    RecyclerView mList;

    private ChannelAdapter mChannelAdapter;

    @Override
    public void init() {
        super.init();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        mList.setLayoutManager(gridLayoutManager);

        mChannelAdapter = new ChannelAdapter();
        mList.setAdapter(mChannelAdapter);
        mChannelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, Object data) {
                ChannelInfo channelInfo = (ChannelInfo) data;
                Bundle args = new Bundle();
                // The tapped ChannelInfo travels as a parcelable under RecommendFragment's key,
                // and the target fragment is hosted in a new FragmentActivity themed with
                // AppTheme.
                args.putParcelable(RecommendFragment.EXTRA_DATA, channelInfo);
                FragmentActivity.start(getContext(), RecommendFragment.class, args, R.style.AppTheme);
            }
        });
        setMode(MODE_PTR);
        showLoadingView();
    }

    @Override
    public View getContentView() {
        return mList;
    }

    @Override
    public void retry() {
        getPresenter().refresh();
        // Retry comes from an error state, so the loading view is shown again; doRefresh does not
        // do this, as it is started from the pull-to-refresh mode.
        showLoadingView();
    }

    @Override
    public void doRefresh() {
        getPresenter().refresh();
    }

    @Override
    public void showContent(List<ChannelInfo> data) {
        mChannelAdapter.setList(data);
        // setList is followed by a full data-set change, so every visible cell is redrawn.
        mChannelAdapter.notifyDataSetChanged();
        showSuccessView();
    }
}
