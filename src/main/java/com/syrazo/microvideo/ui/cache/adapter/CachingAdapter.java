/*
 * Lists downloads in progress: each row shows title, poster, downloaded and total size, a status
 * label and a percent bar, and a checkbox in selection mode. Tapping the status label pauses a
 * running download or restarts a failed or paused one through DownloadManager. Selection state and
 * mode come from SelectableRecyclerAdapter.
 */
package com.syrazo.microvideo.ui.cache.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.syrazo.microvideo.R;
import com.syrazo.microvideo.ui.cache.CachingItem;
import com.syrazo.microvideo.util.DownloadFiles;

import kiwi.framework.common.utils.FileUtil;
import kiwi.framework.downloader.manager.DownloadManager;
import kiwi.framework.downloader.manager.DownloadStatus;
import kiwi.framework.uikit.view.KiwiRecyclerViewAdapter;

public class CachingAdapter extends SelectableRecyclerAdapter<CachingItem, CachingAdapter.ViewHolder> {
  @Override
  public KiwiRecyclerViewAdapter<CachingItem, CachingAdapter.ViewHolder>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createItemViewHolder(parent, viewType);
  }

  public KiwiRecyclerViewAdapter<CachingItem, CachingAdapter.ViewHolder>.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(inflate(parent, R.layout.item_cache_caching));
  }

  class ViewHolder extends KiwiRecyclerViewAdapter<CachingItem, ViewHolder>.ViewHolder {
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.fileSize)
    TextView curFileSize;
    /**
     * Bound to the duration id, but bindItem fills it with the total video size.
     */
    @BindView(R.id.duration)
    TextView totalFileSize;
    @BindView(R.id.poster)
    SimpleDraweeView poster;
    @BindView(R.id.status)
    TextView statusView;
    @BindView(R.id.progress)
    ProgressBar progressBar;

    @Override
    public void bindData(CachingItem data) {
      bindItem(data);
    }

    public ViewHolder(View itemView) {
      super(itemView);
    }

    public void bindItem(CachingItem item) {
      title.setText(item.getInfo().getTitle());
      poster.setImageURI(item.getInfo().getPoster());
      curFileSize.setText(FileUtil.formatFileSize(item.getDownloadedSize()));
      totalFileSize.setText(FileUtil.formatFileSize(item.getInfo().getVideoSize()));
      // Rows rebind when selection mode changes, because enter and exit both call
      // notifyDataSetChanged, so this branch shows or hides the checkbox.
      if (isSelectionMode()) {
        checkbox.setVisibility(View.VISIBLE);
        // Checked state is looked up by the item at this holder's current adapter position,
        // compared with equals.
        checkbox.setChecked(isItemSelected(getAdapterPosition()));
      } else {
        checkbox.setVisibility(View.GONE);
      }

      statusView.setText(statusText(item.getStatus()));
      // Guards the division: with a total of 0 or less the bar stays at 0. Example: 512 of 2048
      // bytes gives 512*100/2048 = 25. Multiplying before dividing keeps the percentage from
      // truncating to 0, and the long arithmetic keeps large sizes from overflowing int.
      if (item.getTotalSize() > 0L) {
        progressBar.setProgress((int) (item.getDownloadedSize() * 100L / item.getTotalSize()));
      } else {
        progressBar.setProgress(0);
      }
      // A fresh listener on each bind captures the current item, so a recycled holder acts on the
      // item it shows now.
      statusView.setOnClickListener(CachingStatusClickListener.create(this, item));
    }

    final void onStatusClick(CachingItem item, View view) {
      // Only DOWNLOADING, ERROR and PAUSE act; with any other status the tap does nothing. Both
      // actions build the task info from the same download path.
      switch (item.getStatus()) {
        case DOWNLOADING:
          DownloadManager.getInstance(itemView.getContext())
              .pauseTask(item.getInfo().getDownloadInfo(DownloadFiles.getDownloadPath(itemView.getContext())));
          break;
        case ERROR:
        case PAUSE:
          DownloadManager.getInstance(itemView.getContext())
              .startTask(item.getInfo().getDownloadInfo(DownloadFiles.getDownloadPath(itemView.getContext())));
      }
    }

    /**
     * Maps each status to a fixed label; PENDING and PARSING share one, and any status not listed
     * gets the default label.
     */
    private String statusText(DownloadStatus status) {
      switch (status) {
        case ERROR:
          return "下载失败";
        case DOWNLOADING:
          return "正在下载";
        case PAUSE:
          return "暂停下载";
        case COMPLETE:
          return "完成下载";
        case PENDING:
        case PARSING:
          return "等待下载";
        case CANCEL:
          return "取消下载";
        default:
          return "状态未知";
      }
    }

  }
}
