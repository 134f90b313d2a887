/*
 * Holds the title, video URI and poster URI for one playback and hands them, with the bound video
 * view, to the presenter. Values arrive through the arguments bundle built by getInstance and are
 * read back in init. Saving and restoring the playback position is passed straight to the
 * presenter.
 */
package com.syrazo.microvideo.ui.player;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.syrazo.microvideo.R;
import com.syrazo.mvp.BaseFragment;
import com.syrazo.mvp.annotation.BindLayout;
import com.syrazo.mvp.annotation.BindPresenter;
import com.syrazo.videoplayer.switchable.PSVideoView;

@BindLayout(R.layout.fragment_player_simple)
@BindPresenter(FullScreenPlayerPresenter.class)
public class FullScreenPlayerFragment extends BaseFragment<FullScreenPlayerPresenter> implements FullScreenPlayerView {
    /**
     * These keys are shared with FullScreenPlayerActivity, which uses the same names for its
     * intent extras.
     */
    static final String URI_VIDEO = "URI_VIDEO";
    static final String URI_POSTER = "URI_POSTER";
    static final String TITLE = "TITLE";
    private String title;
    private Uri playUri;
    private Uri posterUri;

    @BindView(R.id.video)
    PSVideoView psVideoView;

    /**
     * Arguments survive fragment recreation, so init can read the same values again after a
     * restore.
     */
    public static FullScreenPlayerFragment getInstance(String title, Uri uri, Uri poster) {
        FullScreenPlayerFragment fragment = new FullScreenPlayerFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(FullScreenPlayerFragment.URI_VIDEO, uri);
        bundle.putParcelable(FullScreenPlayerFragment.URI_POSTER, poster);
        bundle.putString(FullScreenPlayerFragment.TITLE, title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Hands outState to the presenter, which stores the current playback position under its
        // own key.
        getPresenter().onSaveInstanceState(outState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =  super.onCreateView(inflater, container, savedInstanceState);
        // Restoring here, after the view exists, sets the presenter's position before its onResume
        // runs and seeks.
        getPresenter().onRestoreState(savedInstanceState);
        return view;
    }

    @Override
    public void init() {
        super.init();
        // getArguments is non-null only if the fragment was created through getInstance.
        title = getArguments().getString(TITLE);
        playUri = getArguments().getParcelable(URI_VIDEO);
        posterUri = getArguments().getParcelable(URI_POSTER);
    }

    @Override
    public PSVideoView getVideoView() {
        return psVideoView;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public Uri getPlayUri() {
        return playUri;
    }

    @Override
    public Uri getPosterUri() {
        return posterUri;
    }
}
