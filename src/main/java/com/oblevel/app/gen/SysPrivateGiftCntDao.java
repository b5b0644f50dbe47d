/*
 * Maps SysPrivateGiftCnt entities to SYS_PRIVATE_GIFT_CNT, a single NOT NULL integer column with
 * no primary key, for greenDAO's insert, update and load calls. The one column has ordinal 0,
 * which is both its cursor offset and, plus one, its bind index. Properties, createTable, both
 * bindValues overloads and both readEntity overloads have to stay in that agreement. Every key
 * method reports that no key exists.
 */
package com.oblevel.app.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.oblevel.app.ui.data.SysPrivateGiftCnt;

import app.db.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SYS_PRIVATE_GIFT_CNT".
*/
public class SysPrivateGiftCntDao extends AbstractDao<SysPrivateGiftCnt, Void> {

    public static final String TABLENAME = "SYS_PRIVATE_GIFT_CNT";

    /**
     * Properties of entity SysPrivateGiftCnt.
     */
    public static class Properties {
        public final static Property Cnt = new Property(0, int.class, "cnt", false, "CNT");
    }

    public SysPrivateGiftCntDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true adds IF NOT EXISTS, so creating the table again does not raise an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SYS_PRIVATE_GIFT_CNT\" (" + //
                "\"CNT\" INTEGER NOT NULL );"); // 0: cnt
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYS_PRIVATE_GIFT_CNT\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, SysPrivateGiftCnt entity) {
        stmt.clearBindings();
        // cnt is NOT NULL, so it is always bound, at index 1 because SQLite parameters count from
        // 1.
        stmt.bindLong(1, entity.cnt);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, SysPrivateGiftCnt entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.cnt);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public SysPrivateGiftCnt readEntity(Cursor cursor, int offset) {
        SysPrivateGiftCnt entity = new SysPrivateGiftCnt( //
            cursor.getInt(offset + 0) // cnt
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SysPrivateGiftCnt entity, int offset) {
        // Overwrites cnt on an existing entity, reading the column at offset.
        entity.cnt = cursor.getInt(offset + 0);
    }

    @Override
    public final Void updateKeyAfterInsert(SysPrivateGiftCnt entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(SysPrivateGiftCnt entity) {
        return null;
    }

    @Override
    public boolean hasKey(SysPrivateGiftCnt entity) {
        // No field acts as a key, so no entity ever has one.
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
