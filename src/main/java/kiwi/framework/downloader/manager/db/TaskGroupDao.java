/*
 * Maps TaskGroup entities to TASK_GROUP rows, with the same column-order scheme as TaskDao but
 * keyed by the url text instead of a generated id. bindString skips null strings, and because
 * clearBindings runs first, those columns are stored as NULL. attachEntity gives each group it
 * handles this DAO's session through __setDaoSession.
 */
package kiwi.framework.downloader.manager.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import kiwi.framework.downloader.manager.entity.TaskGroup;

/**
 * DAO of TASK_GROUP, one row per download keyed by its url (greenDAO 3, written by hand).
 */
public class TaskGroupDao extends AbstractDao<TaskGroup, String> {

    public static final String TABLENAME = "TASK_GROUP";

    /** Read by greenDAO's DaoConfig through reflection. */
    public static class Properties {
        public final static Property Url = new Property(0, String.class, "url", true, "URL");
        public final static Property FileName = new Property(1, String.class, "fileName", false, "FILE_NAME");
        public final static Property ParentPath = new Property(2, String.class, "parentPath", false, "PARENT_PATH");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property Remark = new Property(4, String.class, "remark", false, "REMARK");
        public final static Property DownloadStatus = new Property(5, int.class, "downloadStatus", false, "DOWNLOAD_STATUS");
    }

    private final DaoSession daoSession;

    public TaskGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    static void createTable(Database db) {
        // URL is a TEXT primary key declared NOT NULL. Inserting a second group with the same url
        // therefore fails instead of adding a row, and a group with a null url cannot be stored.
        db.execSQL("CREATE TABLE IF NOT EXISTS \"TASK_GROUP\" (\"URL\" TEXT PRIMARY KEY NOT NULL, \"FILE_NAME\" TEXT, "
                + "\"PARENT_PATH\" TEXT, \"TYPE\" INTEGER NOT NULL, \"REMARK\" TEXT, \"DOWNLOAD_STATUS\" INTEGER NOT NULL)");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, TaskGroup entity) {
        // Clearing first stores each skipped null string as NULL instead of the value from the
        // previous binding.
        stmt.clearBindings();
        bindString(stmt, 1, entity.getUrl());
        bindString(stmt, 2, entity.getFileName());
        bindString(stmt, 3, entity.getParentPath());
        // type and downloadStatus are ints and are always bound, matching their NOT NULL columns.
        stmt.bindLong(4, entity.getType());
        bindString(stmt, 5, entity.getRemark());
        stmt.bindLong(6, entity.getDownloadStatus());
    }

    /**
     * Leaves the slot unbound when value is null; after clearBindings, an unbound slot means NULL.
     */
    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, TaskGroup entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    protected TaskGroup readEntity(Cursor cursor, int offset) {
        TaskGroup entity = new TaskGroup();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, TaskGroup entity, int offset) {
        // Offsets follow column order, from URL at offset through DOWNLOAD_STATUS at offset+5.
        entity.setUrl(cursor.isNull(offset) ? null : cursor.getString(offset));
        entity.setFileName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setParentPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setRemark(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDownloadStatus(cursor.getInt(offset + 5));
    }

    @Override
    protected void attachEntity(TaskGroup entity) {
        super.attachEntity(entity);
        // Runs greenDAO's own attach step first, then gives the entity this DAO's session.
        entity.__setDaoSession(daoSession);
    }

    @Override
    protected String updateKeyAfterInsert(TaskGroup entity, long rowId) {
        // The key is the url the caller set, not SQLite's row id, so rowId is not used and the
        // entity is returned unchanged.
        return entity.getUrl();
    }

    @Override
    protected String getKey(TaskGroup entity) {
        return entity != null ? entity.getUrl() : null;
    }

    @Override
    protected boolean hasKey(TaskGroup entity) {
        // A group counts as having a key only once its url is set.
        return entity.getUrl() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
