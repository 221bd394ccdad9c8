package com.brameria.supercommunity.message.dao;

import android.content.Context;

import com.brameria.supercommunity.framework.db.BaseDao;
import com.brameria.supercommunity.login.bean.UserInfo;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * Persists UserInfo rows. Every call passes DbException up to the caller.
 */
public class UserInfoDao extends BaseDao {

	public UserInfoDao(Context context) {
		super(context);
	}

	
	/**
	 * 增加一个用户信息
	 * @param bean
	 * @throws DbException
	 */
	public void insertToDB(UserInfo bean) throws DbException{
		dbUtils.save(bean);
	}
	
	/**
	 * 增加多个用户信息
	 * @throws DbException
	 */
	public void insertToDB(List<UserInfo> list) throws DbException{
		dbUtils.saveAll(list);
	}
	
	/**
	 * 查找全部的用户信息
	 * @return
	 * @throws DbException
	 */
	public List<UserInfo> findAll() throws DbException {
		return dbUtils.findAll(UserInfo.class);
	}
	
	/**
	 * 查找一个用户信息
	 * @return
	 * @throws DbException
	 */
	public UserInfo find() throws DbException {
		// Returns the first stored row, or null when the table is empty.
		UserInfo Bean = dbUtils.findFirst(UserInfo.class);
		return Bean;
	}
	
	/**
	 * 判断某个用户信息是否存在
	 * @param newId
	 * @return
	 * @throws DbException
	 */
	public boolean isExist(String newId) throws DbException {
		UserInfo bean = dbUtils.findById(UserInfo.class, newId);
		return bean != null;
	}

	/**
	 * 删除所有用户信息
	 * @throws DbException
	 */
	public boolean deleteAll() throws DbException {
		// Returns true whenever no DbException is thrown. There is no path that returns false.
		dbUtils.deleteAll(UserInfo.class);
		return true;
	}

	/**
	 * 根据title模糊查询和type查询
	 * @param likeWhat title的内容
	 * @param type 类型
	 * @return
	 * @throws DbException
	 */
	public List<UserInfo> findByName(String likeWhat, int type)
			throws DbException {
		// likeWhat is wrapped in % on both sides, so "ab" matches any title containing "ab". type
		// must match exactly.
		List<UserInfo> list = dbUtils.findAll(Selector.from(UserInfo.class)
				.where("title", "like", "%" + likeWhat + "%").and("type", "=", type));
		return list;
	}
}
