/*
 * Keeps one helper per process, built on the application context. It creates both tables when the
 * database file is first made, and hands out a single DaoSession bound to the writable database.
 */
package kiwi.framework.downloader.manager.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;

/**
 * Opens the downloader's database (tables TASK_GROUP and TASK) once per process.
 */
public class DownloadDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "kiwi-download.db";
    private static final int DB_VERSION = 1;
    private static DownloadDbHelper instance;

    private DaoSession daoSession;

    private DownloadDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized DownloadDbHelper getInstance(Context context) {
        if (instance == null) {
            // Storing the application context means the singleton holds no reference to whichever
            // Activity or Service called first.
            instance = new DownloadDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            // getWritableDatabase opens or creates the file here, and creating it runs onCreate,
            // so both tables exist before any DAO uses the session.
            daoSession = new DaoSession(new StandardDatabase(getWritableDatabase()));
        }
        return daoSession;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Database database = new StandardDatabase(db);
        TaskGroupDao.createTable(database);
        TaskDao.createTable(database);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
