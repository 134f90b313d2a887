/*
 * Wires SettingFragment's layout to its fields and handlers. The constructor looks up each view in
 * source, assigns the five annotated fields and attaches listeners that forward to
 * onSwitchStatusChanged or onClick. It keeps every view that got a listener so that unbind can
 * detach them, then clears the fragment's fields and its own reference. After that the binding is
 * unusable, so unbind can succeed only once per instance.
 */
package com.syrazo.microvideo.ui.setting;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.kyleduo.switchbutton.SwitchButton;
import com.syrazo.microvideo.R;

public class SettingFragment_ViewBinding<T extends SettingFragment> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value means the bindings were already
   * cleared.
   */
  protected T target;

  /**
   * The views with listeners are kept here because the clear-cache and update rows have no field
   * in the fragment at all, and unbind needs each view to remove its listener.
   */
  private View switchWifiPlayView;

  private View switchWifiDownloadView;

  private View switchNotifycationView;

  private View clearCacheView;

  private View updateView;

  public SettingFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from source; the description string names the
    // field and method for that error message.
    view = finder.findRequiredView(source, R.id.switch_wifi_play, "field 'switchWifiPlay' and method 'onSwitchStatusChanged'");
    target.switchWifiPlay = finder.castView(view, R.id.switch_wifi_play, "field 'switchWifiPlay'", SwitchButton.class);
    switchWifiPlayView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          CompoundButton buttonView,
          boolean isChecked
        ) {
          target.onSwitchStatusChanged(buttonView, isChecked);
        }
      });
    view = finder.findRequiredView(source, R.id.switch_wifi_download, "field 'switchWifiDownload' and method 'onSwitchStatusChanged'");
    target.switchWifiDownload = finder.castView(view, R.id.switch_wifi_download, "field 'switchWifiDownload'", SwitchButton.class);
    switchWifiDownloadView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          CompoundButton buttonView,
          boolean isChecked
        ) {
          target.onSwitchStatusChanged(buttonView, isChecked);
        }
      });
    view = finder.findRequiredView(source, R.id.switch_notifycation, "field 'switchNotifycation' and method 'onSwitchStatusChanged'");
    target.switchNotifycation = finder.castView(view, R.id.switch_notifycation, "field 'switchNotifycation'", SwitchButton.class);
    switchNotifycationView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          CompoundButton buttonView,
          boolean isChecked
        ) {
          target.onSwitchStatusChanged(buttonView, isChecked);
        }
      });
    // The two labels get no listener, so they are assigned straight to the fragment and not kept
    // here.
    target.cacheSize = finder.findRequiredViewAsType(source, R.id.cache_size, "field 'cacheSize'", TextView.class);
    target.versionName = finder.findRequiredViewAsType(source, R.id.version_name, "field 'versionName'", TextView.class);
    view = finder.findRequiredView(source, R.id.setting_item_clear_cache, "method 'onClick'");
    clearCacheView = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a quick
    // double tap does not clear the cache or start an update check twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.setting_item_update, "method 'onClick'");
    updateView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws instead of touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fragment fields are cleared first. Then each stored view loses its listener and its
    // reference, so neither the switches nor the rows call into the fragment after unbinding.
    target.switchWifiPlay = null;
    target.switchWifiDownload = null;
    target.switchNotifycation = null;
    target.cacheSize = null;
    target.versionName = null;
    ((CompoundButton) switchWifiPlayView).setOnCheckedChangeListener(null);
    switchWifiPlayView = null;
    ((CompoundButton) switchWifiDownloadView).setOnCheckedChangeListener(null);
    switchWifiDownloadView = null;
    ((CompoundButton) switchNotifycationView).setOnCheckedChangeListener(null);
    switchNotifycationView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    updateView.setOnClickListener(null);
    updateView = null;

    this.target = null;
  }
}
