/*
 * Callbacks the presenter uses to show a list, end loading, report failures, read the channel tags
 * and redraw on resume.
 */
package com.syrazo.microvideo.ui.recommend;

import com.syrazo.microvideo.api.entity.MVInfo;
import com.syrazo.mvp.BaseView;

import java.util.List;

public interface RecommendView extends BaseView {

    void loadFinish();

    void setShowList(List<MVInfo> list, boolean isRefresh);

    void showLoadError(boolean isLoadMore);

    int[] getTags();

    void reloadData();
}
