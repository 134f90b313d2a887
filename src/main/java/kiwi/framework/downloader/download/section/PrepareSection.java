/*
 * Splits a remote file into fixed-size byte ranges for separate downloading. prepare() sends one
 * GET request to the URL, reads the Content-Length header as the total size, and builds a list of
 * Section objects. Each full section is mSectionSize bytes, and any remainder becomes a final
 * open-ended section. totalSize() reports the size found by the last prepare() call, so it is 0
 * before prepare() runs.
 */
package kiwi.framework.downloader.download.section;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 用于切分文件分片
 * <p/>
 * PrepareSection
 */
public class PrepareSection {
    private OkHttpClient mOkHttpClient = new OkHttpClient();
    //远程下载地址
    private String mUrl;
    //远程分片大小
    private long mSectionSize;
    //远程文件总大小
    private long mTotalSize;

    public PrepareSection(String url, long sectionSize) {
        this.mUrl = url;
        // Any section size under 1 MiB (1048576 bytes) is rejected.
        if (sectionSize < 1024 * 1024) throw new IllegalArgumentException("sectionSize must be more than 1M,this is " + sectionSize);
        this.mSectionSize = sectionSize;
    }

    /**
     * 获取文件按照sectionSize大小拆分后的分片
     *
     * @return
     * @throws IOException
     */
    public List<Section> prepare() throws IOException {
        List<Section> sections = new ArrayList<>();

        //这里是一个请求文件信息的操作
        Request request = new Request.Builder().url(mUrl).get().build();
        Response response = mOkHttpClient.newCall(request).execute();
        //这里获取到文件总大小， 下面所有的分片数据结果全部是建立在上面这个结果的基础上
        mTotalSize = Long.parseLong(response.header("Content-Length", "-1"));

        //这里是切分后的分片个数，从下标0开始
        int count = (int) (mTotalSize / mSectionSize);

        // i is kept outside the loop so that afterwards it equals count and serves as the
        // remainder's index; a missing Content-Length gives -1, so count is 0 and -1 % size is
        // negative, returning an empty list.
        int i = 0;
        //这里是切分分片的操作，开始处理完所有整除后的个数
        for (i = 0; i < count; i++) {
            //计算每个分片的开始位置
            long start = i * mSectionSize;
            //通过开始位置和结束位置实例化一个分片对象
            Section section = new Section(i, start, start + mSectionSize - 1);
            sections.add(section);
        }

        //这里是分片的结束
        //mTotalSize % mSectionSize 表示一下计算整除之后的结果，为0表示整除的，大于0表示是还有未整除部分
        if (mTotalSize % mSectionSize > 0) {
            // For example, with a total of 2.5 MiB and 1 MiB sections there are two full ranges,
            // 0-1048575 and 1048576-2097151, then this Section(2, 2097152) with end -1, meaning it
            // runs to the end of the file.
            Section section = new Section(i, mSectionSize * i);
            sections.add(section);
        }

        //关闭资源
        response.close();
        return sections;
    }

    /**
     * 获取该文件的大小
     *
     * @return
     */
    public long totalSize() {
        // Returns -1 when the response had no Content-Length.
        return mTotalSize;
    }
}
