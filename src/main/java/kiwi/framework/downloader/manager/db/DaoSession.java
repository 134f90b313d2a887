/*
 * Builds one TaskGroupDao and one TaskDao over the given database, each configured from its
 * class's Properties. It then registers both, so the session's generic entity calls reach the
 * matching DAO for TaskGroup and Task.
 */
package kiwi.framework.downloader.manager.db;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import kiwi.framework.downloader.manager.entity.Task;
import kiwi.framework.downloader.manager.entity.TaskGroup;

/**
 * The downloader's two DAOs over one database. No identity scope: every load reads the row.
 */
public class DaoSession extends AbstractDaoSession {

    private final TaskGroupDao taskGroupDao;
    private final TaskDao taskDao;

    public DaoSession(Database db) {
        super(db);
        // TaskGroupDao also keeps a reference to this session, which it hands to the groups it
        // attaches.
        taskGroupDao = new TaskGroupDao(new DaoConfig(db, TaskGroupDao.class), this);
        taskDao = new TaskDao(new DaoConfig(db, TaskDao.class), this);
        registerDao(TaskGroup.class, taskGroupDao);
        registerDao(Task.class, taskDao);
    }

    public TaskGroupDao getTaskGroupDao() {
        return taskGroupDao;
    }

    public TaskDao getTaskDao() {
        return taskDao;
    }
}
