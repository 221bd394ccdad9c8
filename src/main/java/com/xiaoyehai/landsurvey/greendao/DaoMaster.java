/*
 * Binds schema version 1 to the HISTORY_USER and MESSAGE_BEAN tables. createAllTables and
 * dropAllTables create or drop both tables together. The constructor wraps the SQLiteDatabase and
 * registers both DAO classes, so each DaoSession can build them from daoConfigMap. DevOpenHelper
 * creates the tables on a new database and rebuilds them on upgrade.
 */
package com.xiaoyehai.landsurvey.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        HistoryUserDao.createTable(db, ifNotExists);
        MessageBeanDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        HistoryUserDao.dropTable(db, ifExists);
        MessageBeanDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        super(new StandardDatabase(db), SCHEMA_VERSION);
        registerDaoClass(HistoryUserDao.class);
        registerDaoClass(MessageBeanDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Like newSession(), but with a chosen identity scope; the no-argument form uses Session
     * scope.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Any version change drops both tables with IF EXISTS and recreates them empty, so
            // stored rows don't survive an upgrade.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
