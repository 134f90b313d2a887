/*
 * Grid adapter for share targets: each row inflates R.layout.item_share_layout into a ViewHolder
 * whose icon and label fields are filled by Butter Knife, and binding copies a ShareItem's icon
 * resource and label into those views. The item list and tap dispatch come from the inherited
 * KiwiRecyclerViewAdapter members that ShareFragment calls (setList, setOnItemClickListener).
 */
package com.syrazo.microvideo.ui.share;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.syrazo.microvideo.R;

import kiwi.framework.uikit.view.KiwiRecyclerViewAdapter;

public class ShareAdapter extends KiwiRecyclerViewAdapter<ShareItem, ShareAdapter.ViewHolder> {


    @Override
    public KiwiRecyclerViewAdapter<ShareItem, ShareAdapter.ViewHolder>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public KiwiRecyclerViewAdapter<ShareItem, ShareAdapter.ViewHolder>.ViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflate(parent, R.layout.item_share_layout));
    }

    public class ViewHolder extends KiwiRecyclerViewAdapter<ShareItem, ShareAdapter.ViewHolder>.ViewHolder {
        @BindView(R.id.icon)
        ImageView mIcon;
        @BindView(R.id.label)
        TextView mLabel;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(ShareItem data) {
            bindItem(data);
        }

        /**
         * A null item throws NullPointerException before either view changes.
         */
        public void bindItem(ShareItem item) {
            mIcon.setImageResource(item.getIconRes());
            mLabel.setText(item.getLabel());
        }
    }
}
