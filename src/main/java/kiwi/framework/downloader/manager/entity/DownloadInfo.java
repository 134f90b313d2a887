/*
 * Describes one download: its url, target folder and file name, a type code, a remark, and a
 * status that starts as PENDING. Identity rests on url alone, so sets and maps treat two infos
 * with the same url as one download, whatever their other fields hold.
 */
package kiwi.framework.downloader.manager.entity;

import kiwi.framework.downloader.manager.DownloadStatus;

/**
 * One download as the app and the manager see it. Two instances are equal when their urls are.
 */
public class DownloadInfo {
    private String url;
    private String fileName;
    private String parentPath;
    private int type;
    private String remark;
    private DownloadStatus downloadStatus = DownloadStatus.PENDING;

    public DownloadInfo() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getParentPath() {
        return parentPath;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public DownloadStatus getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(DownloadStatus downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DownloadInfo)) return false;
        String other = ((DownloadInfo) o).url;
        // The comparison handles null: two infos whose urls are both null are equal, which matches
        // hashCode returning 0 for a null url.
        return url == null ? other == null : url.equals(other);
    }

    @Override
    public int hashCode() {
        // Uses only url, as equals does. Changing other fields keeps the hash stable, but changing
        // url on an info already held in a HashSet or HashMap leaves it filed under its old hash.
        return url == null ? 0 : url.hashCode();
    }
}
