/*
 * Drives a vertical list of video rows in which only the row mostly in view plays, using one
 * SimpleExoPlayer shared by all holders. A scroll listener tracks how far the first visible child
 * has moved; crossing 30% of its height swaps currentHolder, fading the shelter in on the old row
 * and out on the new one, and hiding a shelter starts that row's playback. startPlayback attaches
 * the player to that holder's view, records playingPosition and posts playRunnable, which 500 ms
 * later calls playVideo to check the network and mobile-data permission before preparing a local
 * or remote source. setPlayer must be called before a row plays, and attachTo before a source is
 * built.
 */
package com.syrazo.microvideo.ui.playlist.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.syrazo.microvideo.R;
import com.syrazo.microvideo.api.entity.MVInfo;
import com.syrazo.microvideo.util.AccessUtils;
import com.syrazo.microvideo.util.DownloadFiles;
import com.syrazo.microvideo.util.LoginCache;
import com.syrazo.microvideo.util.NetworkUtil;
import com.syrazo.microvideo.util.StringUtils;
import com.syrazo.videoplayer.switchable.OrientationListener;
import com.syrazo.videoplayer.switchable.PSVideoView;
import com.syrazo.videoplayer.switchable.PlayerStateListener;
import com.syrazo.videoplayer.switchable.source.MediaSourceFactory;

import java.util.List;

import kiwi.framework.dollar.$;
import kiwi.framework.downloader.manager.DownloadManager;
import kiwi.framework.downloader.manager.entity.DownloadInfo;
import kiwi.framework.uikit.view.KiwiRecyclerViewAdapter;

public class VideoPlayListAdapter extends KiwiRecyclerViewAdapter<MVInfo, VideoPlayListAdapter.ViewHolder> {

    /**
     * Set by attachTo from the RecyclerView and used for download lookups, file paths and toasts,
     * so it stays null until attachTo runs.
     */
    private Context recyclerContext;
    /**
     * Cast to AppCompatActivity in finishActivity and to Activity in onBackClick, so it must be an
     * activity.
     */
    private Context context;
    /**
     * Rebuilt on each cache click that needs confirmation, so its continue button carries the
     * latest clicked item.
     */
    private AlertDialog downloadDialog;
    private AlertDialog playDialog;
    /**
     * Adapter position of the row the player is attached to; startPlayback sets it, and it is -1
     * when that holder had no position.
     */
    private int playingPosition = 0;

    /**
     * One main-looper handler so startPlayback can cancel a pending start with removeCallbacks.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private SimpleExoPlayer player;
    private ItemListener itemListener;
    /**
     * A single instance, so removeCallbacks in startPlayback cancels a start posted by an earlier
     * holder that has not run yet.
     */
    private Runnable playRunnable = PlayRunnable.create(this);

    @Override
    public KiwiRecyclerViewAdapter<MVInfo, ViewHolder>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onViewDetachedFromWindow(KiwiRecyclerViewAdapter<MVInfo, ViewHolder>.ViewHolder holder) {
        detachHolder((ViewHolder) holder);
    }

    /**
     * pendingPosition names the row whose shelter is hidden and playback started when it is bound,
     * or -1 for none; restorePendingPlay consumes it once.
     */
    public VideoPlayListAdapter(Context context, int pendingPosition) {
        this.context = context;
        this.pendingPosition = pendingPosition;
    }

