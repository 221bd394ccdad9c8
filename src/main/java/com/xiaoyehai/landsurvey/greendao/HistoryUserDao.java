/*
 * Maps HistoryUser objects to the HISTORY_USER table, which has an INTEGER _id key and nullable
 * ACCOUNT and PASSWORD text columns. The Properties ordinals 0, 1 and 2 match the statement bind
 * indices 1, 2 and 3 and the cursor columns offset, offset + 1 and offset + 2, so these three
 * orders must stay aligned. An inserted entity gets the row id SQLite assigns as its id.
 */
package com.xiaoyehai.landsurvey.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brameria.supercommunity.bean.HistoryUser;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class HistoryUserDao extends AbstractDao<HistoryUser, Long> {

    public static final String TABLENAME = "HISTORY_USER";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        public final static Property Password = new Property(2, String.class, "password", false, "PASSWORD");
    }

    public HistoryUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, an existing table is left as it is; "_id" as INTEGER PRIMARY KEY is
        // SQLite's rowid alias.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"HISTORY_USER\" (" +
                "\"_id\" INTEGER PRIMARY KEY ,\"ACCOUNT\" TEXT,\"PASSWORD\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HISTORY_USER\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HistoryUser entity) {
        // Clearing first makes each skipped null field bind as NULL, rather than keep a value from
        // the previous entity on a reused statement.
        stmt.clearBindings();
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        if (entity.getAccount() != null) stmt.bindString(2, entity.getAccount());
        if (entity.getPassword() != null) stmt.bindString(3, entity.getPassword());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HistoryUser entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public HistoryUser readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset, so this entity's columns may start anywhere in the
        // cursor row.
        return new HistoryUser(readKey(cursor, offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, HistoryUser entity, int offset) {
        entity.setId(readKey(cursor, offset));
        entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPassword(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(HistoryUser entity, long rowId) {
        // Writes the generated row id back into the entity, so later updates and deletes can find
        // the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HistoryUser entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(HistoryUser entity) {
        // Unlike getKey, this dereferences entity, so the argument must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
