/*
 * Builds explicit intents for a target activity, copies an optional bundle into the extras, and
 * starts the activity either plainly or for a result.
 */
package com.brameria.supercommunity.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 页面跳转工具类
 */
public class ActivitySkipUtil {

    public static void skip(Context context, Class<?> cls) {
        skip(context, cls, null);
    }

    public static void skip(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Starting an activity from a non-activity context, such as the application, needs a new
        // task, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void skipForResult(Activity activity, Class<?> cls, int requestCode) {
        skipForResult(activity, cls, null, requestCode);
    }

    public static void skipForResult(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The result returns to this activity's onActivityResult with the same requestCode.
        activity.startActivityForResult(intent, requestCode);
    }
}
