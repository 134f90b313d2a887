/*
 * The presenter uses this contract to push setting states, cache size and version text into the
 * screen, and to get the activity that the update check needs.
 */
package com.syrazo.microvideo.ui.setting;

import android.app.Activity;

import com.syrazo.mvp.BaseView;

public interface SettingView extends BaseView {

    /**
     * 设置只在WiFi环境下播放
     */
    void setOnlyWifiPlay(boolean only);

    /**
     * 设置只在WiFi环境下下载
     */
    void setOnlyWifiDownload(boolean only);

    /**
     * 设置推送通知
     */
    void setNotify(boolean enabled);

    /**
     * 显示缓存信息
     */
    void showCacheSize(String cacheInfo);

    void showVersionName(String versionName);

    Activity getActivity();
}
