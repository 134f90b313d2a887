/*
 * Binds the seven views of a caching row into a holder's fields and clears them in unbind. The
 * constructor does every lookup up front, so the holder ends up either fully populated or not
 * constructed at all. unbind nulls each field, then drops the holder, and throws if called again.
 */
package com.syrazo.microvideo.ui.cache.adapter;

import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.syrazo.microvideo.R;

public class CachingAdapter$ViewHolder_ViewBinding<T extends CachingAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * All row views are required; a missing id or a wrong type fails binding. totalFileSize is read
   * from R.id.duration, so the layout must provide that id.
   */
  public CachingAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.checkbox = finder.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.curFileSize = finder.findRequiredViewAsType(source, R.id.fileSize, "field 'curFileSize'", TextView.class);
    target.totalFileSize = finder.findRequiredViewAsType(source, R.id.duration, "field 'totalFileSize'", TextView.class);
    target.poster = finder.findRequiredViewAsType(source, R.id.poster, "field 'poster'", SimpleDraweeView.class);
    target.statusView = finder.findRequiredViewAsType(source, R.id.status, "field 'statusView'", TextView.class);
    // progressBar must be a ProgressBar, or a subclass of it, under R.id.progress.
    target.progressBar = finder.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a repeat call throws IllegalStateException
    // rather than nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.checkbox = null;
    target.title = null;
    target.curFileSize = null;
    target.totalFileSize = null;
    target.poster = null;
    target.statusView = null;
    target.progressBar = null;

    // Clearing target last is what lets the null check above detect a repeated unbind.
    this.target = null;
  }
}
