/*
 * Constructing an instance opens the system app-details settings screen for this app's own
 * package; the object keeps no state and is not needed afterward.
 */
package com.brameria.supercommunity.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 打开本应用的系统权限设置页
 */
public class PermissionPageUtils {

    public PermissionPageUtils(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}
