/*
 * Builds one DAO per table on a shared Database, each with its own DaoConfig, and registers each
 * against its entity class, so that AbstractDaoSession's generic methods find the DAO by the
 * entity's type. Getters hand out the same DAO instances. The static createAllTables and
 * dropAllTables run each DAO's DDL for the seven tables in a fixed order without needing a
 * session; the caller picks whether IF NOT EXISTS or IF EXISTS applies.
 */
package app.db;

import com.garlenor.love.project.model.data.UserBagData;
import com.oblevel.app.gen.MessagePriceDataDao;
import com.oblevel.app.gen.SysCharmLevelDataDao;
import com.oblevel.app.gen.SysFavorsDataDao;
import com.oblevel.app.gen.SysGiftDataDao;
import com.oblevel.app.gen.SysPrivateGiftCntDao;
import com.oblevel.app.gen.SysWealthLevelDataDao;
import com.oblevel.app.gen.UserBagDataDao;
import com.oblevel.app.ui.data.MessagePriceData;
import com.oblevel.app.ui.data.SysCharmLevelData;
import com.oblevel.app.ui.data.SysFavorsData;
import com.oblevel.app.ui.data.SysGiftData;
import com.oblevel.app.ui.data.SysPrivateGiftCnt;
import com.oblevel.app.ui.data.SysWealthLevelData;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The greenDAO session over the local tables that GetSysData and the bag fill: gifts, gift
 * counts, message prices, wealth, charm and favors levels, and the user's bag. The tables have no
 * key, so no identity scope caches their rows.
 */
public class DaoSession extends AbstractDaoSession {
    public static final int SCHEMA_VERSION = 1;

    /**
     * Each DAO is created once per session and shared by every caller of its getter.
     */
    private final SysGiftDataDao giftDao;
    private final SysPrivateGiftCntDao privateGiftCntDao;
    private final MessagePriceDataDao messagePriceDao;
    private final SysWealthLevelDataDao wealthLevelDao;
    private final SysCharmLevelDataDao charmLevelDao;
    private final SysFavorsDataDao favorsDao;
    private final UserBagDataDao bagDao;

    public DaoSession(Database db) {
        super(db);
        // Each DAO gets its own config from config(), which holds the table details for that DAO
        // class.
        giftDao = new SysGiftDataDao(config(db, SysGiftDataDao.class), this);
        privateGiftCntDao = new SysPrivateGiftCntDao(config(db, SysPrivateGiftCntDao.class), this);
        messagePriceDao = new MessagePriceDataDao(config(db, MessagePriceDataDao.class), this);
        wealthLevelDao = new SysWealthLevelDataDao(config(db, SysWealthLevelDataDao.class), this);
        charmLevelDao = new SysCharmLevelDataDao(config(db, SysCharmLevelDataDao.class), this);
        favorsDao = new SysFavorsDataDao(config(db, SysFavorsDataDao.class), this);
        bagDao = new UserBagDataDao(config(db, UserBagDataDao.class), this);
        // AbstractDaoSession looks up the DAO by the entity's class for insert, update, load and
        // the like, so an entity class left unregistered here fails at that lookup.
        registerDao(SysGiftData.class, giftDao);
        registerDao(SysPrivateGiftCnt.class, privateGiftCntDao);
        registerDao(MessagePriceData.class, messagePriceDao);
        registerDao(SysWealthLevelData.class, wealthLevelDao);
        registerDao(SysCharmLevelData.class, charmLevelDao);
        registerDao(SysFavorsData.class, favorsDao);
        registerDao(UserBagData.class, bagDao);
    }

    private static DaoConfig config(Database db, Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>> daoClass) {
        DaoConfig config = new DaoConfig(db, daoClass);
        // With IdentityScopeType.None every load builds new objects, and no cache has to be
        // cleared or kept in step after raw SQL changes.
        config.initIdentityScope(IdentityScopeType.None);
        return config;
    }

    /** Creates every table of this schema. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true this can run again on a database that already has these tables
        // without failing.
        SysGiftDataDao.createTable(db, ifNotExists);
        SysPrivateGiftCntDao.createTable(db, ifNotExists);
        MessagePriceDataDao.createTable(db, ifNotExists);
        SysWealthLevelDataDao.createTable(db, ifNotExists);
        SysCharmLevelDataDao.createTable(db, ifNotExists);
        SysFavorsDataDao.createTable(db, ifNotExists);
        UserBagDataDao.createTable(db, ifNotExists);
    }

    /** Drops every table of this schema. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // The rows go with the tables; createAllTables on the same db brings back empty ones.
        SysGiftDataDao.dropTable(db, ifExists);
        SysPrivateGiftCntDao.dropTable(db, ifExists);
        MessagePriceDataDao.dropTable(db, ifExists);
        SysWealthLevelDataDao.dropTable(db, ifExists);
        SysCharmLevelDataDao.dropTable(db, ifExists);
        SysFavorsDataDao.dropTable(db, ifExists);
        UserBagDataDao.dropTable(db, ifExists);
    }

    /**
     * Each getter returns the DAO made in the constructor, not a new one.
     */
    public SysGiftDataDao getGiftDao() {
        return giftDao;
    }

    public SysPrivateGiftCntDao getPrivateGiftCntDao() {
        return privateGiftCntDao;
    }

    public MessagePriceDataDao getMessagePriceDao() {
        return messagePriceDao;
    }

    public SysWealthLevelDataDao getWealthLevelDao() {
        return wealthLevelDao;
    }

    public SysCharmLevelDataDao getCharmLevelDao() {
        return charmLevelDao;
    }

    public SysFavorsDataDao getFavorsDao() {
        return favorsDao;
    }

    public UserBagDataDao getBagDao() {
        return bagDao;
    }
}
