/*
 * A callback that receives the clicked view, its adapter position and its item.
 */
package kiwi.framework.uikit.view;

import android.view.View;

public interface OnItemClickListener<T> {
    void onItemClick(View view, int position, T data);
}
