/*
 * Maps User objects to rows of the SQLite table USER through greenDAO's AbstractDao, keyed by a
 * Long id. Columns stay in the order id, account, password: the Properties ordinals 0 to 2, the
 * createTable column list, the bind indices 1 to 3 and the cursor offsets +0 to +2 all follow it
 * and must change together. After an insert, updateKeyAfterInsert copies the new row id back into
 * the entity.
 */
package com.brameria.supercommunity.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xiaoyehai.landsurvey.greendao.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

@SuppressWarnings({"unused", "unchecked", "deprecation"})
public class UserDao extends AbstractDao<User, Long> {

	// Must match the quoted table name used by createTable and dropTable.
	public static final String TABLENAME = "USER";

	
	/**
	 * Properties of entity User.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		
		/**
		 * The true flag marks id as the primary key; its column is _id, not ID.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
		public final static Property Password = new Property(2, String.class, "password", false, "PASSWORD");
	};


	public UserDao(DaoConfig config) {
		super(config);
	}
	
	public UserDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		// When _id is null on insert, INTEGER PRIMARY KEY AUTOINCREMENT lets SQLite assign a new
		// row id that is never reused.
		db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
				"\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
				"\"ACCOUNT\" TEXT," + // 1: account
				"\"PASSWORD\" TEXT);"); // 2: password
	}

	/** Drops the underlying database table. */
	public static void dropTable(Database db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
		db.execSQL(sql);
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, User entity) {
		// Resets every parameter to NULL first, so a null field skipped below is stored as NULL
		// rather than a value left from an earlier bind.
		stmt.clearBindings();
 
		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}
 
		String account = entity.getAccount();
		if (account != null) {
			stmt.bindString(2, account);
		}
 
		String password = entity.getPassword();
		if (password != null) {
			stmt.bindString(3, password);
		}
	}

	// Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement; keep both
	// in step.
	@Override
	protected final void bindValues(SQLiteStatement stmt, User entity) {
		stmt.clearBindings();
 
		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}
 
		String account = entity.getAccount();
		if (account != null) {
			stmt.bindString(2, account);
		}
 
		String password = entity.getPassword();
		if (password != null) {
			stmt.bindString(3, password);
		}
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		// Offset is where this entity's columns start; with offset 3, id is read from column 3.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}    

	/** @inheritdoc */
	@Override
	public User readEntity(Cursor cursor, int offset) {
		User entity = new User( //
			cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
			cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account
			cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // password
		);
		return entity;
	}
     
	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, User entity, int offset) {
		// Refills an existing instance instead of allocating a new one.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setPassword(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
	}
	
	@Override
	protected final Long updateKeyAfterInsert(User entity, long rowId) {
		// The rowId SQLite returned becomes the entity's id and its key.
		entity.setId(rowId);
		return rowId;
	}
	
	@Override
	public Long getKey(User entity) {
		if(entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	@Override
	public boolean hasKey(User entity) {
		// Unlike getKey, this needs a non-null entity.
		return entity.getId() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}
	
}
