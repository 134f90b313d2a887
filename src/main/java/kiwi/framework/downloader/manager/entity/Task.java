/*
 * Holds the state of one download part as plain mutable fields, each with a getter and setter and
 * no other logic. TaskGroup.getTaskList finds these rows by matching baseUrl against the group's
 * url and sorts them by index.
 */
package kiwi.framework.downloader.manager.entity;

/**
 * One part of a download, a row of TASK. baseUrl is the url of its TaskGroup.
 */
public class Task {
    private Long id;
    private String baseUrl;
    private String downloadUrl;
    /**
     * The part's position within its download; getTaskList orders a group's parts ascending by
     * this value.
     */
    private int index;
    private String parentPath;
    private String fileName;
    /**
     * Boxed, so total and current may be null until they are set; unboxing them for long
     * arithmetic without a null check would throw.
     */
    private Long total;
    private Long current;
    private int downloadStatus;

    public Task() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getParentPath() {
        return parentPath;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Long getTotal() {
        return total;
    }

    public void setTotal(Long total) {
        this.total = total;
    }

    public Long getCurrent() {
        return current;
    }

    public void setCurrent(Long current) {
        this.current = current;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }
}
