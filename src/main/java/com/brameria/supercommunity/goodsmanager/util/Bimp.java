/*
 * Static holder, shared across the app, for a temporary list of selected images and an int max
 * that starts at 0.
 */
package com.brameria.supercommunity.goodsmanager.util;

import java.util.ArrayList;

public class Bimp {
	public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>(); // 选择的图片的临时列表
	public static int max = 0;
}
