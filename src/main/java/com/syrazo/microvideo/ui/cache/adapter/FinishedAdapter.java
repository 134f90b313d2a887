/*
 * Lists finished videos as MVInfo rows showing title, poster, file size and length, plus a
 * checkbox while selection mode is on. Row creation goes through createItemViewHolder and binding
 * through bindItem; selection state and mode come from SelectableRecyclerAdapter.
 */
package com.syrazo.microvideo.ui.cache.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.syrazo.microvideo.R;
import com.syrazo.microvideo.api.entity.MVInfo;

import kiwi.framework.common.utils.FileUtil;
import kiwi.framework.uikit.view.KiwiRecyclerViewAdapter;

public class FinishedAdapter extends SelectableRecyclerAdapter<MVInfo, FinishedAdapter.ViewHolder> {
  @Override
  public KiwiRecyclerViewAdapter<MVInfo, FinishedAdapter.ViewHolder>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createItemViewHolder(parent, viewType);
  }

  public KiwiRecyclerViewAdapter<MVInfo, FinishedAdapter.ViewHolder>.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(inflate(parent, R.layout.item_cache_finished));
  }

  class ViewHolder extends KiwiRecyclerViewAdapter<MVInfo, ViewHolder>.ViewHolder {
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.fileSize)
    TextView fileSize;
    /**
     * Shows info.getLength(), while the caching row puts a size in the view with this same id.
     */
    @BindView(R.id.duration)
    TextView duration;
    @BindView(R.id.poster)
    SimpleDraweeView poster;

    @Override
    public void bindData(MVInfo data) {
      bindItem(data);
    }

    public ViewHolder(View itemView) {
      super(itemView);
    }

    public void bindItem(MVInfo info) {
      title.setText(info.getTitle());
      poster.setImageURI(info.getPoster());
      fileSize.setText(FileUtil.formatFileSize(info.getVideoSize()));
      duration.setText(info.getLength());
      // enterSelectionMode and exitSelectionMode rebind every row, which is how the checkbox
      // appears or hides here.
      if (isSelectionMode()) {
        checkbox.setVisibility(View.VISIBLE);
        checkbox.setChecked(isItemSelected(getAdapterPosition()));
      } else {
        checkbox.setVisibility(View.GONE);
      }
    }
  }
}
