/*
 * Base class that hands each subclass a DbUtils handle on one shared local database file.
 */
package com.brameria.supercommunity.framework.db;

import android.content.Context;

import com.lidroid.xutils.DbUtils;

/**
 * 数据库操作基类：子类通过dbUtils读写本地数据库
 */
public class BaseDao {

	private static final String DB_NAME = "supercommunity.db";

	protected DbUtils dbUtils;

	public BaseDao(Context context) {
		// Each new BaseDao calls DbUtils.create with the same file name, so all subclasses read
		// and write the same database.
		dbUtils = DbUtils.create(context, DB_NAME);
	}
}
