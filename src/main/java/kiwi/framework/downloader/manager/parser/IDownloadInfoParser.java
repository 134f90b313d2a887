/*
 * Contract for turning one DownloadInfo into the list of files to fetch, plus any extra HTTP
 * headers for the request.
 */
package kiwi.framework.downloader.manager.parser;

import java.util.List;
import java.util.Map;

import kiwi.framework.downloader.manager.entity.DownloadInfo;
import kiwi.framework.downloader.manager.entity.ParsedInfo;

/**
 * description：下载信息解析器
 */
public interface IDownloadInfoParser {

    /**
     * The executor creates one task per returned entry; it treats null or an empty list as a parse
     * error.
     */
    List<ParsedInfo> parse(DownloadInfo downloadInfo);

    /**
     * 设置自定义的http header
     * @param downloadInfo 下载地址信息
     * @return 自定义http header
     */
    Map<String, String> getHeaders(DownloadInfo downloadInfo);
}
