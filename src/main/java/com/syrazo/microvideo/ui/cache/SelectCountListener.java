/*
 * Callback taking a selected count and a total, matching both fragments' onSelectCountChanged.
 */
package com.syrazo.microvideo.ui.cache;

public interface SelectCountListener {

    void onSelectCountChanged(int selectCount, int total);

}
