/*
 * Data access for stored system messages through BaseDao's DbUtils. It parallels the group-message
 * DAO, but its per-user queries are narrowed by message type as well as mid. DbException
 * propagates from every method.
 */
package com.brameria.supercommunity.message.dao;

import android.content.Context;

import com.brameria.supercommunity.framework.db.BaseDao;
import com.brameria.supercommunity.message.bean.SystemMessageBean;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageListBeanDao  extends BaseDao{


	public SystemMessageListBeanDao(Context context) {
		super(context);
	}

	
	/**
	 * 增加一个系统消息
	 * @param bean
	 * @throws DbException
	 */
	public void insertToDB(SystemMessageBean bean) throws DbException{
		dbUtils.save(bean);
	}
	
	/**
	 * 增加多个系统消息
	 * @throws DbException
	 */
	public void insertToDB(List<SystemMessageBean> list) throws DbException{
		dbUtils.saveAll(list);
	}
	
	/**
	 * 查找全部的消息
	 * @return
	 * @throws DbException
	 */
	public List<SystemMessageBean> findAll() throws DbException {
		return dbUtils.findAll(SystemMessageBean.class);
	}
	
	/**
	 * 查找一个消息
	 * @return
	 * @throws DbException
	 */
	public SystemMessageBean find() throws DbException {
		// Takes the first row the table returns, with no ordering or filter, or null when the
		// table is empty.
		SystemMessageBean Bean = dbUtils.findFirst(SystemMessageBean.class);
		return Bean;
	}
	
	/**
	 * 判断某个消息是否存在
	 * @param newId
	 * @return
	 * @throws DbException
	 */
	public boolean isExist(String newId) throws DbException {
		SystemMessageBean bean = dbUtils.findById(SystemMessageBean.class, newId);
		return bean != null;
	}

	/**
	 * 删除所有消息
	 * @throws DbException
	 */
	public boolean deleteAll() throws DbException {
		// The return value is always true; errors arrive only as DbException.
		dbUtils.deleteAll(SystemMessageBean.class);
		return true;
	}

	/**
	 * 查询最新的一条数据
	 * @param mid 用户id
	 * @param type 消息类型
	 * @return
	 * @throws DbException
	 */
	public SystemMessageBean findTheNewOne(String mid, int type) throws DbException{
		// Both conditions must match, and ordering by id descending makes findFirst return the
		// highest-id message of that type for this user: matching ids 3, 7 and 5 yield 7.
		SystemMessageBean sysBean = dbUtils.findFirst(Selector.from(SystemMessageBean.class)
				.where("mid", "=", ""+mid).and(WhereBuilder.b("type", "=", type))
				.orderBy("id", true));
		return sysBean;
	}
	
	/**
	 * 根据用户id,消息类型查找消息列表
	 * @param mid
	 * @param type
	 * @return
	 * @throws DbException
	 */
	public List<SystemMessageBean> findListByMid(String mid, int type) throws DbException{
		List<SystemMessageBean> list = dbUtils.findAll(Selector.from(SystemMessageBean.class)
				.where("mid", "=", ""+mid).and(WhereBuilder.b("type", "=", type))
				.orderBy("id", true));
		// An empty list replaces a null result so callers can loop over it directly.
		return list == null ? new ArrayList<SystemMessageBean>():list;
	}
}
