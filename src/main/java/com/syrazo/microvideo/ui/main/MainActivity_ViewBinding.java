/*
 * Fills MainActivity's four view fields from the layout by id when constructed and clears them
 * again on unbind. The toolbar, tabs and pager are looked up with their expected types. The app
 * bar is taken as a plain View.
 */
package com.syrazo.microvideo.ui.main;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.syrazo.microvideo.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  public MainActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTabLayout = finder.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mPager = finder.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
    target.mAppbarLayout = finder.findRequiredView(source, R.id.appbar_layout, "field 'mAppbarLayout'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding works only once. The target is nulled at the end, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mToolbar = null;
    target.mTabLayout = null;
    target.mPager = null;
    target.mAppbarLayout = null;
    this.target = null;
  }
}