    /**
     * Plays whatever playingPosition holds when playRunnable runs, not when it was posted.
     */
    final void playCurrent() {
        playVideo(playingPosition);
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public OrientationListener getPlayerView() {
        return currentHolder != null ? currentHolder.psVideoView : null;
    }

    public void setPlayer(SimpleExoPlayer player) {
        this.player = player;
    }

    public int getPlayingPosition() {
        return playingPosition;
    }

    /**
     * ViewHolder's constructor uses mLikeTimes right after super, so its views must already be
     * bound by then.
     */
    public KiwiRecyclerViewAdapter<MVInfo, ViewHolder>.ViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflate(parent, R.layout.item_play_video_layout));
    }

    /**
     * Adds the scroll listener on every call, so calling this twice on one RecyclerView would
     * switch rows twice per scroll.
     */
    public void attachTo(RecyclerView recyclerView) {
        recyclerView.setAdapter(this);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerContext = recyclerView.getContext();
    }

    /**
     * A row leaving the window while its view holds a non-idle player gets playback stopped and
     * its play button shown, so an off-screen row no longer shows the shared player.
     */
    public void detachHolder(KiwiRecyclerViewAdapter<MVInfo, ViewHolder>.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        ViewHolder viewHolder = (ViewHolder) holder;
        if (viewHolder.isPlayerActive()) {
            viewHolder.stopPlayback();
        }
    }

    /**
     * Without a network only a toast is shown. With mobile play allowed the player prepares the
     * item's source and starts when ready; otherwise the confirmation dialog appears, whose
     * continue button does the same prepare through playAfterConfirm and whose cancel button
     * finishes the activity.
     */
    private void playVideo(int position) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            $.toast(context).text(R.string.please_check_network).shortShow();
            return;
        }
        if (AccessUtils.isMobilePlayAllowed(context)) {
            player.setPlayWhenReady(true);
            player.prepare(createMediaSource(getItemData(position)));
        } else {
            if (playDialog == null) {
                createPlayDialog(context);
            }
            playDialog.show();
        }
    }

    /**
     * setCancelable(false) keeps back presses and outside taps from dismissing it, so the user
     * must pick continue or cancel.
     */
    private void createPlayDialog(Context context) {
        playDialog = new AlertDialog.Builder(context)
                .setTitle(R.string.sure)
                .setMessage(R.string.play_current_network)
                .setNegativeButton(R.string.cancel_play, FinishClickListener.create(context))
                .setCancelable(false)
                .setPositiveButton(R.string.continue_play, ContinuePlayClickListener.create(this))
                .create();
    }

    /**
     * Both dialog arguments are ignored; the cast throws if context is not an AppCompatActivity.
     */
    static void finishActivity(Context context, DialogInterface dialog, int which) {
        ((AppCompatActivity)context).finish();
    }

    static void onDownloadCancel(DialogInterface dialog, int which) {
        // cancel
    }

    /**
     * Runs after the user accepts mobile-data playback, so it goes straight to preparing the
     * source for playingPosition with play-when-ready set.
     */
    void playAfterConfirm(DialogInterface dialog, int which) {
        player.setPlayWhenReady(true);
        player.prepare(createMediaSource(getItemData(playingPosition)));
    }

    /**
     * A null item gives a null source. Otherwise the download manager's finished tasks are scanned
     * for a URL equal to the item's video address; a match plays the downloaded file through a
     * file URI, and with no match a URL source is built from the video address of the item at
     * playingPosition.
     */
    private MediaSource createMediaSource(MVInfo item) {
        if (item == null) {
            return null;
        }
        List<DownloadInfo> success = DownloadManager.getInstance(recyclerContext).getFinishedTask();
        // A null or empty finished list skips the scan and falls through to the URL source.
        if (success != null && !success.isEmpty()) {
            boolean local = false;
            for (DownloadInfo info : success) {
                if (info.getUrl().equals(item.getVideoAddress())) {
                    local = true;
                    break;
                }
            }
            if (local) {
                // The file comes from DownloadFiles for the item, not from the matched task.
                return MediaSourceFactory.getInstance().createFromUri(context, Uri.fromFile(DownloadFiles.getDownloadFile(recyclerContext, item)), null, null);
            }
        }
        return MediaSourceFactory.getInstance().createFromUrl(context, getItemData(playingPosition).getVideoAddress(), null, null);
    }

    /**
     * Host callbacks: onVideoFinished when a row's playback ends and onItemPlayClick when its play
     * button is tapped; both receive the row view and its adapter position, which can be -1.
     */
    public interface ItemListener {
        void onVideoFinished(View view, int position);
        void onItemPlayClick(View view, int position);
    }

    /**
     * percent is the first child's top, less the top padding, as a fraction of its height; for
     * example padding 0, top -120 and height 400 give -0.3, which reaches the 0.3 threshold and
     * hands playback to the second child.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        // Acted on only when it flips, so ordinary scroll events within one side of the threshold
        // do nothing.
        boolean pastThreshold = false;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            View firstView = recyclerView.getChildAt(0);
            if (firstView == null) return;
            float y = firstView.getTop();
            float height = firstView.getHeight();
            float percent = (y - recyclerView.getPaddingTop()) / height;
            boolean hit = Math.abs(percent) >= .3f;
            if (hit != pastThreshold) {
                pastThreshold = hit;
                ViewHolder firstHolder = (ViewHolder) recyclerView.getChildViewHolder(firstView);
                View secondView = recyclerView.getChildAt(1);
                // With a single child the flip is already recorded, so nothing switches until the
                // threshold is crossed back again.
                if (secondView == null) return;
                ViewHolder secondHolder = (ViewHolder) recyclerView.getChildViewHolder(secondView);
                // The leaving row's shelter is shown first, which detaches the shared player from
                // it, before the new current row's shelter is hidden, which attaches and starts
                // the player there; the currentHolder checks keep a row that is already current
                // from restarting.
                if (pastThreshold) {
                    if (currentHolder != secondHolder) { //上滑
                        currentHolder = secondHolder;
                        firstHolder.showShelter(true);
                        currentHolder.hideShelter(true);
                    }
                } else {
                    if (currentHolder != firstHolder) { //下滑
                        currentHolder = firstHolder;
                        secondHolder.showShelter(true);
                        currentHolder.hideShelter(true);
                    }
                }
            }
        }
    };

    /**
     * One row: binds the item's texts and cache and like state, and owns the shelter overlay whose
     * hidden state marks the playing row; while attached it receives player state callbacks that
     * toggle the video view's controller.
     */
    public class ViewHolder extends KiwiRecyclerViewAdapter<MVInfo, ViewHolder>.ViewHolder implements
            PSVideoView.ViewClickListener,PlayerStateListener {

        @BindView(R.id.shelter)View mShelter;
        @BindView(R.id.player_layout)PSVideoView psVideoView;
        @BindView(R.id.play_button)ImageView mPlayButton;
        @BindView(R.id.playTitle)TextView mTitle;
        @BindView(R.id.play_times)TextView mPlayTimes;
        @BindView(R.id.cache_state)TextView mCacheState;
        @BindView(R.id.like_times)CheckBox mLikeTimes;

        /**
         * Shelter opacity over a non-playing row is 0.8 and over the playing row 0, with a 350 ms
         * fade between them.
         */
        private final float hiddenAlpha = 0f;
        private final float shownAlpha = 0.8f;
        private final long animDuration = 350;
        private MVInfo mvInfo;

        /**
         * The like listener is set once here, not per bind, so the setChecked call in bindInfo
         * also reaches onLikeChanged.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mLikeTimes.setOnCheckedChangeListener(LikeCheckedListener.create(this));
        }

        @Override
        public void bindData(MVInfo data) {
            bindInfo(data);
        }

        /**
         * Disabling the box means a like cannot be withdrawn from this row; unchecking is ignored.
         */
        void onLikeChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                mLikeTimes.setEnabled(false);
                mvInfo.setLike();
            }
        }

        /**
         * Resets recycled state: the shelter goes back to the shown alpha with animations cleared
         * and the controller, like and cache controls disabled, since a bound row starts covered
         * and idle; updateControls re-enables them when the row starts playback.
         */
        public void bindInfo(MVInfo item) {
            mvInfo = item;
            shelterHidden = false;
            mShelter.clearAnimation();
            mShelter.setAlpha(shownAlpha);
            psVideoView.setUseController(false);
            psVideoView.setPoster(item.getPoster());
            psVideoView.setOnPSViewClickListener(this);
            psVideoView.setTitle(item.getTitle());

            mCacheState.setEnabled(false);
            mLikeTimes.setEnabled(false);

            // When the state changes, setChecked fires onLikeChanged, which for a liked item
            // disables the box again and repeats setLike on it.
            boolean isLiked = item.isLike();
            mLikeTimes.setChecked(isLiked);

            mTitle.setText(item.getTitle());

            mPlayTimes.setText(StringUtils.formatPlayCount(item.getViews()));

            boolean isCached = isCached(item.getVideoAddress());
            mCacheState.setSelected(isCached);
            if (isCached) {
                mCacheState.setText(R.string.cached);
            } else {
                mCacheState.setText(R.string.cache);
            }
            // Replaced on every bind so clicks carry the newly bound item.
            mCacheState.setOnClickListener(CacheClickListener.create(this, item));
            mPlayButton.setOnClickListener(PlayClickListener.create(this));

            // Runs after the shelter reset above, so a pending row then has it hidden and playback
            // started.
            restorePendingPlay();
        }

        /**
         * Guards run in order, no network and then no login, each ending with a toast. With mobile
         * download allowed the task is queued at once; otherwise a fresh non-cancelable dialog is
         * built whose continue button leads to onDownloadConfirmed with this item.
         */
        void onCacheClick(MVInfo item, View v) {
            if (!NetworkUtil.isNetworkAvailable(context)) {
                $.toast(context).text(R.string.please_check_network).shortShow();
                return;
            }

            if (LoginCache.getLoginInfo() == null) {
                $.toast(context).text(R.string.please_login).shortShow();
                return;
            }

            if (AccessUtils.isMobileDownloadAllowed(context)) {
                DownloadManager.getInstance(context.getApplicationContext()).addTask(item.getDownloadInfo(DownloadFiles.getDownloadPath(itemView.getContext())));
                $.toast(recyclerContext).text(R.string.add_video_to_cache).shortShow();
                showCached();
            } else {
                DialogInterface.OnClickListener listener = DownloadClickListener.create(this, item);
                createDownloadDialog(context, listener);
                downloadDialog.show();
            }
        }

        /**
         * Same queuing and label update as the allowed branch of onCacheClick, reached from the
         * dialog's continue button.
         */
        final void onDownloadConfirmed(MVInfo item, DialogInterface dialog, int which) {
            DownloadManager.getInstance(context.getApplicationContext()).addTask(item.getDownloadInfo(DownloadFiles.getDownloadPath(itemView.getContext())));
            $.toast(recyclerContext).text(R.string.add_video_to_cache).shortShow();
            showCached();
        }

        void onPlayItemClick(View view) {
            if (itemListener != null) {
                itemListener.onItemPlayClick(itemView, getAdapterPosition());
            }
        }

        /**
         * Disabling the label stops a second add for the same item.
         */
        private void showCached() {
            mCacheState.setSelected(true);
            mCacheState.setText(R.string.cached);
            mCacheState.setEnabled(false);
        }

        private void createDownloadDialog(Context context, DialogInterface.OnClickListener confirm) {
            downloadDialog = new AlertDialog.Builder(context).setTitle(R.string.sure)
                    .setMessage(R.string.download_current_network)
                    .setNegativeButton(R.string.cancel_download, NoOpClickListener.create())
                    .setCancelable(false)
                    .setPositiveButton(R.string.continue_download, confirm).create();
        }

        private boolean isCached(String videoAddress) {
            DownloadManager manager = DownloadManager.getInstance(itemView.getContext());
            return manager.isAdded(videoAddress);
        }

        /**
         * 恢复此前的播放状态
         */
        private void restorePendingPlay() {
            // Only the row whose adapter position equals pendingPosition matches; it becomes
            // current and pendingPosition drops to -1 so later binds don't restart it, and 300 ms
            // later its shelter is hidden, which starts playback.
            if (pendingPosition != -1 && pendingPosition == getAdapterPosition()) {
                new Handler(Looper.getMainLooper()).postDelayed(HideShelterRunnable.create(this), 300);
                currentHolder = this;
                pendingPosition = -1;
            }
        }

        /**
         * True after hideShelter, false after showShelter or a rebind.
         */
        boolean shelterHidden = false;

        /**
         * Called by HideShelterRunnable; skips the fade but starts playback the same way.
         */
        final void hideShelterInstantly() {
            hideShelter(false);
        }

        /**
         * Any running fade is cleared first so a quick show and hide don't overlap, then playback
         * starts on this row before the controls are updated.
         */
        void hideShelter(boolean isAnimation) {
            mShelter.clearAnimation();
            shelterHidden = true;
            if (isAnimation) {
                ViewCompat.animate(mShelter).alphaBy(mShelter.getAlpha())
                        .alpha(hiddenAlpha).setDuration(animDuration).start();
            } else {
                mShelter.setAlpha(hiddenAlpha);
            }
            startPlayback();
            updateControls();
        }

        /**
         * 更新控制栏
         */
        private void updateControls() {
            // Reads playingPosition, which startPlayback has just set to this holder's position. At
            // -1 nothing was attached, so the controls stay disabled.
            if (playingPosition == -1) {
                return;
            }
            // Like and cache state come from the adapter's data at playingPosition, not from
            // mvInfo.
            MVInfo playingItem = getItemData(playingPosition);
            mLikeTimes.setEnabled(!playingItem.isLike());
            mCacheState.setEnabled(!isCached(playingItem.getVideoAddress()));
        }
        /**
         * Stops playback before fading the shelter back in, and disables like and cache so only
         * the playing row offers them.
         */
        void showShelter(boolean isAnimation) {
            stopPlayback();
            mShelter.clearAnimation();
            shelterHidden = false;
            if (isAnimation) {
                ViewCompat.animate(mShelter).alphaBy(mShelter.getAlpha())
                        .alpha(shownAlpha).setDuration(animDuration).start();
            } else {
                mShelter.setAlpha(shownAlpha);
            }
            mCacheState.setEnabled(false);
            mLikeTimes.setEnabled(false);
        }

        /**
         * The second check reads the adapter's shared player, not the one attached to this view.
         */
        boolean isPlayerActive() {
            return psVideoView.getPlayer() != null && player.getPlaybackState() != ExoPlayer.STATE_IDLE;
        }


        /**
         * The shared player itself is not stopped here; the next row's startPlayback stops it
         * before attaching it.
         */
        void stopPlayback() {
            mPlayButton.setVisibility(View.VISIBLE);
            psVideoView.setPlayer(null);
            psVideoView.reset();
        }

        /**
         * At position -1 the player stays detached. Otherwise the player is stopped, attached to
         * this view with this holder as state listener, and playRunnable runs 500 ms later; a
         * scroll across two rows within 500 ms cancels the first start, so only the last row's
         * item is prepared.
         */
        private void startPlayback() {
            handler.removeCallbacks(playRunnable);
            mPlayButton.setVisibility(View.GONE);
            playingPosition = getAdapterPosition();
            if (playingPosition != -1) {
                player.stop();
                psVideoView.setPlayer(player);
                psVideoView.setPlayerStateChangeListener(this);
                handler.postDelayed(playRunnable, 500);
            }
        }

        /**
         * Player states toggle the controller: hidden when idle or in error, shown while
         * buffering, ready, playing or paused.
         */
        @Override
        public void onIdle() {
            psVideoView.setUseController(false);
        }

        @Override
        public void onBuffering() {
            psVideoView.setUseController(true);
        }

        @Override
        public void onReady() {
            psVideoView.setUseController(true);
        }

        @Override
        public void onPause() {
            psVideoView.setUseController(true);
        }

        /**
         * Resets the view and shows the play button before telling the host, passing a position
         * that can be -1.
         */
        @Override
        public void onFinished() {
            psVideoView.reset();
            mPlayButton.setVisibility(View.VISIBLE);
            if (itemListener != null) {
                itemListener.onVideoFinished(itemView, getAdapterPosition());
            }
        }

        @Override
        public void onError() {
            psVideoView.setUseController(false);
        }
        @Override
        public void onPlaying() {
            psVideoView.setUseController(true);
        }

        /**
         * Prepares the item at playingPosition again with play-when-ready set, without playVideo's
         * network and mobile-data checks.
         */
        @Override
        public void onRetryClick() {
            psVideoView.hideRetry();
            player.setPlayWhenReady(true);
            player.prepare(createMediaSource(getItemData(playingPosition)));
        }

        /**
         * Sends a back key down and up to the activity, so the activity's own back handling
         * decides what happens.
         */
        @Override
        public void onBackClick() {
            ((Activity)context).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            ((Activity)context).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
    }

    /**
     * Row whose shelter is hidden and that owns playback; set by the scroll listener and
     * restorePendingPlay, and null until one of them runs.
     */
    private ViewHolder currentHolder;
    /**
     * Row to start on its first bind, -1 once used; the constructor overwrites this default.
     */
    private int pendingPosition = -1;
}
