/*
 * Looks up the start/pause view, list, pull-to-refresh layout and bottom menu in source, stores
 * them on the fragment, and wires the start/pause view to onStartPauseClick. unbind reverses this:
 * it nulls the fields, detaches the click listener and drops the target, and it may run only once.
 */
package com.syrazo.microvideo.ui.cache;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.syrazo.microvideo.R;
import com.syrazo.microvideo.ui.views.MultiSelectMenuView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MyCachingFragment_ViewBinding<T extends MyCachingFragment> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the fragment field so unbind can still detach the listener after that field is
   * nulled.
   */
  private View startPauseClickView;

  public MyCachingFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // One required lookup serves both the field and the click binding; the cast then checks that
    // the view is a TextView.
    view = finder.findRequiredView(source, R.id.start_pause, "field 'startPauseView' and method 'onStartPauseClick'");
    target.startPauseView = finder.castView(view, R.id.start_pause, "field 'startPauseView'", TextView.class);
    startPauseClickView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not start and then
    // pause right away.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onStartPauseClick();
      }
    });
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.ptrLayout = finder.findRequiredViewAsType(source, R.id.ptrLayout, "field 'ptrLayout'", PtrFrameLayout.class);
    target.layoutBottom = finder.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", MultiSelectMenuView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.startPauseView = null;
    target.recyclerView = null;
    target.ptrLayout = null;
    target.layoutBottom = null;
    // Removing the listener stops the view from holding the anonymous listener, which in turn
    // holds the fragment.
    startPauseClickView.setOnClickListener(null);
    startPauseClickView = null;

    this.target = null;
  }
}
