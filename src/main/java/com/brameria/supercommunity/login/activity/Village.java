/*
 * Serializable record for one residential community, passed between activities through a Bundle;
 * toString prints every field except vid.
 */
package com.brameria.supercommunity.login.activity;

import java.io.Serializable;

public class Village implements Serializable {
	public double distance;
	public int id;
	public int ffregionid;
	public int fregionid;
	public double lat;
	public double lng;
	public String name;
	public String citityName;
	public String vid;
	public String provinceName;//省份名称
	public int regionid;

	@Override
	public String toString() {
		return "Village [distance=" + distance + ", id=" + id
				+ ", ffregionid=" + ffregionid + ", fregionid=" + fregionid
				+ ", lat=" + lat + ", lng=" + lng + ", name=" + name
				+ ", citityName=" + citityName + ", provinceName="
				+ provinceName + ", regionid=" + regionid + "]";
	}

}
