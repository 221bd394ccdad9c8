/*
 * Holds the single card that BankCardDetailParser binds from resultdata.ResMyBankDTO, with the
 * same fields as AddBankCard.
 */
package com.brameria.supercommunity.home.tixian.bean;

import java.io.Serializable;

public class BankCardDetail implements Serializable {
	public String id;
	public String cardnum;
	public String cardname;
	/**
	 * Unlike AddBankCard, bankid is typed as a String in this class.
	 */
	public String bankid;
	public String openbank;
	public String city;
	public String bankname;
	

	/**
	 * toString prints every field except id.
	 */
	@Override
	public String toString() {
		return "AddBankCard [bankid=" + bankid + ", bankname=" + bankname
				+ ", cardname=" + cardname + ", cardnum=" + cardnum + ", city="
				+ city + ", openbank=" + openbank + "]";
	}

}
