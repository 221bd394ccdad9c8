// Stand-in for XXPermissions: checks the permissions for real, asks for the missing ones through the system's request (all-files access too, answered by what the host grants; write access below Android 11) and reports when the activity comes back.
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class XXPermissions {
    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... names) {
        Collections.addAll(permissions, names);
        return this;
    }

    private static boolean special(String p) {
        return Permission.MANAGE_EXTERNAL_STORAGE.equals(p) && Build.VERSION.SDK_INT >= 30;
    }

    /** The runtime permission that stands for p: all-files access below Android 11 is write access. */
    private static String asked(String p) {
        return Permission.MANAGE_EXTERNAL_STORAGE.equals(p) && !special(p) ? Manifest.permission.WRITE_EXTERNAL_STORAGE : p;
    }

    private List<String> denied() {
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, asked(p)) != PackageManager.PERMISSION_GRANTED) denied.add(p);
        }
        return denied;
    }

    public void request(final OnPermissionCallback callback) {
        List<String> denied = denied();
        if (denied.isEmpty()) {
            callback.onGranted(permissions, true);
            return;
        }
        final Activity activity = (Activity) context;
        // Results come only after this activity pauses and resumes, and only if it is a
        // LifecycleOwner, so with any other activity the callback is never called. XXPermissions
        // instead reports through the result of its own permission fragment.
        if (activity instanceof LifecycleOwner) ((LifecycleOwner) activity).getLifecycle().addObserver(new LifecycleEventObserver() {
            private boolean left;

            @Override
            public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_PAUSE) left = true;
                else if (event == Lifecycle.Event.ON_RESUME && left) {
                    owner.getLifecycle().removeObserver(this);
                    List<String> still = denied(), granted = new ArrayList<>(permissions);
                    granted.removeAll(still);
                    if (!granted.isEmpty()) callback.onGranted(granted, still.isEmpty());
                    if (still.isEmpty()) return;
                    boolean never = false;
                    for (String p : still) never |= !special(p) && !ActivityCompat.shouldShowRequestPermissionRationale(activity, p);
                    callback.onDenied(still, never);
                }
            }
        });
        List<String> ask = new ArrayList<>();
        for (String p : denied) ask.add(asked(p));
        ActivityCompat.requestPermissions(activity, ask.toArray(new String[0]), 1025);
    }

    public static void startPermissionActivity(Activity activity, List<String> permissions) {
        Uri pkg = Uri.parse("package:" + activity.getPackageName());
        boolean allFiles = false;
        for (String p : permissions) allFiles |= special(p);
        activity.startActivity(new Intent(allFiles ? Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION : Settings.ACTION_APPLICATION_DETAILS_SETTINGS, pkg));
    }
}
