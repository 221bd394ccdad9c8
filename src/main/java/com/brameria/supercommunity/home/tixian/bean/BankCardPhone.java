/*
 * Carries the phone value that BankCardPhoneParser binds from the reply's resultdata object.
 */
package com.brameria.supercommunity.home.tixian.bean;

import java.io.Serializable;

public class BankCardPhone implements Serializable {
	public String phone;

	@Override
	public String toString() {
		return "BankCardPhone [phone=" + phone + "]";
	}
	
	

}
