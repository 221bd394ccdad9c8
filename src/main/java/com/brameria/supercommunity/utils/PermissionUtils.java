/*
 * Checks and requests the read and write external-storage permissions together, as one group.
 */
package com.brameria.supercommunity.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 存储权限检查与申请
 */
public class PermissionUtils {

    private static final String[] SDCARD = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * True only if every permission in SDCARD is granted; it returns false at the first one that
     * is not, so both read and write must be held.
     */
    public static boolean isGrantSDCardReadPermission(Context context) {
        for (String permission : SDCARD) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The user's answer comes back to the activity's onRequestPermissionsResult with this same
     * requestCode.
     */
    public static void requestSDCardReadPermission(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity, SDCARD, requestCode);
    }
}
