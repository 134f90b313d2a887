/*
 * Runs one update check set up through fluent setters. check fetches and parses the answer on a
 * background thread, then posts the outcome to the main handler, so callbacks and dialogs run on
 * the main thread. A newer version goes to onNewVersion, which reports hasUpdate and then either
 * asks the user or downloads at once. download gives the package URL and a fixed cache file to the
 * DownloadWorker, whose callback drives the progress dialog and then installing. checkWorker,
 * checkCB and strategy are used without null checks, so they need to be set before check.
 */
package com.syrazo.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.syrazo.update.business.DownloadWorker;
import com.syrazo.update.business.UpdateWorker;
import com.syrazo.update.callback.UpdateCheckCB;
import com.syrazo.update.callback.UpdateDownloadCB;
import com.syrazo.update.model.Update;
import com.syrazo.update.model.UpdateParser;
import com.syrazo.update.strategy.UpdateStrategy;
import com.syrazo.update.util.HandlerUtil;

import java.io.File;

/**
 * One update check: asks the service off the main thread, then on the main thread reports no
 * update or an error, or offers the update, downloads the package and hands it to the installer
 * as the strategy says.
 */
public class UpdateBuilder {

    private static final String APK_TYPE = "application/vnd.android.package-archive";

    private String url;
    private UpdateWorker checkWorker;
    private UpdateCheckCB checkCB;
    private UpdateParser jsonParser;
    private DownloadWorker downloadWorker;
    private UpdateStrategy strategy;

    public static UpdateBuilder create() {
        return new UpdateBuilder();
    }

    public UpdateBuilder url(String url) {
        this.url = url;
        return this;
    }

    public UpdateBuilder checkWorker(UpdateWorker checkWorker) {
        this.checkWorker = checkWorker;
        return this;
    }

    public UpdateBuilder checkCB(UpdateCheckCB checkCB) {
        this.checkCB = checkCB;
        return this;
    }

    public UpdateBuilder jsonParser(UpdateParser jsonParser) {
        this.jsonParser = jsonParser;
        return this;
    }

    public UpdateBuilder downloadWorker(DownloadWorker downloadWorker) {
        this.downloadWorker = downloadWorker;
        return this;
    }

    public UpdateBuilder strategy(UpdateStrategy strategy) {
        this.strategy = strategy;
        return this;
    }

    public void check(final Activity activity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Runnable result;
                try {
                    // Any exception from fetching, parsing or isNewer, including the missing-URL
                    // case below, becomes an ERROR_CHECK callback instead of ending the thread.
                    final Update update = checkWorker.fetch(url, jsonParser);
                    // An answer without an update URL is rejected here, so later steps can rely on
                    // getUpdateUrl; the message carries update.getOriginal().
                    if (update.getUpdateUrl() == null) {
                        throw new IllegalStateException("No version in the answer: " + update.getOriginal());
                    }
                    final boolean newer = checkWorker.isNewer(update);
                    result = new Runnable() {
                        @Override
                        public void run() {
                            if (newer) {
                                onNewVersion(activity, update);
                            } else {
                                checkCB.noUpdate();
                            }
                        }
                    };
                } catch (final Exception e) {
                    result = new Runnable() {
                        @Override
                        public void run() {
                            checkCB.onCheckError(UpdateCheckCB.ERROR_CHECK, String.valueOf(e.getMessage()));
                        }
                    };
                }
                // One runnable is posted per check, either the result branch or the error branch,
                // so checkCB hears one outcome: noUpdate, onCheckError, or hasUpdate through
                // onNewVersion.
                HandlerUtil.getMainHandler().post(result);
            }
        }, "update-check").start();
    }

    private void onNewVersion(final Activity activity, final Update update) {
        checkCB.hasUpdate(update);
        // When the strategy skips the dialog, the download starts right after hasUpdate, with no
        // choice for the user.
        if (!strategy.isShowUpdateDialog(update)) {
            download(activity, update);
            return;
        }
        // A forced update makes this dialog non-cancelable and gets no negative button below, so
        // the only way out is the positive button, which downloads.
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.update_title, update.getVersionName()))
                .setMessage(update.getUpdateContent())
                .setCancelable(!update.isForced())
                .setPositiveButton(R.string.update_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(activity, update);
                    }
                });
        // The cancel button and cancelling the dialog both report onUserCancel; forced updates get
        // neither.
        if (!update.isForced()) {
            dialog.setNegativeButton(R.string.update_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    checkCB.onUserCancel();
                }
            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    checkCB.onUserCancel();
                }
            });
        }
        dialog.show();
    }

    private void download(final Activity activity, Update update) {
        // Every download targets the same update/update.apk under the app cache dir;
        // DownloadWorker creates the update folder before writing.
        File target = new File(new File(activity.getCacheDir(), "update"), "update.apk");
        downloadWorker.start(update.getUpdateUrl(), target, new UpdateDownloadCB() {
            // Created only when the strategy asks for a download dialog; later callbacks check it
            // for null.
            private ProgressDialog progress;

            @Override
            public void onUpdateStart() {
                if (strategy.isShowDownloadDialog()) {
                    progress = new ProgressDialog(activity);
                    progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progress.setMessage(activity.getString(R.string.update_downloading));
                    progress.setMax(100);
                    progress.setCancelable(false);
                    progress.show();
                }
            }

            @Override
            public void onUpdateProgress(long current, long total) {
                if (progress != null && total > 0) {
                    // Percent for the 0-100 bar, e.g. 3,000,000 of 12,000,000 bytes gives
                    // 3,000,000*100/12,000,000 = 25. Multiplying first keeps integer precision,
                    // and a total of 0 or less leaves the bar unchanged.
                    progress.setProgress((int) (current * 100 / total));
                }
            }

            @Override
            public void onUpdateComplete(final File file) {
                dismiss();
                // The install dialog takes priority over auto-install; with neither set, the file
                // stays in the cache and nothing more happens.
                if (strategy.isShowInstallDialog()) {
                    new AlertDialog.Builder(activity)
                            .setMessage(R.string.update_install)
                            .setPositiveButton(R.string.update_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    install(activity, file);
                                }
                            })
                            .setNegativeButton(R.string.update_cancel, null)
                            .show();
                } else if (strategy.isAutoInstall()) {
                    install(activity, file);
                }
            }

            @Override
            public void onUpdateError(String errorMsg) {
                dismiss();
                // Download failures reuse the check callback, told apart only by ERROR_DOWNLOAD.
                checkCB.onCheckError(UpdateCheckCB.ERROR_DOWNLOAD, errorMsg);
            }

            private void dismiss() {
                if (progress != null) {
                    progress.dismiss();
                }
            }
        });
    }

    /** Hands the package to the system installer, through a FileProvider Uri from Android 7 on. */
    private static void install(Context context, File apk) {
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".update.fileprovider", apk)
                : Uri.fromFile(apk);
        // NEW_TASK allows starting from a non-activity context; READ_URI_PERMISSION lets the
        // installer open the FileProvider Uri.
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, APK_TYPE)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
