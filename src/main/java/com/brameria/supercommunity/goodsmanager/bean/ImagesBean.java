/*
 * Holds one image address. Equality and hash code both depend only on img and treat two null
 * values as equal, so instances with the same address act as one key in sets and maps.
 */
package com.brameria.supercommunity.goodsmanager.bean;

import java.io.Serializable;

@SuppressWarnings("serial")
public class ImagesBean implements Serializable
{
	public String img;// 图片地址

	@Override
	public String toString()
	{
		return "ImagesBean [img=" + img + "]";
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + ((img == null) ? 0 : img.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ImagesBean other = (ImagesBean) obj;
		if (img == null)
		{
			if (other.img != null)
				return false;
		}
		else if (!img.equals(other.img))
			return false;
		return true;
	}
}
