/*
 * Adds multi-select to a list adapter: a mode flag, a list of selected items, and a listener told
 * the selected and total counts. The adapter registers itself as the base click listener, so every
 * row click reaches onItemClick first. That method toggles selection while the mode is on and
 * otherwise passes the click to the outside listener. Clicks select nothing until
 * enterSelectionMode has been called.
 */
package com.syrazo.microvideo.ui.cache.adapter;

import android.view.View;

import com.syrazo.microvideo.ui.cache.SelectCountListener;

import java.util.ArrayList;
import java.util.List;

import kiwi.framework.uikit.view.KiwiRecyclerViewAdapter;
import kiwi.framework.uikit.view.OnItemClickListener;

public abstract class SelectableRecyclerAdapter<T, VH extends KiwiRecyclerViewAdapter.ViewHolder> extends KiwiRecyclerViewAdapter<T, VH>
    implements OnItemClickListener<T> {
  private boolean selectionMode;
  /**
   * Selection is kept by item, compared with equals, not by position, so equal items share one
   * selected state.
   */
  private List<T> selectedItems;
  private SelectCountListener selectionListener;
  private OnItemClickListener<T> itemClickListener;

  public SelectableRecyclerAdapter() {
    selectedItems = new ArrayList<T>();
    // The super call skips the override below, which would otherwise store the adapter as its own
    // outside listener.
    super.setOnItemClickListener(this);
  }

  public void setSelectionListener(SelectCountListener listener) {
    this.selectionListener = listener;
  }

  /**
   * Stores the caller's listener instead of replacing the adapter's own, so selection handling
   * keeps working.
   */
  @Override
  public void setOnItemClickListener(OnItemClickListener<T> listener) {
    this.itemClickListener = listener;
  }

  public boolean isItemSelected(int pos) {
    T item = getItemData(pos);
    return selectedItems.contains(item);
  }

  public boolean isSelectionMode() {
    return this.selectionMode;
  }

  /**
   * Returns the live list, so changes made through it change which rows show as selected.
   */
  public List<T> getSelectedItems() {
    return selectedItems;
  }

  /**
   * Clears earlier picks and rebinds every row so the checkboxes appear; no count is reported.
   */
  public void enterSelectionMode() {
    if (!selectionMode) {
      selectionMode = !selectionMode;
      selectedItems.clear();
      notifyDataSetChanged();
    }
  }

  public void exitSelectionMode() {
    if (selectionMode) {
      selectionMode = !selectionMode;
      selectedItems.clear();
      notifyDataSetChanged();
    }
  }

  /**
   * selectItem and deselectItem redraw only that row and report no count; onItemClick reports
   * after calling them.
   */
  public void selectItem(int pos) {
    T item = getItemData(pos);
    if (!selectedItems.contains(item)) {
      selectedItems.add(item);
      notifyItemChanged(pos);
    }
  }

  public void deselectItem(int pos) {
    T item = getItemData(pos);
    if (selectedItems.contains(item)) {
      selectedItems.remove(item);
      notifyItemChanged(pos);
    }
  }

  /**
   * With 5 rows the listener gets (5, 5); this runs and reports even outside selection mode.
   */
  public void selectAll() {
    selectedItems.clear();
    selectedItems.addAll(getList());
    notifyDataSetChanged();
    if (selectionListener != null) {
      selectionListener.onSelectCountChanged(selectedItems.size(), getList().size());
    }
  }

  /**
   * With n rows the listener gets (0, n).
   */
  public void clearSelection() {
    selectedItems.clear();
    notifyDataSetChanged();
    if (selectionListener != null) {
      selectionListener.onSelectCountChanged(selectedItems.size(), getList().size());
    }
  }

  @Override
  public void onItemClick(View view, int position, T t) {
    // Example: 2 of 10 selected, then a tap on an unselected row adds it and the listener gets (3,
    // 10).
    if (selectionMode) {
      if (isItemSelected(position)) {
        deselectItem(position);
      } else {
        selectItem(position);
      }
      if (selectionListener != null) {
        selectionListener.onSelectCountChanged(selectedItems.size(), getList().size());
      }
    } else {
      if (itemClickListener != null) {
        itemClickListener.onItemClick(view, position, t);
      }
    }
  }
}
