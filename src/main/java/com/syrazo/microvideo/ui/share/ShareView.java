/*
 * Marker view contract for the share screen; it adds nothing to BaseView.
 */
package com.syrazo.microvideo.ui.share;

import com.syrazo.mvp.BaseView;

public interface ShareView extends BaseView {
}
