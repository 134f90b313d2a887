/*
 * View contract a presenter drives: shows a list and a count, and reports or ends selection edit
 * mode.
 */
package com.syrazo.microvideo.ui.cache;

import java.util.List;

import com.syrazo.mvp.BaseView;

public interface CacheView<T> extends BaseView {

    void showCacheingCount(int count);

    void showContent(List<T> list);

    void hideEdit();

    List<T> getSelectedData();

    boolean isInEdit();
}
