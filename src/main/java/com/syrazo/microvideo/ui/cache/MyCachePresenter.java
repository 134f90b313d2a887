/*
 * Presenter for the finished-downloads screen. Each time the view resumes, it asks the
 * DownloadManager for finished tasks, rebuilds the video info from each task's JSON remark, and
 * sends the list and the unfinished-task count to the view. Deleting confirms through a dialog,
 * removes every selected task, reloads, and then tells the view to leave edit mode.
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
import kiwi.framework.downloader.manager.entity.DownloadInfo;

public class MyCachePresenter extends BasePresenter<CacheView> {

    public MyCachePresenter (CacheView view) {
        super(view);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloading on every resume picks up downloads that finished while another screen was
        // showing.
        refresh();
    }

    public void refresh() {
        // The list shown and the count are read from the manager separately; a null unfinished
        // list counts as 0.
        List<DownloadInfo> list = DownloadManager.getInstance(getContext()).getFinishedTask();

        getView().showContent(convert(list));

        List<DownloadInfo> cacheingList = DownloadManager.getInstance(getContext()).getUnFinishedTask();

        getView().showCacheingCount(cacheingList == null ? 0 : cacheingList.size());
    }

    public void deleteSelectedData() {
        // Nothing happens with no selection; otherwise the user must confirm, and only the
        // positive button deletes.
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
     * The selection is read again here because the dialog is asynchronous. Each item rebuilds its
     * DownloadInfo from the application's download path, so it can be handed to removeTask with
     * true as the second argument.
     */
    void deleteSelected(DialogInterface dialog, int which) {
        List<MVInfo> list = getView().getSelectedData();

        if (list != null && !list.isEmpty()) {
            for (MVInfo info : list) {
                DownloadManager.getInstance(getContext())
                        .removeTask(info.getDownloadInfo(((MVApplication) getContext().getApplicationContext()).getDownloadPath()), true);
            }

            // The reload runs after all removals, so the removed tasks no longer appear; hideEdit
            // then clears the selection mode that is still active.
            refresh();

            getView().hideEdit();
        }
    }

    void cancelDelete (DialogInterface dialog, int which) {
    }

    /**
     * The result is null, not empty, when there are no tasks. Each task's remark is parsed as
     * MVInfo JSON, one item per task in manager order.
     */
    private List<MVInfo> convert(List<DownloadInfo> downloadInfoList) {
        List<MVInfo> ret = null;

        if (downloadInfoList != null && !downloadInfoList.isEmpty()) {
            ret = new ArrayList<>();

            for (DownloadInfo info : downloadInfoList) {
                MVInfo mvInfo = $.json().toBean(info.getRemark(), MVInfo.class);
                ret.add(mvInfo);
            }
        }

        return ret;
    }
}
