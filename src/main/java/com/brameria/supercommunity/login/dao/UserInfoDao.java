/*
 * Reads and writes UserInfo rows through the xUtils dbUtils inherited from BaseDao. Each method is
 * a thin wrapper that passes DbException up to the caller. find returns the first stored row, or
 * null when the table is empty.
 */
package com.brameria.supercommunity.login.dao;

import android.content.Context;

import com.brameria.supercommunity.framework.db.BaseDao;
import com.brameria.supercommunity.login.bean.UserInfo;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class UserInfoDao extends BaseDao{
	public UserInfoDao(Context context) {
		super(context);
	}
	public void insertToDB(UserInfo bean) throws DbException {
		dbUtils.save(bean);
	}

	public void insertToDB(List<UserInfo> beans) throws DbException {
		dbUtils.saveAll(beans);
	}

	public List<UserInfo> findAll() throws DbException {
		return dbUtils.findAll(UserInfo.class);
	}

	public UserInfo find() throws DbException {
		UserInfo bean = dbUtils.findFirst(UserInfo.class);
		return bean;
	}

	public boolean isExist(String newId) throws DbException {
		UserInfo bean = dbUtils.findById(UserInfo.class, newId);
		// findById looks up by primary key, so this is true only when a row with that key exists.
		return bean != null ? true : false;
	}

	public boolean deleteAll() throws DbException {
		dbUtils.deleteAll(UserInfo.class);
		// Always true; a failure arrives as DbException instead.
		return true;
	}
	public List<UserInfo> findByName(String likeWhat, int type) throws DbException {
		// likeWhat is wrapped in % on both sides so it matches anywhere in the title; "ab" matches
		// "cabd". The rows must also have the exact type.
		List<UserInfo> list = dbUtils.findAll(Selector.from(UserInfo.class)
				.where("title", "like", "%" + likeWhat + "%").and("type", "=", type));
		return list;
	}
}
