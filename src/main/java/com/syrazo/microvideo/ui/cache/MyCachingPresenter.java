/*
 * Presenter for the unfinished-downloads screen. It keeps its own list of row models, built from
 * the manager's unfinished tasks, and subscribes to download callbacks between resume and pause.
 * Each status or progress callback is posted to the UI thread. There, the task is matched to a row
 * by URL, and the row is updated, or removed once the task is complete or cancelled, while the
 * view is told which position changed. The start/pause label follows the manager's isAllPaused,
 * and deletion confirms, removes tasks, reloads, then ends edit mode.
 */
package com.syrazo.microvideo.ui.cache;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.syrazo.microvideo.MVApplication;
import com.syrazo.microvideo.R;
import com.syrazo.microvideo.api.entity.MVInfo;
import com.syrazo.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import kiwi.framework.dollar.$;
import kiwi.framework.downloader.manager.DownloadManager;
import kiwi.framework.downloader.manager.DownloadStatus;
import kiwi.framework.downloader.manager.IDownloadListener;
import kiwi.framework.downloader.manager.entity.DownloadInfo;

public class MyCachingPresenter extends BasePresenter<CachingView> implements IDownloadListener {

    /**
     * Null when there are no unfinished tasks. Rows stay in the same order as the adapter, so an
     * index here is the index passed to the view.
     */
    private List<CachingItem> data;

    public MyCachingPresenter(CachingView view) {
        super(view);
    }

    @Override
    public void onResume() {
        super.onResume();

        refresh();

        // The list is loaded before subscribing, so the first callbacks find rows to match
        // against.
        DownloadManager.getInstance(getContext()).addDownloadListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unsubscribing while paused stops posts to a view that is not showing; onResume reloads
        // whatever changed in between.
        DownloadManager.getInstance(getContext()).removeDownloadListener(this);
    }

    public void onStartPauseClick() {
        // The press does nothing in edit mode or with no rows.
        if (!getView().isInEdit() && data != null && !data.isEmpty()) {
            // With every task paused, the press starts all tasks and the label becomes "pause
            // all"; in any other state it pauses all and shows "start all".
            if (DownloadManager.getInstance(getContext()).isAllPaused()) {
                DownloadManager.getInstance(getContext()).startAllTask();
                getView().setStartPauseLabel(getContext().getString(R.string.pause_all));
            } else {
                DownloadManager.getInstance(getContext()).pauseAllTask();
                getView().setStartPauseLabel(getContext().getString(R.string.start_all));
            }
        }
    }

    public void refresh() {
        List<DownloadInfo> list = DownloadManager.getInstance(getContext()).getUnFinishedTask();

        // data is replaced with a new list on each refresh, so earlier row positions become
        // invalid.
        data = convert(list);

        getView().showContent(data);

        // The label shows the action a press would take: "start all" when everything is paused,
        // otherwise "pause all".
        getView().setStartPauseLabel(getContext().getString(DownloadManager.getInstance(getContext()).isAllPaused()
                        ? R.string.start_all : R.string.pause_all));
    }

    public void pauseAll() {
        DownloadManager.getInstance(getContext()).pauseAllTask();
    }

    public void startAll() {
        DownloadManager.getInstance(getContext()).startAllTask();
    }

