/*
 * Maps SysGiftData to a three-column table with no primary key: a text label, a non-null integer
 * show, and the item list stored as a JSON string through GiftItemJson. bindValues fills insert
 * parameters 1 to 3 from the entity, and readEntity reads columns at offset+0 to offset+2, turning
 * the JSON back into a list. Both overloads of each must keep the column order of createTable. The
 * key methods report that no entity has a key.
 */
package com.oblevel.app.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.oblevel.app.ui.data.SysGiftData;

import app.db.DaoSession;
import app.util.GiftItemJson;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SYS_GIFT_DATA".
*/
public class SysGiftDataDao extends AbstractDao<SysGiftData, Void> {

    public static final String TABLENAME = "SYS_GIFT_DATA";

    /**
     * Properties of entity SysGiftData.
     */
    public static class Properties {
        /**
         * Each ordinal matches the column order in createTable and the cursor offset read in readEntity.
         */
        public final static Property Label = new Property(0, String.class, "label", false, "LABEL");
        /**
         * A primitive int, so the column is NOT NULL and bindValues binds it on every call.
         */
        public final static Property Show = new Property(1, int.class, "show", false, "SHOW");
        public final static Property Item_list = new Property(2, String.class, "item_list", false, "ITEM_LIST");
    }

    /** Converter for Item_list */
  public final GiftItemJson itemListConverter = new GiftItemJson();

    public SysGiftDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SYS_GIFT_DATA\" (" + //
                "\"LABEL\" TEXT," + // 0: label
                "\"SHOW\" INTEGER NOT NULL ," + // 1: show
                "\"ITEM_LIST\" TEXT);"); // 2: item_list
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYS_GIFT_DATA\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, SysGiftData entity) {
        // The statement may be reused; clearing first makes a null label or list stay unbound,
        // which writes NULL, instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        String label = entity.getLabel();
        if (label != null) {
            // Bind indexes are 1-based, so property ordinal 0 binds to parameter 1.
            stmt.bindString(1, label);
        }
        stmt.bindLong(2, entity.getShow());
 
        List<SysGiftData.ItemListBean> item_list = entity.getItem_list();
        if (item_list != null) {
            // The list is stored as JSON text; a null list leaves the column NULL.
            stmt.bindString(3, itemListConverter.toJson(item_list));
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, SysGiftData entity) {
        // Binds the same parameters in the same order as the one above; both must change together with
        // the column list.
        stmt.clearBindings();
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(1, label);
        }
        stmt.bindLong(2, entity.getShow());
 
        List<SysGiftData.ItemListBean> item_list = entity.getItem_list();
        if (item_list != null) {
            stmt.bindString(3, itemListConverter.toJson(item_list));
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The key type is Void, so there is no key column to read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public SysGiftData readEntity(Cursor cursor, int offset) {
        // NULL columns map to null without calling fromJson; show uses getInt directly because its
        // column is NOT NULL.
        SysGiftData entity = new SysGiftData( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // label
            cursor.getInt(offset + 1), // show
            cursor.isNull(offset + 2) ? null : itemListConverter.fromJson(cursor.getString(offset + 2)) // item_list
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SysGiftData entity, int offset) {
        // Overwrites the fields of an existing entity instead of building a new one, using the
        // same offsets as the constructor form.
        entity.label = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.show = cursor.getInt(offset + 1);
        entity.item_list = cursor.isNull(offset + 2) ? null : itemListConverter.fromJson(cursor.getString(offset + 2));
    }
    
    /** @inheritdoc */
    @Override
    public final Void updateKeyAfterInsert(SysGiftData entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(SysGiftData entity) {
        return null;
    }

    @Override
    public boolean hasKey(SysGiftData entity) {
        // With no primary key, no entity ever counts as having one.
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Reports to greenDAO that entities of this type can be updated.
        return true;
    }
    
}
