/*
 * Shows MVInfo videos in a recycler list and lets the user like or cache the video in each row.
 * Each ViewHolder keeps the item from its last bindInfo call for its handlers to act on. A cache
 * click checks network, login and the mobile download setting, then either queues a
 * DownloadManager task at once or first asks in a dialog kept in cacheDialog. After a task is
 * queued, markCached updates the row in place.
 */
package com.syrazo.microvideo.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.syrazo.microvideo.R;
import com.syrazo.microvideo.api.entity.MVInfo;
import com.syrazo.microvideo.util.AccessUtils;
import com.syrazo.microvideo.util.DownloadFiles;
import com.syrazo.microvideo.util.LoginCache;
import com.syrazo.microvideo.util.NetworkUtil;
import com.syrazo.microvideo.util.StringUtils;

import kiwi.framework.dollar.$;
import kiwi.framework.downloader.manager.DownloadManager;
import kiwi.framework.uikit.view.KiwiRecyclerViewAdapter;

public class VideoListAdapter extends KiwiRecyclerViewAdapter<MVInfo, VideoListAdapter.ViewHolder> {

    /**
     * Shared by all rows; each click that needs confirmation replaces it with a new dialog for
     * that row's video.
     */
    private AlertDialog cacheDialog;
    private Context context;

    public VideoListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return newViewHolder(viewGroup, i);
    }

    public ViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflate(parent, R.layout.item_video_layout));
    }

    public class ViewHolder extends KiwiRecyclerViewAdapter<MVInfo, VideoListAdapter.ViewHolder>.ViewHolder {
        @BindView(R.id.video_image)
        SimpleDraweeView mVideoImage;
        @BindView(R.id.play_button)
        ImageView mPlayButton;
        @BindView(R.id.duration)
        TextView mDuration;
        @BindView(R.id.title)
        TextView mTitle;
        @BindView(R.id.play_times)
        TextView mPlayTimes;
        @BindView(R.id.cache_state)
        TextView mCacheState;
        @BindView(R.id.like_times)
        CheckBox mLikeTimes;

        /**
         * Item from the latest bind; the like and cache handlers act on it, so it changes as the
         * holder is recycled.
         */
        private MVInfo mvInfo;

        @Override
        public void bindData(MVInfo item) {
            bindInfo(item);
        }

        /**
         * mLikeTimes is used right after super(itemView), so the bound views must be set by the
         * time the super constructor returns.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mLikeTimes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    onLikeChanged(compoundButton, b);
                }
            });
        }

        /**
         * Only a check is handled: the box is disabled at once, so a like cannot be taken back
         * from the row.
         */
        private void onLikeChanged(CompoundButton compoundButton, boolean b) {
            if (b) {
                mLikeTimes.setEnabled(false);
                mvInfo.setLike();
            }
        }

        public void bindInfo(final MVInfo info) {
            // Assigned before setChecked, because setChecked fires onLikeChanged when the state
            // changes, and that call must mark this item rather than the previous one.
            mvInfo = info;
            boolean like = mvInfo.isLike();
            mLikeTimes.setChecked(like);
            mLikeTimes.setEnabled(!like);
            mVideoImage.setImageURI(info.getPoster());
            mTitle.setText(info.getTitle());
            mDuration.setText(info.getLength());
            mPlayTimes.setText(StringUtils.formatPlayCount(info.getViews()));

            // Looked up in DownloadManager by video address on each bind, so a recycled row shows
            // its own item's state.
            boolean cached = isCached(info.getVideoAddress());

            mCacheState.setSelected(cached);
            // A disabled view receives no clicks, so a cached video cannot be queued again from
            // this row.
            mCacheState.setEnabled(!cached);

            if (cached) {
                mCacheState.setText(R.string.cached);
            } else {
                mCacheState.setText(R.string.cache);
            }

            // A new listener per bind captures the current info and replaces the one from the
            // previous item.
            mCacheState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCacheClick(info, v);
                }
            });
        }

        /**
         * The checks run in order: network, then login. The download starts at once only if
         * AccessUtils.isMobileDownloadAllowed passes; otherwise the user must confirm in a dialog.
         */
        private void onCacheClick(MVInfo info, View v) {
            if (!NetworkUtil.isNetworkAvailable(itemView.getContext())) {
                $.toast(itemView.getContext()).text(R.string.please_check_network).shortShow();
            } else if (LoginCache.getLoginInfo() == null) {
                $.toast(context).text(R.string.please_login).shortShow();
            } else if (AccessUtils.isMobileDownloadAllowed(itemView.getContext())) {
                // The task is built from the item's download info for the path from DownloadFiles
                // and handed to the DownloadManager for the application context.
                DownloadManager.getInstance(context.getApplicationContext())
                        .addTask(info.getDownloadInfo(DownloadFiles.getDownloadPath(itemView.getContext())));
                $.toast(context).text(R.string.add_video_to_cache).shortShow();
                // Updates just this row to the cached look without rebinding the list.
                markCached();
            } else {
                // Built for every click so the dialog downloads the clicked video
                showDownloadDialog(context, info);
                cacheDialog.show();
            }

        }

        private boolean isCached(String videoAddress) {
            return DownloadManager.getInstance(itemView.getContext()).isAdded(videoAddress);
        }

        private void markCached() {
            mCacheState.setSelected(true);
            mCacheState.setText(R.string.cached);
            mCacheState.setEnabled(false);
        }

        /**
         * Builds the confirmation dialog into cacheDialog without showing it; it cannot be
         * cancelled, so one of the two buttons must close it, and the negative one does nothing
         * more.
         */
        private void showDownloadDialog(final Context context, final MVInfo info) {
            cacheDialog = new AlertDialog.Builder(context).setTitle(R.string.sure)
                    .setMessage(R.string.download_current_network)
                    .setNegativeButton(R.string.cancel_download, NoopDialogClickListener.getInstance())
                    .setCancelable(false)
                    .setPositiveButton(R.string.continue_download, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Confirming repeats the direct download branch of onCacheClick: queue
                            // the task, toast, then mark the row cached.
                            DownloadManager.getInstance(context.getApplicationContext())
                                    .addTask(info.getDownloadInfo(DownloadFiles.getDownloadPath(context)));
                            // The qualifier picks the adapter's context field, which the parameter
                            // of the same name hides; here both hold the same object.
                            $.toast(VideoListAdapter.this.context).text(R.string.add_video_to_cache).shortShow();
                            markCached();
                        }
                    }).create();
        }
    }
}
