/*
 * Describes a bound card that fastjson fills by field name as the nested result object of
 * JudgeBing.
 */
package com.brameria.supercommunity.home.tixian.bean;

import java.io.Serializable;

public class BingCard implements Serializable {
	public String cardname;
	public String cardnum;
	public String city;
	public String openbank;
	public String bankname;
	public int bankid;
	/**
	 * id, bankid and relevanceid are ints, so a key missing from the JSON leaves them at 0.
	 */
	public int id;
	public int relevanceid;

	@Override
	public String toString() {
		return "BingCard [bankname=" + bankname + ", cardname=" + cardname
				+ ", cardnum=" + cardnum + ", city=" + city + ", openbank="
				+ openbank + ", bankid=" + bankid + ", id=" + id
				+ ", relevanceid=" + relevanceid + "]";
	}

}
