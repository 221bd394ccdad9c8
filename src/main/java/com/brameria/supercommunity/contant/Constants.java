/*
 * Holds image file locations: the temp path is absolute and fixed at class load; the camera path
 * is relative.
 */
package com.brameria.supercommunity.contant;

import android.os.Environment;

public class Constants {

	/** 拍照、压缩图片的临时目录 */
	public static final String FILE_PATH_TEMP = Environment.getExternalStorageDirectory() + "/cjsq/temp";

	/** 相机照片目录（相对SD卡根目录） */
	public static final String file_image_camera = "/cjsq/camera";
}
