/*
 * Serializable holder of one client evaluation: ids, star rating, post time, text and mobile, all
 * kept as strings.
 */
package com.brameria.supercommunity.home.bean;

import java.io.Serializable;

public class ClientEvaluationBean  implements Serializable {
 
	private static final long serialVersionUID = 8911398395102425645L;
	
	public String id;
	public String sid;
	public String uid;
	public String star;
	public String postTime;
	public String content;
	public String mobile;
	

}
