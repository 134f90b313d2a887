/*
 * Configures an update check and APK download on the update library. create stores the context and
 * optional callback in static fields, then returns an UpdateBuilder wired with this file's
 * workers. VersionCheckWorker fetches the version JSON with OkHttp, JsonUpdateParser maps it to an
 * Update, and UpdateCheckCallback relays the outcome to the stored callback. ApkDownloadWorker
 * streams the APK to a temporary file, posts progress to the main thread through ProgressRunnable,
 * and rejects an archive whose package or signatures differ from the installed app. Because the
 * statics are shared, the latest create call applies to every worker.
 */
package com.syrazo.microvideo.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.gson.Gson;
import com.syrazo.update.UpdateBuilder;
import com.syrazo.update.UpdateConfig;
import com.syrazo.update.business.DownloadWorker;
import com.syrazo.update.business.UpdateWorker;
import com.syrazo.update.callback.UpdateCheckCB;
import com.syrazo.update.model.Update;
import com.syrazo.update.model.UpdateParser;
import com.syrazo.update.strategy.UpdateStrategy;
import com.syrazo.update.util.HandlerUtil;
import com.syrazo.update.util.VersionUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class AppUpdateUtil {

    private static final String APP_KEY = "YOUR_APP_KEY";

    /**
     * The check endpoint with APP_KEY appended as the AppKey query parameter.
     */
    private static final String REFRESH_APP = "http://soa.update-service.example/platform.app/AppVersionService.svc/rest/GetLatestVersion?AppKey=" + APP_KEY;

    public static UpdateBuilder create(Context context) {
        return create(context, null);
    }

    public static UpdateBuilder create(Context context, UpdateCallback callback) {
        // These statics are overwritten on every call and read later by the worker and callback
        // instances, so they outlive the returned builder.
        mContext = context;
        checkCallBack = callback;
        return UpdateBuilder.create()
                .url(REFRESH_APP)
                .checkWorker(new VersionCheckWorker())
                .checkCB(new UpdateCheckCallback())
                .jsonParser(new JsonUpdateParser())
                .downloadWorker(new ApkDownloadWorker())
                .strategy(new UpdateStrategy() {
                    @Override
                    public boolean isShowUpdateDialog(Update update) {
                        return true;
                    }

                    @Override
                    public boolean isAutoInstall() {
                        // 下载完成后是否自动安装
                        return true;
                    }

                    @Override
                    public boolean isShowInstallDialog() {
                        // 下载完成后是否显示安装对话框
                        return false;
                    }

                    @Override
                    public boolean isShowDownloadDialog() {
                        // 是否显示下载对话框
                        return true;
                    }
                });
    }

    /**
     * check performs a synchronous GET with a fresh OkHttpClient and returns the whole body as a
     * string for the parser; network failures surface as IOException.
     */
    private static class VersionCheckWorker extends UpdateWorker {
        @Override
        protected String check(String url) throws IOException {
            okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().get().url(url).build()).execute();
            return response.body().string();
        }

        /**
         * 版本比较
         */
        @Override
        protected boolean isNewVersion(Update update) {
            // Decides from the version name alone, passing the context held by UpdateConfig rather
            // than mContext.
            return VersionUtils.isNewVersion(UpdateConfig.getConfig().getContext(), update.getVersionName());
        }
    }


    public interface UpdateCallback {
        void onUpdateAvailable();

        void onUpdateError(String msg);

        void onNoUpdate();
    }

    /**
     * Relays check results to the callback captured by the latest create call; onCheckError passes
     * on only the message and drops the code, and a user cancel is only logged.
     */
    private static class UpdateCheckCallback implements UpdateCheckCB {
        @Override
        public void hasUpdate(Update update) {
            if (checkCallBack != null) {
                checkCallBack.onUpdateAvailable();
            }
        }

        @Override
        public void noUpdate() {
            if (checkCallBack != null) {
                checkCallBack.onNoUpdate();
            }

        }

        @Override
        public void onCheckError(int code, String errorMsg) {
            if (checkCallBack != null) {
                checkCallBack.onUpdateError(errorMsg);
            }
        }

        @Override
        public void onUserCancel() {
            Log.d("UpdateCheck", "onUserCancel");
        }
    }

    /**
     * 解析获取下载链接
     *
     */
    private static class JsonUpdateParser implements UpdateParser {
        @Override
        public Update parse(String response) {
            // Gson fills NetReqBean by matching JSON keys to its capitalized field names, so the
            // response must use those exact keys; malformed JSON throws here, and an empty body
            // yields null.
            NetReqBean netReqBean = new Gson().fromJson(response, NetReqBean.class);

            Update update = new Update(response);

            if (netReqBean != null && netReqBean.getAppVersion() != null) {

                AppVersionEntity versionEntity = netReqBean.getAppVersion();

                // The response has no version code field, so the code is fixed at
                // Integer.MAX_VALUE, and isNewVersion compares the version name instead.
                update.setVersionCode(Integer.MAX_VALUE);
                update.setVersionName(versionEntity.getVersion());
                update.setIgnore(false);

                // IsAutoUpgrade 1 marks the update as forced; 0 or any other value leaves it
                // optional.
                update.setForced(versionEntity.getIsAutoUpgrade() == 1);
                //此apk包更新内容
                update.setUpdateContent(versionEntity.getVersionDescription());
                update.setUpdateUrl(versionEntity.getLink());
            }
            return update;
        }
    }

    /**
     * apk下载实现
     *
     */
    static class ApkDownloadWorker extends DownloadWorker {

        /**
         * The constructor is private, so only AppUpdateUtil creates the worker, while the class
         * stays package-visible so ProgressRunnable can call dispatchProgress.
         */
        private ApkDownloadWorker() {
        }

        @Override
        protected void download(String apkUrl, File tmpFile) throws IOException {
            okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(apkUrl).build()).execute();
            okio.BufferedSink sink = okio.Okio.buffer(okio.Okio.sink(new FileOutputStream(tmpFile, false)));
            okio.BufferedSource source = okio.Okio.buffer(okio.Okio.source(response.body().byteStream()));
            byte[] buffer = new byte[4096];
            long total = 0;
            // contentLength is -1 when the server sends no length, and that value is passed
            // through as max in every progress report.
            long max = response.body().contentLength();
            try {
                // Copies in chunks of up to 4096 bytes and reports the running total after each
                // write; for example, a 10000-byte body gives reports of 4096, 8192 and 10000 when
                // each read fills the buffer.
                for (int i; (i = source.read(buffer)) != -1; ) {
                    sink.write(buffer, 0, i);
                    total += i;
                    sendUpdateProgress(total, max);
                }
                sink.flush();
            } finally {
                sink.close();
                source.close();
            }
            verifyApk(tmpFile);
        }

        /**
         * Accepts the file only if the archive parses, has at least one signature, has this app's
         * package name, and has signatures equal in content and order to the installed package's.
         * Otherwise the file is deleted and an IOException reports the mismatch; a failed lookup
         * of the installed package also throws, but keeps the file.
         */
        private static void verifyApk(File apkFile) throws IOException {
            PackageManager pm = mContext.getPackageManager();
            String packageName = mContext.getPackageName();
            PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed;
            try {
                installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            } catch (PackageManager.NameNotFoundException e) {
                throw new IOException(e.getMessage());
            }
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !packageName.equals(archive.packageName)
                    || !Arrays.equals(archive.signatures, installed.signatures)) {
                apkFile.delete();
                throw new IOException("Downloaded APK does not match the installed application");
            }
        }

        @Override
        protected void sendUpdateProgress(long progress, long max) {
            // Progress is dropped when no download callback is set; otherwise each report is
            // posted to the main handler, so the callback runs on the UI thread.
            if (downloadCB != null) {
                HandlerUtil.getMainHandler().post(ProgressRunnable.create(this, progress, max));
            }
        }

        final void dispatchProgress(long progress, long max) {
            downloadCB.onUpdateProgress(progress, max);
        }
    }


    /**
     * Gson target for the AppVersion object; field names must match the JSON keys exactly,
     * including capitalization, for Gson to fill them.
     */
    public static class AppVersionEntity{

        private String AppDescription;
        private String AppKey;
        private String AppName;
        private int IsAutoUpgrade;
        private String Link;
        private String Version;
        private String VersionDescription;

        public String getAppDescription() {
            return AppDescription;
        }

        public void setAppDescription(String AppDescription) {
            this.AppDescription = AppDescription;
        }

        public String getAppKey() {
            return AppKey;
        }

        public void setAppKey(String AppKey) {
            this.AppKey = AppKey;
        }

        public String getAppName() {
            return AppName;
        }

        public void setAppName(String AppName) {
            this.AppName = AppName;
        }

        public int getIsAutoUpgrade() {
            return IsAutoUpgrade;
        }

        public void setIsAutoUpgrade(int IsAutoUpgrade) {
            this.IsAutoUpgrade = IsAutoUpgrade;
        }

        public String getLink() {
            return Link;
        }

        public void setLink(String Link) {
            this.Link = Link;
        }

        public String getVersion() {
            return Version;
        }

        public void setVersion(String Version) {
            this.Version = Version;
        }

        public String getVersionDescription() {
            return VersionDescription;
        }

        public void setVersionDescription(String VersionDescription) {
            this.VersionDescription = VersionDescription;
        }
    }

    /**
     * Gson target for the whole check response; the parser reads only AppVersion, and the error
     * fields are stored but never checked.
     */
    static class NetReqBean {

        private Object ErrCode;
        private Object ErrMsg;
        private boolean IsError;
        private AppVersionEntity AppVersion;

        public Object getErrCode() {
            return ErrCode;
        }

        public void setErrCode(Object ErrCode) {
            this.ErrCode = ErrCode;
        }

        public Object getErrMsg() {
            return ErrMsg;
        }

        public void setErrMsg(Object ErrMsg) {
            this.ErrMsg = ErrMsg;
        }

        public boolean isIsError() {
            return IsError;
        }

        public void setIsError(boolean IsError) {
            this.IsError = IsError;
        }

        public AppVersionEntity getAppVersion() {
            return AppVersion;
        }

        public void setAppVersion(AppVersionEntity AppVersion) {
            this.AppVersion = AppVersion;
        }
    }

    private static Context mContext;
    private static UpdateCallback checkCallBack;

}
