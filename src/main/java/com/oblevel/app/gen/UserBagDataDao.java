/*
 * Maps UserBagData entities to USER_BAG_DATA for greenDAO. The table has three nullable TEXT
 * columns (name, image_url and desc) followed by the NOT NULL integer gift_num, and no primary
 * key. The Properties ordinals, the CREATE TABLE column order, the bind indexes (ordinal plus one)
 * and the cursor offsets must stay aligned across createTable, both bindValues overloads and both
 * readEntity overloads. Every key method reports no key, since the key type is Void.
 */
package com.oblevel.app.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.garlenor.love.project.model.data.UserBagData;

import app.db.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "USER_BAG_DATA".
*/
public class UserBagDataDao extends AbstractDao<UserBagData, Void> {

    public static final String TABLENAME = "USER_BAG_DATA";

    /**
     * Properties of entity UserBagData.
     */
    public static class Properties {
        public final static Property Name = new Property(0, String.class, "name", false, "NAME");
        public final static Property Image_url = new Property(1, String.class, "image_url", false, "IMAGE_URL");
        public final static Property Desc = new Property(2, String.class, "desc", false, "DESC");
        /**
         * gift_num has ordinal 3, so it is bound at index 4 and read at offset + 3, after the
         * three text columns.
         */
        public final static Property Gift_num = new Property(3, int.class, "gift_num", false, "GIFT_NUM");
    }

    public UserBagDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true, so the table can be created again
        // without an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_BAG_DATA\" (" + //
                "\"NAME\" TEXT," + // 0: name
                "\"IMAGE_URL\" TEXT," + // 1: image_url
                "\"DESC\" TEXT," + // 2: desc
                "\"GIFT_NUM\" INTEGER NOT NULL );"); // 3: gift_num
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_BAG_DATA\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, UserBagData entity) {
        // Clearing first means that a null name, image_url or desc, which is not bound below, is
        // written as NULL instead of keeping a value bound for an earlier entity.
        stmt.clearBindings();

        String name = entity.name;
        if (name != null) {
            stmt.bindString(1, name);
        }

        String image_url = entity.image_url;
        if (image_url != null) {
            stmt.bindString(2, image_url);
        }

        String desc = entity.desc;
        if (desc != null) {
            stmt.bindString(3, desc);
        }
        // gift_num is NOT NULL and is always bound, whatever the string fields held.
        stmt.bindLong(4, entity.gift_num);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, UserBagData entity) {
        // Same steps as the SQLiteStatement overload, so a column change has to be made in both.
        stmt.clearBindings();

        String name = entity.name;
        if (name != null) {
            stmt.bindString(1, name);
        }

        String image_url = entity.image_url;
        if (image_url != null) {
            stmt.bindString(2, image_url);
        }

        String desc = entity.desc;
        if (desc != null) {
            stmt.bindString(3, desc);
        }
        stmt.bindLong(4, entity.gift_num);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public UserBagData readEntity(Cursor cursor, int offset) {
        // Each text column is tested with isNull so that a stored NULL gives a null field. For
        // example, with offset 0, name, image_url, desc and gift_num come from columns 0 to 3.
        UserBagData entity = new UserBagData( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // name
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // image_url
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // desc
            cursor.getInt(offset + 3) // gift_num
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserBagData entity, int offset) {
        // Refills an existing entity in place, using the same offsets as the constructor form.
        entity.name = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.image_url = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.desc = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.gift_num = cursor.getInt(offset + 3);
    }

    @Override
    public final Void updateKeyAfterInsert(UserBagData entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(UserBagData entity) {
        return null;
    }

    @Override
    public boolean hasKey(UserBagData entity) {
        // Always false, because no field is a key.
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
