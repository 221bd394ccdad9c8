/*
 * Serializable profile record nested in AttentionUserBean; the follower list reads only username
 * and avatar from it and treats both as optional.
 */
package com.brameria.supercommunity.message.bean;

import java.io.Serializable;

public class AttentionUserBean_userbean implements Serializable{

	private static final long serialVersionUID = -3142802327985744653L;
	public String uid;
	public String mobile;
	public String pwd;
	public String username;
	public String type;
	public String sex;
	public String avatar;	
	public String intitime;
	public String overduetime;
	public String captcha;
	public String contryCode;
	

}
