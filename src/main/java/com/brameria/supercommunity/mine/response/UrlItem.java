/*
 * Holds one code and value pair from the URL list reply. Equality and hashing use itemCode alone,
 * so two items with the same code but a different itemValue or desc count as the same in a set or
 * map.
 */
package com.brameria.supercommunity.mine.response;

import java.io.Serializable;

/**
 * 项目 Url
 */
public class UrlItem implements Serializable {
	
	public String itemCode;
	public String itemValue;
	public String desc;
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// With a null itemCode the hash is 31 * 1 + 0 = 31.
		result = prime * result + ((itemCode == null) ? 0 : itemCode.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		UrlItem other = (UrlItem) obj;
		if (itemCode == null) {
			if (other.itemCode != null)
				return false;
		} else if (!itemCode.equals(other.itemCode))
			return false;
		return true;
	}
	@Override
	public String toString() {
		return "UrlItem [itemCode=" + itemCode + ", itemValue=" + itemValue
				+ ", desc=" + desc + "]";
	}

}
