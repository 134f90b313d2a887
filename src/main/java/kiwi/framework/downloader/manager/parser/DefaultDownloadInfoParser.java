/*
 * Supplies the fallback parsing for a download: it treats the whole download as a single file and
 * adds no custom HTTP headers.
 */
package kiwi.framework.downloader.manager.parser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kiwi.framework.downloader.manager.entity.DownloadInfo;
import kiwi.framework.downloader.manager.entity.ParsedInfo;

/**
 * description：默认的下载解析器
 */
public class DefaultDownloadInfoParser implements IDownloadInfoParser {

    @Override
    public List<ParsedInfo> parse(DownloadInfo downloadInfo) {
        List<ParsedInfo> taskList = new ArrayList<>();
        // One entry built from the download's own path, name and URL, so the executor creates
        // exactly one task for it; the URL fills both URL slots, with the literals 1 and 0L.
        taskList.add(new ParsedInfo(
                downloadInfo.getParentPath(),
                downloadInfo.getFileName(),
                downloadInfo.getUrl(),
                1,
                downloadInfo.getUrl(),
                0L
        ));
        return taskList;
    }

    @Override
    public Map<String, String> getHeaders(DownloadInfo downloadInfo) {
        // Returns null, not an empty map.
        return null;
    }
}
