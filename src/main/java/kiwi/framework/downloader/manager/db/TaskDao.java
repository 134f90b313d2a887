/*
 * Maps Task entities to rows of the TASK table for greenDAO. createTable defines the columns,
 * bindValues writes an entity into a statement, and readEntity fills an entity back from a cursor.
 * Column positions must stay in step across all three: binding index n matches Properties ordinal
 * n-1 and cursor column offset+(n-1). The key is the autoincrement _id, copied into the entity
 * after each insert.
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

import kiwi.framework.downloader.manager.entity.Task;

/**
 * DAO of TASK, one row per part of a download; BASE_URL is the TASK_GROUP url (greenDAO 3,
 * written by hand).
 */
public class TaskDao extends AbstractDao<Task, Long> {

    public static final String TABLENAME = "TASK";

    /** Read by greenDAO's DaoConfig through reflection. */
    public static class Properties {
        /**
         * Ordinals follow the column order in createTable. Id is the primary key and maps to
         * SQLite's _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BaseUrl = new Property(1, String.class, "baseUrl", false, "BASE_URL");
        public final static Property DownloadUrl = new Property(2, String.class, "downloadUrl", false, "DOWNLOAD_URL");
        public final static Property Index = new Property(3, int.class, "index", false, "INDEX");
        public final static Property ParentPath = new Property(4, String.class, "parentPath", false, "PARENT_PATH");
        public final static Property FileName = new Property(5, String.class, "fileName", false, "FILE_NAME");
        public final static Property Total = new Property(6, Long.class, "total", false, "TOTAL");
        public final static Property Current = new Property(7, Long.class, "current", false, "CURRENT");
        public final static Property DownloadStatus = new Property(8, int.class, "downloadStatus", false, "DOWNLOAD_STATUS");
    }

    public TaskDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    static void createTable(Database db) {
        // Quoting the names lets INDEX, a SQL keyword, serve as a column name. INDEX and
        // DOWNLOAD_STATUS are NOT NULL because their fields are primitive ints, while the other
        // columns take the null values of object fields.
        db.execSQL("CREATE TABLE IF NOT EXISTS \"TASK\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, \"BASE_URL\" TEXT, "
                + "\"DOWNLOAD_URL\" TEXT, \"INDEX\" INTEGER NOT NULL, \"PARENT_PATH\" TEXT, \"FILE_NAME\" TEXT, "
                + "\"TOTAL\" INTEGER, \"CURRENT\" INTEGER, \"DOWNLOAD_STATUS\" INTEGER NOT NULL)");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, Task entity) {
        // The statement is reused, and null fields below are skipped rather than bound. Clearing
        // first makes those fields NULL instead of leaving the previous entity's values in place.
        stmt.clearBindings();
        if (entity.getId() != null) {
            // With no id, the _id slot stays NULL, so SQLite assigns the next autoincrement value
            // on insert.
            stmt.bindLong(1, entity.getId());
        }
        if (entity.getBaseUrl() != null) {
            stmt.bindString(2, entity.getBaseUrl());
        }
        if (entity.getDownloadUrl() != null) {
            stmt.bindString(3, entity.getDownloadUrl());
        }
        // Primitive fields are bound every time, matching their NOT NULL columns.
        stmt.bindLong(4, entity.getIndex());
        if (entity.getParentPath() != null) {
            stmt.bindString(5, entity.getParentPath());
        }
        if (entity.getFileName() != null) {
            stmt.bindString(6, entity.getFileName());
        }
        if (entity.getTotal() != null) {
            stmt.bindLong(7, entity.getTotal());
        }
        if (entity.getCurrent() != null) {
            stmt.bindLong(8, entity.getCurrent());
        }
        stmt.bindLong(9, entity.getDownloadStatus());
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Task entity) {
        // Wraps the raw statement and reuses the DatabaseStatement form, so both paths bind the
        // same way.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's span in the cursor row; a NULL key reads as
        // null.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected Task readEntity(Cursor cursor, int offset) {
        Task entity = new Task();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, Task entity, int offset) {
        // offset is where this entity's columns begin in the cursor row, so TASK column n sits at
        // offset+n. The two primitive columns are read with getInt directly, because they cannot
        // be NULL.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setBaseUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDownloadUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIndex(cursor.getInt(offset + 3));
        entity.setParentPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFileName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTotal(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setCurrent(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setDownloadStatus(cursor.getInt(offset + 8));
    }

    @Override
    protected Long updateKeyAfterInsert(Task entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so later updates and deletes target
        // the same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(Task entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean hasKey(Task entity) {
        return entity.getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
