/*
 * Serializable holder of a wallet's money, withdrawals, total income, shop id and comment, with
 * all amounts kept as strings.
 */
package com.brameria.supercommunity.home.bean;

import java.io.Serializable;

public class WalletBean  implements Serializable  {
	private static final long serialVersionUID = 8706704903848544382L;
	
	public String 	comment ;
	public String  lastmodify ;
	public String  money ;
	public String  withdrawals ;
	public String  total_income ;
	public String  sid ;
	public String  id ;
}
