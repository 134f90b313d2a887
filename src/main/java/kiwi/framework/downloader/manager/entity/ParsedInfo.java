/*
 * An immutable record of one part of a download, as a parser hands it on. It holds where the part
 * is saved, the url of its download group, the url the part is fetched from, and its length, all
 * fixed at construction.
 */
package kiwi.framework.downloader.manager.entity;

/**
 * One part of a download as a parser hands it to the executor.
 */
public class ParsedInfo {
    private final String parentPath;
    private final String fileName;
    /**
     * The url of the part's group, matching TaskDao's BASE_URL column.
     */
    private final String baseUrl;
    private final String downloadUrl;
    private final long fileLength;

    public ParsedInfo(String parentPath, String fileName, String baseUrl, int count, String downloadUrl, long fileLength) {
        this.parentPath = parentPath;
        this.fileName = fileName;
        this.baseUrl = baseUrl;
        this.downloadUrl = downloadUrl;
        this.fileLength = fileLength;
    }

    public String getParentPath() {
        return parentPath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public long getFileLength() {
        return fileLength;
    }
}
