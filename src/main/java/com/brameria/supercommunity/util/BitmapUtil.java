/*
 * Reads, shrinks, crops and saves images on disk. Size probing decodes only the bounds and then
 * picks a power-of-two sample size, so the full decode allocates a smaller bitmap. getSmallBitmap
 * pairs ImageUtil's 480x800 decode with saveBitmap to write a JPEG copy into the temp folder. It
 * falls back to the original path when decoding or saving fails.
 */
package com.brameria.supercommunity.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import com.brameria.supercommunity.contant.Constants;

import java.io.File;
import java.io.FileOutputStream;

public class BitmapUtil {

	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int inSampleSize = 1;
		// The size doubles while the halved image still meets both targets, e.g. 2000x3000 for
		// 480x800 gives 2 (1000x1500), because 3000/4 = 750 is below 800.
		while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
			inSampleSize *= 2;
		}
		return inSampleSize;
	}

	/** 压缩图片到临时目录，返回压缩后的文件路径（失败时返回原路径） */
	public static String getSmallBitmap(String filePath) {
		Bitmap bitmap = ImageUtil.getSmallBitmap(filePath);
		if (bitmap == null) {
			return filePath;
		}
		// The copy's name is the source file name with "small_" in front, so the same source
		// always overwrites the same temp file.
		String path = Constants.FILE_PATH_TEMP + "/small_" + new File(filePath).getName();
		return saveBitmap(bitmap, path) ? path : filePath;
	}

	/** 图片宽高，如"480_800_"，用于上传文件名 */
	public static String getHandW(String filePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		return options.outWidth + "_" + options.outHeight + "_";
	}

	/** 图片旋转角度 */
	public static int readPictureDegree(String path) {
		try {
			int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/** 按宽度sizeDp(dp)缩小读取 */
	public static Bitmap getBitmap(Context context, String path, int sizeDp) {
		int size = DensityUtil.dip2px(context, sizeDp);
		return convertToBitmap(path, size, size);
	}

	/** 从中间裁成正方形 */
	public static Bitmap cropBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
		// The offsets center the square, e.g. a 400x300 bitmap gives side 300 at x=50, y=0.
		return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
	}

	public static Bitmap convertToBitmap(String path, int w, int h) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = calculateInSampleSize(options, w, h);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/** 以JPEG保存到path */
	public static boolean saveBitmap(Bitmap bitmap, String path) {
		if (bitmap == null) {
			return false;
		}
		try {
			File file = new File(path);
			// Parent folders are created first; a path with no parent folder throws here, and the
			// method then returns false.
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			// Writes JPEG at quality 80.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
