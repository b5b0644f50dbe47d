package app.user.prefs;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

import app.db.DaoSession;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

/**
 * The app's local store of the server's system tables (gifts, prices, levels) and the user's bag:
 * one greenDAO session over one SQLite database, opened on first use.
 */
public class LevelDataManager {
    public static final String DB_NAME = "level_data.db";

    private static LevelDataManager instance;

    private final DaoSession session;

    private LevelDataManager(Context context) {
        session = new DaoSession(new OpenHelper(context).getWritableDb());
    }

    public static synchronized LevelDataManager getInstance() {
        if (instance == null) {
            instance = new LevelDataManager(Utils.getApp());
        }
        return instance;
    }

    public DaoSession getSession() {
        return session;
    }

    /** Creates the tables with the database; a new schema version drops and recreates them. */
    static class OpenHelper extends DatabaseOpenHelper {
        OpenHelper(Context context) {
            super(context, DB_NAME, DaoSession.SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            DaoSession.createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            DaoSession.dropAllTables(db, true);
            onCreate(db);
        }
    }
}
