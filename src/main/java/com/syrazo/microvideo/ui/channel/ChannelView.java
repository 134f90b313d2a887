/*
 * Contract the channel presenter drives: a channel list to display, or an error message.
 */
package com.syrazo.microvideo.ui.channel;

import com.syrazo.microvideo.api.req.ChannelInfo;
import com.syrazo.mvp.BaseView;

import java.util.List;

/**
 * ChannelView
 */

public interface ChannelView extends BaseView {
    void showContent(List<ChannelInfo> data);
    void showErrorView(String msg);
}
