/*
 * Maps SysFavorsData entities to the SYS_FAVORS_DATA SQLite table for greenDAO, which calls these
 * overrides when it inserts, updates or loads rows. Four places share one column order and must
 * agree: the Properties ordinals, the CREATE TABLE column list, the bind indexes in both
 * bindValues overloads and the cursor offsets in both readEntity overloads. The table has no
 * primary key, so the key type is Void and every key method reports no key. createTable and
 * dropTable are static and work on a Database directly, without a DAO instance.
 */
package com.oblevel.app.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.oblevel.app.ui.data.SysFavorsData;

import app.db.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SYS_FAVORS_DATA".
*/
public class SysFavorsDataDao extends AbstractDao<SysFavorsData, Void> {

    public static final String TABLENAME = "SYS_FAVORS_DATA";

    /**
     * Properties of entity SysFavorsData.
     */
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, field name, primary-key flag (false for all
         * nine) and column name. The ordinal is the cursor offset, and the ordinal plus one is the
         * bind index, so LEVEL is read at offset + 0 and bound at index 1.
         */
        public final static Property Level = new Property(0, int.class, "level", false, "LEVEL");
        public final static Property Min_value = new Property(1, int.class, "min_value", false, "MIN_VALUE");
        public final static Property Max_value = new Property(2, int.class, "max_value", false, "MAX_VALUE");
        public final static Property Show = new Property(3, int.class, "show", false, "SHOW");
        public final static Property Image = new Property(4, String.class, "image", false, "IMAGE");
        public final static Property Title_image = new Property(5, String.class, "title_image", false, "TITLE_IMAGE");
        public final static Property Back_image = new Property(6, String.class, "back_image", false, "BACK_IMAGE");
        public final static Property Content_image = new Property(7, String.class, "content_image", false, "CONTENT_IMAGE");
        public final static Property Content1 = new Property(8, String.class, "content1", false, "CONTENT1");
    }

    public SysFavorsDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does not raise an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SYS_FAVORS_DATA\" (" + //
                "\"LEVEL\" INTEGER NOT NULL ," + // 0: level
                "\"MIN_VALUE\" INTEGER NOT NULL ," + // 1: min_value
                "\"MAX_VALUE\" INTEGER NOT NULL ," + // 2: max_value
                "\"SHOW\" INTEGER NOT NULL ," + // 3: show
                "\"IMAGE\" TEXT," + // 4: image
                "\"TITLE_IMAGE\" TEXT," + // 5: title_image
                "\"BACK_IMAGE\" TEXT," + // 6: back_image
                "\"CONTENT_IMAGE\" TEXT," + // 7: content_image
                "\"CONTENT1\" TEXT);"); // 8: content1
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a table that is absent does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYS_FAVORS_DATA\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, SysFavorsData entity) {
        // Clearing first matters because a null string field is skipped below, and clearBindings
        // leaves that parameter NULL instead of keeping a value bound for an earlier entity.
        stmt.clearBindings();
        // The four int columns are NOT NULL, so they are bound unconditionally.
        stmt.bindLong(1, entity.level);
        stmt.bindLong(2, entity.min_value);
        stmt.bindLong(3, entity.max_value);
        stmt.bindLong(4, entity.show);

        String image = entity.image;
        // A null image is left unbound and stored as NULL; the other four text columns follow the
        // same pattern.
        if (image != null) {
            stmt.bindString(5, image);
        }

        String title_image = entity.title_image;
        if (title_image != null) {
            stmt.bindString(6, title_image);
        }

        String back_image = entity.back_image;
        if (back_image != null) {
            stmt.bindString(7, back_image);
        }

        String content_image = entity.content_image;
        if (content_image != null) {
            stmt.bindString(8, content_image);
        }

        String content1 = entity.content1;
        if (content1 != null) {
            stmt.bindString(9, content1);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, SysFavorsData entity) {
        // Mirrors the SQLiteStatement overload step for step, so a column change has to be made in
        // both.
        stmt.clearBindings();
        stmt.bindLong(1, entity.level);
        stmt.bindLong(2, entity.min_value);
        stmt.bindLong(3, entity.max_value);
        stmt.bindLong(4, entity.show);

        String image = entity.image;
        if (image != null) {
            stmt.bindString(5, image);
        }

        String title_image = entity.title_image;
        if (title_image != null) {
            stmt.bindString(6, title_image);
        }

        String back_image = entity.back_image;
        if (back_image != null) {
            stmt.bindString(7, back_image);
        }

        String content_image = entity.content_image;
        if (content_image != null) {
            stmt.bindString(8, content_image);
        }

        String content1 = entity.content1;
        if (content1 != null) {
            stmt.bindString(9, content1);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so there is nothing to read as a key.
        return null;
    }    

    @Override
    public SysFavorsData readEntity(Cursor cursor, int offset) {
        // Reads the columns starting at offset, where this table's columns begin in the row. For
        // example, with offset 3, level comes from column 3 and content1 from column 11.
        SysFavorsData entity = new SysFavorsData( //
            cursor.getInt(offset + 0), // level
            cursor.getInt(offset + 1), // min_value
            cursor.getInt(offset + 2), // max_value
            cursor.getInt(offset + 3), // show
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // image
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // title_image
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // back_image
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // content_image
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // content1
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SysFavorsData entity, int offset) {
        // Refills an existing entity in place, using the same offsets as the constructor form
        // above.
        entity.level = cursor.getInt(offset + 0);
        entity.min_value = cursor.getInt(offset + 1);
        entity.max_value = cursor.getInt(offset + 2);
        entity.show = cursor.getInt(offset + 3);
        // isNull keeps a stored NULL as a null field rather than reading it as a string.
        entity.image = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.title_image = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.back_image = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.content_image = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.content1 = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
    }

    @Override
    public final Void updateKeyAfterInsert(SysFavorsData entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(SysFavorsData entity) {
        return null;
    }

    @Override
    public boolean hasKey(SysFavorsData entity) {
        // Always false, because no field serves as a key.
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
