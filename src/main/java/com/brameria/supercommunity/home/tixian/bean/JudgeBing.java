/*
 * Models the resultdata object that JudgeBingParser binds: an isCard integer and the BingCard in
 * result.
 */
package com.brameria.supercommunity.home.tixian.bean;

import java.io.Serializable;

public class JudgeBing implements Serializable {

	public int isCard;
	/**
	 * Stays null when the JSON carries no result object.
	 */
	public BingCard result;
	@Override
	public String toString() {
		return "JudgeBing [isCard=" + isCard + ", result=" + result + "]";
	}
	
	

}
