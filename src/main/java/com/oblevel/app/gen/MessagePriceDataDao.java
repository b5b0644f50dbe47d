/*
 * Maps MessagePriceData to the MESSAGE_PRICE_DATA table for greenDAO. createTable and dropTable
 * manage the table. bindValues writes an entity's three ints into a statement, and readEntity
 * builds or refills an entity from a cursor. The table has no primary key, so every key method
 * returns null or false and rows can't be found, updated or deleted by key.
 */
package com.oblevel.app.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.oblevel.app.ui.data.MessagePriceData;

import app.db.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "MESSAGE_PRICE_DATA".
*/
public class MessagePriceDataDao extends AbstractDao<MessagePriceData, Void> {

    public static final String TABLENAME = "MESSAGE_PRICE_DATA";

    /**
     * Properties of entity MessagePriceData.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 must match the column order in createTable and the cursor offsets in
         * readEntity; reorder all three together.
         */
        public final static Property Price = new Property(0, int.class, "price", false, "PRICE");
        public final static Property Need_level = new Property(1, int.class, "need_level", false, "NEED_LEVEL");
        public final static Property MsgType = new Property(2, int.class, "msgType", false, "MSG_TYPE");
    }

    public MessagePriceDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a call on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_PRICE_DATA\" (" + //
                "\"PRICE\" INTEGER NOT NULL ," + // 0: price
                "\"NEED_LEVEL\" INTEGER NOT NULL ," + // 1: need_level
                "\"MSG_TYPE\" INTEGER NOT NULL );"); // 2: msgType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_PRICE_DATA\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, MessagePriceData entity) {
        // The statement is reused from row to row, so old bindings are cleared before this
        // entity's values go in.
        stmt.clearBindings();
        // SQLite bind indexes start at 1, so price binds to 1 while it is read back from offset +
        // 0.
        stmt.bindLong(1, entity.price);
        stmt.bindLong(2, entity.need_level);
        stmt.bindLong(3, entity.msgType);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, MessagePriceData entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.price);
        stmt.bindLong(2, entity.need_level);
        stmt.bindLong(3, entity.msgType);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no key column there is nothing to read.
        return null;
    }    

    @Override
    public MessagePriceData readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row; with offset 0, price reads
        // column 0, need_level 1 and msgType 2.
        MessagePriceData entity = new MessagePriceData( //
            cursor.getInt(offset + 0), // price
            cursor.getInt(offset + 1), // need_level
            cursor.getInt(offset + 2) // msgType
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MessagePriceData entity, int offset) {
        entity.price = cursor.getInt(offset + 0);
        entity.need_level = cursor.getInt(offset + 1);
        entity.msgType = cursor.getInt(offset + 2);
    }

    /**
     * rowId is ignored because the entity has no key field to set.
     */
    @Override
    public final Void updateKeyAfterInsert(MessagePriceData entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(MessagePriceData entity) {
        return null;
    }

    @Override
    public boolean hasKey(MessagePriceData entity) {
        // Always false, since the entity has no key.
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // isEntityUpdateable returns true even though the entity has no key.
        return true;
    }
    
}
