/*
 * Supplies channel cells for a RecyclerView: each holder is inflated from the item layout,
 * ButterKnife fills its views, and bindData draws the poster image and a hashtag-style label from
 * one ChannelInfo.
 */
package com.syrazo.microvideo.ui.channel;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.syrazo.microvideo.R;
import com.syrazo.microvideo.api.req.ChannelInfo;

import kiwi.framework.uikit.view.KiwiRecyclerViewAdapter;

public class ChannelAdapter extends KiwiRecyclerViewAdapter<ChannelInfo, ChannelAdapter.ViewHolder> {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflate(parent, R.layout.item_channel_layout));
    }

    public class ViewHolder extends KiwiRecyclerViewAdapter<ChannelInfo, ChannelAdapter.ViewHolder>.ViewHolder {

        @BindView(R.id.poster)
        SimpleDraweeView poster;
        @BindView(R.id.channel)
        TextView channel;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills poster and channel here, so bindData can rely on both being set.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(ChannelInfo channelInfo) {
            poster.setImageURI(Uri.parse(channelInfo.getImage()));
            // Wraps the name in hash signs, so a channel named Travel shows as #Travel#.
            channel.setText("#" + channelInfo.getName() + "#");
        }
    }
}
