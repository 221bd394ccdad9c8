/*
 * Database row for one group-send message, mapped by the xUtils ORM; mid and time are declared NOT
 * NULL columns, and id is the key column.
 */
package com.brameria.supercommunity.message.bean;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NotNull;

import java.io.Serializable;

public class SendGroupMessageListBean implements Serializable{

	private static final long serialVersionUID = -8002756274527774220L;
	@Id
	public int id;
	@NotNull
	public String mid;			//用户id	
	public String message;		//消息内容
	@NotNull
	public String time;			//消息时间;

}
