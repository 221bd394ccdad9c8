/*
 * Holds one bank card entry that fastjson fills by field name from each element of the rgeList
 * array read by AddBankCardParser.
 */
package com.brameria.supercommunity.home.tixian.bean;

import java.io.Serializable;

public class AddBankCard implements Serializable {
	public String id;
	public String cardnum;
	public String cardname;
	/**
	 * bankid is an int here, whereas BankCardDetail keeps it as a String.
	 */
	public int bankid;
	public String openbank;
	public String city;
	public String bankname;
	

	@Override
	public String toString() {
		return "AddBankCard [bankid=" + bankid + ", bankname=" + bankname
				+ ", cardname=" + cardname + ", cardnum=" + cardnum + ", city="
				+ city + ", openbank=" + openbank + "]";
	}

}
