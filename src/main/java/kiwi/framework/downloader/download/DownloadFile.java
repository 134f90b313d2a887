/*
 * Wraps the local target file of a download. The file's current length serves as the resume
 * offset; when resuming is not possible the file is emptied; and a single buffered Okio sink is
 * opened lazily for writing and closed by release.
 */
package kiwi.framework.downloader.download;

import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import kiwi.framework.common.utils.FileUtil;

import okio.BufferedSink;
import okio.Okio;

import org.jetbrains.annotations.NotNull;

 public class DownloadFile {

    private File mFile;
    private BufferedSink mSink;

    public DownloadFile(@NotNull String filePath) throws IOException {
        if (TextUtils.isEmpty(filePath)) throw new IllegalArgumentException("ths filePath can not be null ");
        mFile = FileUtil.openOrCreate(filePath);
    }

    /***
     * 已下载文件大小
     */
    protected long downloadSize() {
        // The length on disk is taken as the number of bytes already downloaded.
        return mFile.length();
    }

    /**
     * 释放资源
     */
    protected void release() {
        if (mSink != null) {
            try {
                mSink.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Clearing the field lets a later sink() call open a fresh stream instead of returning
            // the closed one.
            mSink = null;
        }
    }

    /**
     * 设置是否可续传，不可续传，删除已存在文件
     */
    protected void setSupportContinue(boolean isSupportContinue) throws IOException {
        if (!isSupportContinue && downloadSize() > 0) {
            // Deleting and recreating the file leaves it empty, so a full re-download is not
            // appended after stale partial data.
            mFile.delete();
            mFile.createNewFile();
        }
    }

    protected BufferedSink sink(final boolean append) throws FileNotFoundException {
        if (null == mSink) {
            // The append flag only matters on the first call; later calls return the cached sink
            // whatever flag they pass.
            return mSink = Okio.buffer(Okio.sink(new FileOutputStream(mFile, append)));
        } else return mSink;
    }
}
