/*
 * Maps one download between a DownloadInfo and its stored row. The constructor copies a
 * DownloadInfo's fields and takes the status separately; getDownloadInfo builds a fresh
 * DownloadInfo back and turns the int status into a DownloadStatus with valueOf. getTaskList reads
 * the parts live through the attached DaoSession, so it needs __setDaoSession to have run first.
 */
package kiwi.framework.downloader.manager.entity;

import java.util.List;

import kiwi.framework.downloader.manager.DownloadStatus;
import kiwi.framework.downloader.manager.db.DaoSession;
import kiwi.framework.downloader.manager.db.TaskDao;

/**
 * One download, a row of TASK_GROUP keyed by url. Its parts are the TASK rows whose baseUrl is
 * this url.
 */
public class TaskGroup {
    private String url;
    private String fileName;
    private String parentPath;
    private int type;
    private String remark;
    private int downloadStatus;

    /** Set when the DAO loads or inserts this row; getTaskList reads through it. */
    private transient DaoSession daoSession;

    public TaskGroup() {
    }

    /**
     * The status stored is the one passed in; downloadInfo's own status is not read here.
     */
    public TaskGroup(DownloadInfo downloadInfo, int downloadStatus) {
        this.url = downloadInfo.getUrl();
        this.fileName = downloadInfo.getFileName();
        this.parentPath = downloadInfo.getParentPath();
        this.type = downloadInfo.getType();
        this.remark = downloadInfo.getRemark();
        this.downloadStatus = downloadStatus;
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public DownloadInfo getDownloadInfo() {
        // Builds a new object on each call, so edits to it do not reach this row unless they are
        // copied back with the setters.
        DownloadInfo info = new DownloadInfo();
        info.setUrl(url);
        info.setFileName(fileName);
        info.setParentPath(parentPath);
        info.setType(type);
        info.setRemark(remark);
        info.setDownloadStatus(DownloadStatus.valueOf(downloadStatus));
        return info;
    }

    /**
     * The TASK rows of this download as they are now in the database, in index order.
     */
    public List<Task> getTaskList() {
        // Runs a fresh query on each call, with nothing cached. On a TaskGroup created with new
        // and never given a session, daoSession is null and this throws NullPointerException.
        return daoSession.getTaskDao().queryBuilder().where(TaskDao.Properties.BaseUrl.eq(url))
                .orderAsc(TaskDao.Properties.Index).list();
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

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }
}
