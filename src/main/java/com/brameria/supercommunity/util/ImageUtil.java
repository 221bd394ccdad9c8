/*
 * Decodes an image at reduced resolution: bounds first, then a power-of-two sample size aimed at
 * 480x800 from BitmapUtil.
 */
package com.brameria.supercommunity.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileNotFoundException;

public class ImageUtil {

	/** 读取图片并按比例缩小到约480x800以内 */
	public static Bitmap compressImage(String filePath) throws FileNotFoundException {
		// A null or missing path fails as FileNotFoundException before any decoding.
		if (filePath == null || !new File(filePath).exists()) {
			throw new FileNotFoundException(filePath);
		}
		return getSmallBitmap(filePath);
	}

	public static Bitmap getSmallBitmap(String filePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 480, 800);
		options.inJustDecodeBounds = false;
		// The sample size only halves while both sides stay at or above the target, so a 2000x3000
		// file decodes at 1000x1500.
		return BitmapFactory.decodeFile(filePath, options);
	}
}
