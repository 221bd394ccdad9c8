/*
 * Holds a single evaluation count, kept as a string rather than a number.
 */
package com.brameria.supercommunity.home.bean;

import java.io.Serializable;

/**
 * 获取评价数量
 * 
 */
public class EvaluateNumBean implements Serializable {
	public String count;
	

}
