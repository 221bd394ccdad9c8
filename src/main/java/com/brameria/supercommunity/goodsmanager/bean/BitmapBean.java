/*
 * Serializable holder that pairs a Bitmap with a string id and prints both fields.
 */
package com.brameria.supercommunity.goodsmanager.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

@SuppressWarnings("serial")
public class BitmapBean implements Serializable
{
	public Bitmap bitmap;
	public String bitid;

	@Override
	public String toString()
	{
		return "BitmapBean [bitmap=" + bitmap + ", bitid=" + bitid + "]";
	}

}
