/*
 * Holds a file path for a photo. Two PhotoBeans are equal when their path strings are equal, so
 * list lookups such as contains match by path.
 */
package com.brameria.supercommunity.goodsmanager.bean;

import java.io.Serializable;

public class PhotoBean implements Serializable
{
	public String path;

	@Override
	public boolean equals(Object obj)
	{
		boolean result = false;
		if (this == obj)
		{
			result = true;
		}
		else if(obj != null && obj instanceof PhotoBean){
			PhotoBean photo = (PhotoBean) obj;
			result = this.path.equals(photo.path);
		}
		return result;
	}

	@Override
	public String toString()
	{
		return "PhotoBean [path=" + path + "]";
	}

}
