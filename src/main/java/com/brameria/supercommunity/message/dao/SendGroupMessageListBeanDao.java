/*
 * Data access for stored group-send messages through the xUtils DbUtils instance inherited from
 * BaseDao. It covers single and bulk inserts, whole-table reads and deletes, an id lookup, and
 * per-user queries on mid. Every method passes DbException up to the caller.
 */
package com.brameria.supercommunity.message.dao;

import android.content.Context;

import com.brameria.supercommunity.framework.db.BaseDao;
import com.brameria.supercommunity.message.bean.SendGroupMessageListBean;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class SendGroupMessageListBeanDao extends BaseDao {

	public SendGroupMessageListBeanDao(Context context) {
		super(context);
	}

	/**
	 * 增加一个群发消息
	 * 
	 * @param bean
	 * @throws DbException
	 */
	public void insertToDB(SendGroupMessageListBean bean) throws DbException {
		dbUtils.save(bean);
	}

	/**
	 * 增加多个群发消息
	 * 
	 * @throws DbException
	 */
	public void insertToDB(List<SendGroupMessageListBean> list) throws DbException {
		dbUtils.saveAll(list);
	}

	/**
	 * 查找全部的消息
	 * 
	 * @return
	 * @throws DbException
	 */
	public List<SendGroupMessageListBean> findAll() throws DbException {
		return dbUtils.findAll(SendGroupMessageListBean.class);
	}

	/**
	 * 查找一个消息
	 * 
	 * @return
	 * @throws DbException
	 */
	public SendGroupMessageListBean find() throws DbException {
		SendGroupMessageListBean Bean = dbUtils.findFirst(SendGroupMessageListBean.class);
		return Bean;
	}

	/**
	 * 判断某个消息是否存在
	 * 
	 * @param newId
	 * @return
	 * @throws DbException
	 */
	public boolean isExist(String newId) throws DbException {
		// Existence is a lookup by primary key; a null result means no such row.
		SendGroupMessageListBean bean = dbUtils.findById(SendGroupMessageListBean.class, newId);
		return bean != null;
	}

	/**
	 * 删除所有消息
	 * 
	 * @throws DbException
	 */
	public boolean deleteAll() throws DbException {
		dbUtils.deleteAll(SendGroupMessageListBean.class);
		// Returns true whenever deleteAll completes; a failure surfaces as DbException instead of
		// false.
		return true;
	}

	/**
	 * 查询所有消息根据名字模糊查询
	 * 
	 * @param likeWhat
	 *            title的内容
	 * @param type
	 *            消息类型
	 * @return
	 * @throws DbException
	 */
	public List<SendGroupMessageListBean> findByName(String likeWhat, int type) throws DbException {
		List<SendGroupMessageListBean> list = dbUtils.findAll(Selector.from(SendGroupMessageListBean.class).where("title", "like", "%" + likeWhat + "%")
				.and("type", "=", type));
		return list;
	}

	/**
	 * 查询最新的一条数据
	 * 
	 * @param mid
	 *            用户id
	 * @return
	 * @throws DbException
	 */
	public SendGroupMessageListBean findTheNewOne(String mid) throws DbException {
		// Passing true to orderBy sorts by id descending, so findFirst yields the row with the
		// highest id for this mid, or null when there is none; a null mid is concatenated into the
		// string "null".
		SendGroupMessageListBean sysBean = dbUtils.findFirst(Selector.from(SendGroupMessageListBean.class).where("mid", "=", "" + mid)
				.orderBy("id", true));
		return sysBean;
	}

	/**
	 * 根据用户id查找消息列表
	 * 
	 * @param mid
	 * @return
	 * @throws DbException
	 */
	public List<SendGroupMessageListBean> findListByMid(String mid
			) throws DbException {
		// Uses the same filter and descending order as findTheNewOne but returns every match.
		List<SendGroupMessageListBean> list = dbUtils.findAll(Selector.from(SendGroupMessageListBean.class).where("mid", "=", "" + mid)
				.orderBy("id", true));
		// The null check lets callers iterate the result without testing for null.
		return list == null ? new ArrayList<SendGroupMessageListBean>() : list;
	}

}
