/*
 * Looks up four views in source by id, stores them in the fragment's fields, and nulls those
 * fields again in unbind. The constructor fills the fields and unbind may follow once, after which
 * target is null.
 */
package com.syrazo.microvideo.ui.cache;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.syrazo.microvideo.R;
import com.syrazo.microvideo.ui.views.MultiSelectMenuView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MyCacheFragment_ViewBinding<T extends MyCacheFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required: a missing id or a view of another type throws, and the message names
   * the field that failed.
   */
  public MyCacheFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.cacheCountView = finder.findRequiredViewAsType(source, R.id.cache_count, "field 'cacheCountView'", TextView.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.ptrLayout = finder.findRequiredViewAsType(source, R.id.ptrLayout, "field 'ptrLayout'", PtrFrameLayout.class);
    target.layoutBottom = finder.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", MultiSelectMenuView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cacheCountView = null;
    target.recyclerView = null;
    target.ptrLayout = null;
    target.layoutBottom = null;

    this.target = null;
  }
}
