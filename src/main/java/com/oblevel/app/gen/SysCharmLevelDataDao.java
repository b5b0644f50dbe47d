/*
 * Maps SysCharmLevelData to the SYS_CHARM_LEVEL_DATA table for greenDAO, in the same way as the
 * message-price DAO. createTable and dropTable manage the table. bindValues writes level,
 * min_value and max_value into a statement, and readEntity builds or refills an entity from a
 * cursor. Without a primary key, every key method returns null or false, so rows can't be found,
 * updated or deleted by key.
 */
package com.oblevel.app.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.oblevel.app.ui.data.SysCharmLevelData;

import app.db.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SYS_CHARM_LEVEL_DATA".
*/
public class SysCharmLevelDataDao extends AbstractDao<SysCharmLevelData, Void> {

    public static final String TABLENAME = "SYS_CHARM_LEVEL_DATA";

    /**
     * Properties of entity SysCharmLevelData.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 follow the column order of createTable and the cursor offsets; keep all
         * of them in step.
         */
        public final static Property Level = new Property(0, int.class, "level", false, "LEVEL");
        public final static Property Min_value = new Property(1, int.class, "min_value", false, "MIN_VALUE");
        public final static Property Max_value = new Property(2, int.class, "max_value", false, "MAX_VALUE");
    }

    public SysCharmLevelDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating over an existing table is a no-op instead of an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // All three columns are NOT NULL integers, matching the int fields, which can't hold null.
        db.execSQL("CREATE TABLE " + constraint + "\"SYS_CHARM_LEVEL_DATA\" (" + //
                "\"LEVEL\" INTEGER NOT NULL ," + // 0: level
                "\"MIN_VALUE\" INTEGER NOT NULL ," + // 1: min_value
                "\"MAX_VALUE\" INTEGER NOT NULL );"); // 2: max_value
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYS_CHARM_LEVEL_DATA\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, SysCharmLevelData entity) {
        // Old bindings are cleared so a reused statement starts empty for this entity.
        stmt.clearBindings();
        // Bind indexes start at 1: level goes to 1, min_value to 2 and max_value to 3, one above
        // their cursor offsets.
        stmt.bindLong(1, entity.level);
        stmt.bindLong(2, entity.min_value);
        stmt.bindLong(3, entity.max_value);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, SysCharmLevelData entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.level);
        stmt.bindLong(2, entity.min_value);
        stmt.bindLong(3, entity.max_value);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so the key is always null.
        return null;
    }    

    @Override
    public SysCharmLevelData readEntity(Cursor cursor, int offset) {
        // offset marks this entity's first column in the row; with offset 4, level reads column 4,
        // min_value 5 and max_value 6.
        SysCharmLevelData entity = new SysCharmLevelData( //
            cursor.getInt(offset + 0), // level
            cursor.getInt(offset + 1), // min_value
            cursor.getInt(offset + 2) // max_value
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SysCharmLevelData entity, int offset) {
        // Refills an existing entity in place instead of allocating a new one, for the same three
        // columns.
        entity.level = cursor.getInt(offset + 0);
        entity.min_value = cursor.getInt(offset + 1);
        entity.max_value = cursor.getInt(offset + 2);
    }

    @Override
    public final Void updateKeyAfterInsert(SysCharmLevelData entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(SysCharmLevelData entity) {
        return null;
    }

    @Override
    public boolean hasKey(SysCharmLevelData entity) {
        // false, so greenDAO treats each entity as having no key.
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
