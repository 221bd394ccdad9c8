/*
 * Serializable holder for one bill or payment record. Every field is a public string, including
 * amount fields such as money, surplus and chargemoney, so callers do any parsing or formatting.
 * The fields cover ids, the order number, bank and payment details, status fields and several time
 * strings.
 */
package com.brameria.supercommunity.home.bean;

import java.io.Serializable;

public class HomeBillsBean  implements Serializable {
 
	private static final long serialVersionUID = 4224970804068559385L;
	
	public String  id ;
	public String   mobile;  
	public String   surplus ;
	public String   chargemoney;
	public String   type ;
	public String   money ;
	public String   paytime ;
	public String   status ;
	public String   uid ;
	public String   instime ;
	public String   m ;
	public String   updatetime ;
	public String   mid ;
	public String   bankName;
	public String paytype;
	public String   shopname ;
	public String   orername ;
	public String   sid ;
	public String   ordernumber ;
	public String   createtime ;
	public String   receivabletime ;
	public String   payfrom ;
	public String   address;
	public String   comment ;
	public String   rbankid ;
	public String   state ;
	public String   upltime;
	public String   receivingtime ;  
}