    public void deleteSelectedData() {
        if (getView().getSelectedData() != null && !getView().getSelectedData().isEmpty()) {
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.sure)
                    .setMessage(R.string.sure_delete_selected_data)
                    .setPositiveButton(R.string.confirm, this::deleteSelected)
                    .setNegativeButton(R.string.cancel, this::cancelDelete)
                    .create()
                    .show();
        }
    }

    /**
     * The selection is read when the dialog is confirmed. Each task is rebuilt from the item's
     * info and the application's download path, and passed to removeTask with true as the second
     * argument.
     */
    void deleteSelected(DialogInterface dialog, int which) {
        List<CachingItem> list = getView().getSelectedData();

        if (list != null && !list.isEmpty()) {
            for (CachingItem item : list) {
                DownloadManager.getInstance(getContext())
                        .removeTask(item.getInfo().getDownloadInfo(((MVApplication) getContext().getApplicationContext()).getDownloadPath()), true);
            }

            // Reloading after every removal rebuilds data, so positions stay in step with the
            // adapter.
            refresh();

            // hideEdit on this view also refreshes, which reloads the list a second time.
            getView().hideEdit();
        }
    }

    void cancelDelete(DialogInterface dialog, int which) {
    }

    private List<CachingItem> convert(List<DownloadInfo> downloadInfoList) {
        List<CachingItem> ret = null;

        if (downloadInfoList != null && !downloadInfoList.isEmpty()) {
            ret = new ArrayList<>();

            for (DownloadInfo info : downloadInfoList) {
                MVInfo mvInfo = $.json().toBean(info.getRemark(), MVInfo.class);
                ret.add(new CachingItem(mvInfo, info.getDownloadStatus()));
            }
        }

        return ret;
    }

    @Override
    public void onStatusChange(DownloadStatus downloadStatus, DownloadInfo downloadInfo, String errorMessage) {
        // Downloader threads call in; the list changes on the UI thread, where the adapter reads it.
        getView().getContentView().post(() -> statusChanged(downloadStatus, downloadInfo));
    }

    void statusChanged(DownloadStatus downloadStatus, DownloadInfo downloadInfo) {
        // In edit mode, updates are dropped so the rows and the selection stay still; hideEdit
        // reloads afterwards.
        if (!getView().isInEdit()) {
            int pos = findInData(downloadInfo);

            if (pos >= 0) {
                // Completed or cancelled tasks leave this list. data shrinks, and the adapter is
                // told at once.
                if (downloadStatus == DownloadStatus.COMPLETE || downloadStatus == DownloadStatus.CANCEL) {
                    data.remove(pos);

                    notifyDeletedAt(pos);

                    // When the last row goes, showContent(data) with an empty list switches the
                    // view to its empty state. For example, with one row, a COMPLETE status
                    // removes it at 0 and then shows the empty view.
                    if (data.isEmpty()) {
                        refreshContent();
                    }
                } else {
                    // Any other status updates the row in place, and the row is redrawn at the
                    // same position.
                    data.get(pos).setStatus(downloadStatus);

                    notifyChangedAt(pos);
                }

                // Any status change can alter isAllPaused, so the label is worked out again.
                updateStartPauseAllStatus();
            }
        }
    }

    void notifyChangedAt(int pos) {
        getView().notifyItemChanged(pos);
    }

    void notifyDeletedAt(int pos) {
        getView().notifyItemDeleted(pos);
    }

    void refreshContent() {
        getView().showContent(data);
    }

    /**
     * The label names the next action, matching what refresh sets.
     */
    private void updateStartPauseAllStatus() {
        if (DownloadManager.getInstance(getContext()).isAllPaused()) {
            getView().setStartPauseLabel(getContext().getString(R.string.start_all));
        } else {
            getView().setStartPauseLabel(getContext().getString(R.string.pause_all));
        }
    }

    @Override
    public void onProgress(DownloadInfo downloadInfo, long downloadSize, long fileSize) {
        getView().getContentView().post(() -> progressChanged(downloadInfo, downloadSize, fileSize));
    }

    void progressChanged(DownloadInfo downloadInfo, long downloadSize, long fileSize) {
        // Like status, progress during edit mode is ignored.
        if (!getView().isInEdit()) {
            int pos = findInData(downloadInfo);

            if (pos >= 0) {
                CachingItem item = data.get(pos);

                // Both values are taken as reported, and the row is redrawn with the new byte
                // counts.
                item.setDownloadedSize(downloadSize);
                item.setTotalSize(fileSize);

                notifyProgressAt(pos);
            }
        }
    }

    void notifyProgressAt(int pos) {
        getView().notifyItemChanged(pos);
    }

    /**
     * Linear search comparing each row's video address with the task URL; the first match wins.
     * Null info or a null list gives -1.
     */
    private int findInData(DownloadInfo downloadInfo) {
        if (downloadInfo != null && data != null) {
            for (int i = 0; i < data.size(); ++i) {
                CachingItem item = data.get(i);

                if (item.getInfo().getVideoAddress().equals(downloadInfo.getUrl())) {
                    return i;
                }
            }
        }

        // -1 means no matching row; callers then change nothing, for example for a task added
        // after the last refresh.
        return -1;
    }
}
