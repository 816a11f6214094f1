/*
 * Sets up greenDAO for schema version 1 with two entity DAOs. The constructor registers their
 * classes, which fills the daoConfigMap that every DaoSession is built from, and the static
 * helpers create or drop both tables. OpenHelper opens the database at SCHEMA_VERSION and creates
 * the tables when the database file is new.
 */
package com.ixbenex.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the master and OpenHelper. Raising it makes the open helper run its upgrade
     * path on existing databases.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // The flag adds IF NOT EXISTS; with false, a table that already exists makes the call
        // fail.
        LanChildGroupsEntityDao.createTable(db, ifNotExists);
        LanGroupsEntityDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        LanChildGroupsEntityDao.dropTable(db, ifExists);
        LanGroupsEntityDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(LanChildGroupsEntityDao.class);
        registerDaoClass(LanGroupsEntityDao.class);
    }

    public DaoSession newSession() {
        // Session scope: within one session, a row maps to a single entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // Any other IdentityScopeType chooses how the new session caches loaded entities.
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Calls createAllTables when the database is created. */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        /**
         * Abstract, so a concrete subclass is needed to open the database.
         */
        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // onCreate runs only for a newly created database, so a plain CREATE TABLE never meets
            // existing tables here.
            createAllTables(db, false);
        }
    }
}
