/*
 * Holds one byte range of a remote file, identified by its index. An end of -1 marks a range that
 * runs to the end of the file. It formats the HTTP Range header value for the range and the
 * file-name suffix that keeps each range's data apart.
 */
package kiwi.framework.downloader.download.section;

import java.io.Serializable;
import java.util.Locale;

/**
 * 此类用于存放文件分片信息
 *
 * Section
 *
 */
public class Section implements Serializable {
    private final int index;
    private final long start;
    private final long end;

    /**
     * Open-ended range: end is set to -1.
     */
    public Section(int index, long start) {
        this.start = start;
        this.index = index;
        this.end = -1;
    }

    public Section(int index, long start, long end) {
        this.index = index;
        this.start = start;
        this.end = end;
    }

    public int getIndex() {
        return index;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    /**
     * For example, start 1048576, end 2097151 and progress 100 give "bytes=1048676-2097151", while
     * an end of -1 gives "bytes=1048676-"; the end is written only when it is greater than start.
     */
    public String string(long progress) {
        //在设置RANGE的start和end的时候会使用到这个方法,主要用来请求对应的部分数据段
        return String.format(Locale.CHINESE, "bytes=%d-%s", start + progress, end > start ? (end + "") : "");
    }

    /**
     * Index 2 gives "~2".
     */
    public String suffix() {
        return "~" + index;
    }

    @Override
    public String toString() {
        return "Section{" +
                "index=" + index +
                ", start=" + start +
                ", end=" + end +
                '}';
    }
}
