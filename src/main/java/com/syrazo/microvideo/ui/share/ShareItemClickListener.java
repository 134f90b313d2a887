/*
 * Stateless singleton tap handler that casts the tapped row's data to ShareItem and passes it to
 * ShareFragment.shareAppLink; data of any other type throws ClassCastException.
 */
package com.syrazo.microvideo.ui.share;

import android.view.View;

import kiwi.framework.uikit.view.OnItemClickListener;

final class ShareItemClickListener implements OnItemClickListener {
    private static final ShareItemClickListener INSTANCE = new ShareItemClickListener();

    private ShareItemClickListener() {
    }

    public static OnItemClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        ShareFragment.shareAppLink(view, position, (ShareItem) data);
    }
}
