/*
 * Fetches a download over HTTP with OkHttp. The calls run in the order downloaded (optional Range
 * header), get (synchronous execute), parse (checks whether the range was honoured and computes
 * the total size) and source (exposes the body). cancel sets a volatile flag and cancels the
 * in-flight call, and each step checks the flag before continuing.
 */
package kiwi.framework.downloader.download;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Locale;

import kiwi.framework.downloader.download.exception.CancelException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSource;
import okio.Okio;

public class DownloadSource {
    private final OkHttpClient mOkHttpClient;
    private Request.Builder mBuilder;
    private long mTotalSize;
    private long mDownloadSize = 0;
    private volatile boolean isCanceled = false;
    private BufferedSource mSource;
    private Call mCall;
    private Response mResponse;

    public DownloadSource(String url) throws CancelException {
        mOkHttpClient = new OkHttpClient();
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("ths url can not be null ");
        }
        mBuilder = new Request.Builder();
        mBuilder.url(url);
        if (isCanceled) throw new CancelException();
    }

    public DownloadSource header(String key, String value) {
        mBuilder.header(key, value);
        return this;
    }

    public DownloadSource downloaded(final long downloadSize) {
        mDownloadSize = downloadSize;
        // Requests everything from the offset to the end, for example "bytes=12345-"; an offset of
        // 0 sends "bytes=0-".
        header("Range", String.format(Locale.US, "bytes=%d-", downloadSize));
        return this;
    }

    protected DownloadSource get() throws IOException, CancelException {
        Request request = mBuilder.build();
        mCall = mOkHttpClient.newCall(request);
        if (isCanceled) throw new CancelException();
        mResponse = mCall.execute();
        if (isCanceled) throw new CancelException();
        return this;
    }

    protected DownloadSource parse() throws CancelException {
        if (isCanceled) throw new CancelException();
        // A server that honours the range replies with a Content-Range such as "bytes
        // 12345-99999/100000". If the header does not match, or is missing (treated as ""), the
        // offset is reset to 0, which marks the download as not resumable.
        if (!mResponse.header("Content-Range", "")
                .startsWith(String.format(Locale.US, "bytes %d", mDownloadSize))) {
            mDownloadSize = 0;
        }

        // Content-Length covers only this response body, so the offset is added back to get the
        // full size: 12345 + 87655 = 100000. A missing header stays -1, meaning unknown, and
        // non-numeric text throws NumberFormatException.
        mTotalSize = Long.parseLong(mResponse.header("Content-Length", "-1"));
        if (mTotalSize != -1) {
            mTotalSize += mDownloadSize;
        }

        return this;
    }

    protected boolean isSupportContinue() {
        // True only when parse kept a non-zero offset, meaning the server returned the requested
        // range.
        return mDownloadSize > 0;
    }

    protected long getTotalSize() {
        return mTotalSize;
    }

    protected BufferedSource source() throws CancelException {
        if (isCanceled) throw new CancelException();
        if (null == mSource) {
            // Requires a prior get; the response body is wrapped only once and then reused.
            return mSource = Okio.buffer(Okio.source(mResponse.body().byteStream()));
        } else return mSource;
    }

    protected void release() {
        mSource = null;
    }

    protected void cancel() {
        isCanceled = true;
        if (null != mCall) {
            // Cancelling the call makes a blocked execute or body read fail with an IOException on
            // the downloading thread.
            mCall.cancel();
        }
        release();
    }

    public boolean isCanceled() {
        return isCanceled;
    }
}
