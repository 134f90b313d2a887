/*
 * Binds five row views into a FinishedAdapter holder's fields at construction and nulls them in
 * unbind. unbind clears target last, so a second call throws.
 */
package com.syrazo.microvideo.ui.cache.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.syrazo.microvideo.R;

public class FinishedAdapter$ViewHolder_ViewBinding<T extends FinishedAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each view must exist with the stated type, or binding fails and names the field. The fields
   * are set directly, so they need package access.
   */
  public FinishedAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.checkbox = finder.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.fileSize = finder.findRequiredViewAsType(source, R.id.fileSize, "field 'fileSize'", TextView.class);
    // fileSize and duration are both TextViews; the row layout supplies them under ids with the
    // same names.
    target.duration = finder.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
    // poster must be a SimpleDraweeView, the Fresco view class used for the row image.
    target.poster = finder.findRequiredViewAsType(source, R.id.poster, "field 'poster'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.checkbox = null;
    target.title = null;
    target.fileSize = null;
    target.duration = null;
    target.poster = null;

    this.target = null;
  }
}
