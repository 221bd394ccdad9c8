/*
 * Stores and looks up MessageBean contact records through the DAO of the second greenDAO session
 * held by MyApplication. insert builds a record from its four strings and writes it. The two
 * queries filter the same table, either by the other field or by chatid.
 */
package com.brameria.supercommunity.utils;

import com.brameria.supercommunity.MyApplication;
import com.brameria.supercommunity.bean.MessageBean;
import com.xiaoyehai.landsurvey.greendao.MessageBeanDao;

import java.util.List;

public class UtilsDao {
    /**
     * 插入或替换用户信息
     */
    public static void insert(String name,String pic,String uid,String other){
        MessageBean messageBean = new MessageBean();
        messageBean.setName(name);
        messageBean.setImg(pic);
        messageBean.setChatid(uid);
        messageBean.setOther(other);
        // insertOrReplace overwrites a row with the same key instead of failing, so repeating a
        // call updates that record.
        MyApplication.getDaoSession2().getMessageBeanDao().insertOrReplace(messageBean);

    }

    /**
     * 根据other查询联系人
     */
    public static List<MessageBean> query(String other){
        // Returns every matching row; the list is empty when none match.
        List<MessageBean> list = MyApplication.getDaoSession2().getMessageBeanDao()
                .queryBuilder().where(MessageBeanDao.Properties.Other.eq(other)).list();
        return list;
    }

    /**
     * 根据chatid查询用户信息
     */
    public static List<MessageBean> querybyuid(String chatid){
        List<MessageBean> list = MyApplication.getDaoSession2().getMessageBeanDao()
                .queryBuilder().where(MessageBeanDao.Properties.Chatid.eq(chatid)).list();
        return list;
    }

}
