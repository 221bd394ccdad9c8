/*
 * Serializable record of one follow relation: its ids, the follow time, and a nested user whose
 * avatar and name the list row shows.
 */
package com.brameria.supercommunity.message.bean;

import java.io.Serializable;

public class AttentionUserBean implements Serializable{
	
	private static final long serialVersionUID = 3838062126384848660L;
	public String id;
	public String uid;
	public String sid;
	public String attentionTime;
	public AttentionUserBean_userbean user;
	

}
