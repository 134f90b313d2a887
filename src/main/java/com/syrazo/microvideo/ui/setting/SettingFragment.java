/*
 * Shows the settings screen: three switches for Wi-Fi-only playback, Wi-Fi-only download and
 * notifications, plus the cache size, the version label and clickable clear-cache and update rows.
 * Toggles and clicks go to SettingPresenter, which decides what to store and then pushes values
 * back through the SettingView methods here. When the view is created, the presenter's refresh
 * fills every control, so the bound fields must already be set by then.
 */
package com.syrazo.microvideo.ui.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.kyleduo.switchbutton.SwitchButton;
import com.syrazo.microvideo.R;
import com.syrazo.microvideo.ui.base.ActionBarController;
import com.syrazo.mvp.BaseFragment;
import com.syrazo.mvp.annotation.BindLayout;
import com.syrazo.mvp.annotation.BindPresenter;

/**
 * 设置中心
 */
@BindLayout(R.layout.fragment_setting_layout)
@BindPresenter(SettingPresenter.class)
public class SettingFragment extends BaseFragment<SettingPresenter> implements SettingView {

    @BindView(R.id.switch_wifi_play)
    SwitchButton switchWifiPlay;
    @BindView(R.id.switch_wifi_download)
    SwitchButton switchWifiDownload;
    @BindView(R.id.switch_notifycation)
    SwitchButton switchNotifycation;
    @BindView(R.id.cache_size)
    TextView cacheSize;
    @BindView(R.id.version_name)
    TextView versionName;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title and options menu are set only when the hosting activity implements
        // ActionBarController; in any other activity this step is skipped silently.
        if (getActivity() instanceof ActionBarController) {
            setHasOptionsMenu(true);
            ((ActionBarController) getActivity()).setNavTitle(R.string.setting_center);
        }
        getPresenter().refresh();
    }

    @OnCheckedChanged({R.id.switch_wifi_play, R.id.switch_wifi_download, R.id.switch_notifycation})
    void onSwitchStatusChanged(CompoundButton switchButton, boolean isCheck) {
        // All three switches share this handler, so the source is told apart by reference equality
        // with the bound fields; a button that matches none of them is ignored.
        if (switchButton == switchNotifycation) {
            getPresenter().onNotifyChecked(isCheck);
        } else if (switchButton == switchWifiDownload) {
            getPresenter().onOnlyWifiDownloadChecked(isCheck);
        } else if (switchButton == switchWifiPlay) {
            getPresenter().onOnlyWifiPlayChecked(isCheck);
        }
    }

    @OnClick({R.id.setting_item_clear_cache, R.id.setting_item_update})
    void onClick(View view) {
        // Both rows share this handler: the view id picks the presenter action, and any other id
        // falls through doing nothing.
        switch (view.getId()) {
            case R.id.setting_item_clear_cache:
                getPresenter().onClearCacheClick();
                break;
            case R.id.setting_item_update:
                getPresenter().onUpdateClick();
                break;
        }
    }

    /**
     * 设置只在WiFi环境下播放
     */
    @Override
    public void setOnlyWifiPlay(boolean isChecked) {
        switchWifiPlay.setCheckedImmediately(isChecked);
    }

    /**
     * 设置只在WiFi环境下下载
     */
    @Override
    public void setOnlyWifiDownload(boolean isChecked) {
        switchWifiDownload.setCheckedImmediately(isChecked);
    }

    /**
     * 设置推送通知
     */
    @Override
    public void setNotify(boolean isEnabled) {
        switchNotifycation.setCheckedImmediately(isEnabled);
    }

    /**
     * 显示缓存信息
     */
    @Override
    public void showCacheSize(String cacheInfo) {
        cacheSize.setText(cacheInfo);
    }

    @Override
    public void showVersionName(String version) {
        // The raw version string fills the argument slot of the lbl_version template rather than
        // being shown alone; an empty string from the presenter still produces the template text.
        versionName.setText(getString(R.string.lbl_version, version));

    }
}
