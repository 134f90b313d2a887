/*
 * Downloads one Section into its own local file, named filePath plus the section suffix. It
 * resumes from whatever that file already holds: the Range header starts at the section start plus
 * the current file length, and new bytes are appended. run() copies the response body in 2048-byte
 * reads. cancel(), called from another thread, sets a volatile flag that is checked before each
 * read, so the copy stops after the current chunk and the bytes already read are still flushed.
 * Read and write errors escape run() as a RuntimeException.
 */
package kiwi.framework.downloader.download.section;

import java.io.File;
import java.io.IOException;

import kiwi.framework.common.utils.FileUtil;
import kiwi.framework.downloader.Cancelable;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * 此类用于具体分片下载过程
 * <p/>
 * SectionDownload
 */
public class SectionDownload implements Runnable, Cancelable {
    //将要下载的文件分片
    private final Section mSection;

    /**
     * Each instance builds its own client.
     */
    private OkHttpClient mOkHttpClient = new OkHttpClient();
    //远程下载地址
    private final String mUrl;
    //分片下载之后的保存文件
    private final String mFilePath;

    /**
     * Its length is the resume offset, so it must hold only this section's bytes, in order.
     */
    private File mFile;
    //是否取消
    private volatile boolean isCanceled = false;

    public SectionDownload(Section section, String url, String filePath) throws IOException {
        this.mSection = section;
        this.mUrl = url;
        this.mFilePath = filePath;
        // The file is opened or created here, so a bad path fails in the constructor with
        // IOException rather than later in run().
        init();
    }

    /**
     * 这里是初始化下载对象
     *
     * @throws IOException
     */
    private void init() throws IOException {
        //这里会创建一个文件并返回这个文件对象
        mFile = FileUtil.openOrCreate(String.format("%s%s", mFilePath, mSection.suffix()));
    }

    @Override
    public void run() {
        System.out.printf("section %d is start%n", mSection.getIndex());

        BufferedSink sink = null;
        BufferedSource source = null;
        Response response = null;
        // For example, with start 1048576, end 2097151 and 300 bytes already saved, the header is
        // "bytes=1048876-2097151".
        Call call = mOkHttpClient.newCall(new Request.Builder()
                .url(mUrl)
                //为每个分片请求设置开始位置和结束位置，已下载的长度作为续传的起点
                .header("Range", mSection.string(mFile.length()))
                .get()
                .build());
        try {
            response = call.execute();
            source = Okio.buffer(Okio.source(response.body().byteStream()));

            // The appending sink keeps earlier bytes, which makes the resume offset above valid.
            sink = Okio.buffer(Okio.appendingSink(mFile));

            byte[] bytes = new byte[2048];
            int len;
            // read returns -1 at end of stream, which ends the loop just as a cancel does.
            while (!isCanceled && (len = source.read(bytes)) > 0) {
                sink.write(bytes, 0, len);
            }
            sink.flush();
        } catch (IOException e) {
            //读写出错时结束本分片的下载，错误交给运行本分片的调用方
            throw new RuntimeException(e);
        } finally {
            try {
                if (sink != null) sink.close();
                if (source != null) source.close();
                if (response != null) response.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            System.out.printf("section %d is stop%n", mSection.getIndex());
        }
    }

    @Override
    public void cancel() {
        // Volatile so the loop in run() on another thread sees the change.
        this.isCanceled = true;
    }

    @Override
    public boolean isCanceled() {
        return isCanceled;
    }
}
