/*
 * Holds the settings logic behind SettingView: it reads and writes stored preferences through
 * AppSettings, measures and clears the main file cache of the Fresco image pipeline, reads the
 * installed version name and starts the update check. init must run before refresh or any handler,
 * because it sets settingManager. Turning off either Wi-Fi-only option asks for confirmation in a
 * dialog and writes the preference only on confirm; every other change is written at once.
 */
package com.syrazo.microvideo.ui.setting;

import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;

import com.syrazo.microvideo.R;
import com.syrazo.microvideo.util.AppSettings;
import com.syrazo.microvideo.util.AppUpdateUtil;
import com.syrazo.mvp.BasePresenter;

import kiwi.framework.common.utils.FileUtil;
import kiwi.framework.dollar.$;

public class SettingPresenter extends BasePresenter<SettingView> {

    private AppSettings settingManager;

    public SettingPresenter(SettingView view) {
        super(view);
    }

    @Override
    public void init() {
        super.init();
        settingManager = AppSettings.getInstance(getContext().getApplicationContext());
    }

    /**
     * 刷新设置项
     */
    public void refresh() {
        // Pushes every stored value and the current cache size to the view. It runs on first
        // display and again after a cache clear, so the cache label is measured anew each time.
        getView().setOnlyWifiDownload(settingManager.isOnlyWifiDownload());
        getView().setOnlyWifiPlay(settingManager.isOnlyWifiPlay());
        getView().setNotify(settingManager.isNotifyEnabled());
        getView().showVersionName(getVersionName());
        getView().showCacheSize(FileUtil.formatFileSize(com.facebook.drawee.backends.pipeline.Fresco.getImagePipelineFactory().getMainFileCache().getSize()));
    }

    private String getVersionName() {
        // Starts empty, so a failed package lookup returns an empty string instead of null, and
        // showVersionName formats that as is.
        String versionName = "";
        try {
            PackageInfo pi = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 仅Wi-Fi环境下进行播放
     */
    void onOnlyWifiPlayChecked(final boolean checked) {
        // Unchecking waits for the dialog. Meanwhile the switch already shows off, but the stored
        // value is still on; dismissing the dialog puts the switch back as Cancel does.
        if (!checked) {
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.sure)
                    .setMessage(R.string.tip_mobile_play)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming stores false, the value the user chose; the view needs no
                            // update because the switch already shows off.
                            settingManager.setOnlyWifiPlay(checked);
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel turns the switch back on, since !checked is true here; the
                            // stored value was never changed.
                            getView().setOnlyWifiPlay(!checked);
                        }
                    })
                    .setOnCancelListener(dialog -> getView().setOnlyWifiPlay(!checked))
                    .create().show();
        } else {
            // Turning the option on needs no confirmation and is stored immediately.
            settingManager.setOnlyWifiPlay(checked);
        }
    }

    /**
     * 仅Wi-Fi环境下缓存
     */
    void onOnlyWifiDownloadChecked(final boolean checked) {
        // Uses the same confirm-then-store flow as onOnlyWifiPlayChecked, with the download
        // message: Cancel or dismissing the dialog turns the switch back on and leaves the stored
        // value unchanged.
        if (!checked) {
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.sure)
                    .setMessage(R.string.tip_mobile_download)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            settingManager.setOnlyWifiDownload(checked);
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getView().setOnlyWifiDownload(!checked);
                        }
                    })
                    .setOnCancelListener(dialog -> getView().setOnlyWifiDownload(!checked))
                    .create().show();
        } else {
            settingManager.setOnlyWifiDownload(checked);
        }
    }

    /**
     * 开启通知
     */
    void onNotifyChecked(final boolean checked) {
        // Notification changes are stored immediately, with no dialog in either direction.
        settingManager.setNotifyEnabled(checked);
    }

    /**
     * 清除缓存
     */
    void onClearCacheClick() {
        // The cache is cleared before refresh, so the size shown afterwards is measured on the
        // emptied cache; refresh also sets the three switch states again.
        com.facebook.drawee.backends.pipeline.Fresco.getImagePipelineFactory().getMainFileCache().clearAll();
        refresh();
        $.toast(getContext()).text(R.string.sucess_clear).shortShow();
    }

    /**
     * 应用更新
     */
    void onUpdateClick() {
        // Only the no-update and error outcomes show a toast from this callback; check receives
        // the view's activity.
        AppUpdateUtil.create(getContext().getApplicationContext(), new AppUpdateUtil.UpdateCallback() {
            @Override
            public void onUpdateAvailable() {

            }

            @Override
            public void onNoUpdate() {
                $.toast(getContext()).text(R.string.version_newest).shortShow();
            }

            @Override
            public void onUpdateError(String s) {
                // The error text s is not shown; every failure gives the same generic toast.
                $.toast(getContext()).text(R.string.error_check).shortShow();
            }
        }).check(getView().getActivity());
    }
}
