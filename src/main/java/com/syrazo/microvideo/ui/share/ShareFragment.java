/*
 * Share screen: init titles the host activity, lays the presenter's share items out in a
 * three-column grid, and routes each tap through ShareItemClickListener to shareAppLink, which
 * hands a fixed app URL to the tapped item's onShare. getPresenter() must return a presenter by
 * the time init runs, because the list is read from it there.
 */
package com.syrazo.microvideo.ui.share;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.syrazo.microvideo.R;
import com.syrazo.microvideo.ui.base.ActionBarController;
import com.syrazo.mvp.BaseFragment;
import com.syrazo.mvp.annotation.BindLayout;
import com.syrazo.mvp.annotation.BindPresenter;

@BindLayout(R.layout.fragment_share_layout)
@BindPresenter(value = SharePresenter.class)
public class ShareFragment extends BaseFragment<SharePresenter> implements ShareView {
    @BindView(R.id.list)
    RecyclerView mList;

    @Override
    public void init() {
        super.init();
        // Hosts implementing ActionBarController get the title through setNavTitle; any other
        // activity gets it through setTitle.
        if (getActivity() instanceof ActionBarController){
            ((ActionBarController) getActivity()).setNavTitle(R.string.share);
        } else {
            getActivity().setTitle(R.string.share);
        }
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setAutoMeasureEnabled(true);
        mList.setLayoutManager(layoutManager);
        ShareAdapter adapter = new ShareAdapter();
        adapter.setList(getPresenter().getShareList());
        adapter.setOnItemClickListener(ShareItemClickListener.getInstance());
        mList.setAdapter(adapter);
    }

    static void shareAppLink(View view, int position, ShareItem item) {
        item.onShare("http://v.videoshare.example");
    }
}
