/*
 * Database row for one system message, mapped by xUtils; the DAO filters rows by type together
 * with mid.
 */
package com.brameria.supercommunity.message.bean;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NotNull;

import java.io.Serializable;

public class SystemMessageBean implements Serializable{

	private static final long serialVersionUID = 2676641143922957761L;
	@Id
	public int id;
	@NotNull
	public String mid;			//用户id
	public int type;			//消息类型
	public String message;		//消息内容
	@NotNull
	public String time;			//消息时间;

}
