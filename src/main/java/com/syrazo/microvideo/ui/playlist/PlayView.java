/*
 * Calls PlayPresenter makes on its screen to read start-up inputs and show loaded, appended or
 * failed results; PlayFragment implements it.
 */
package com.syrazo.microvideo.ui.playlist;

import com.syrazo.microvideo.api.entity.MVInfo;
import com.syrazo.mvp.BaseView;

import java.util.List;

public interface PlayView extends BaseView {
    int[] getTags();

    int getOrginSelection();

    void showError(String error);

    void loadFinish();

    void showContent(List<MVInfo> list, int position);

    void showLoadMore(List<MVInfo> myList, int orginPosition, int position);

    List<MVInfo> getOriginData();
}
