/*
 * Routes log calls to the android.util.Log method for the given level, and drops every call while
 * the isLog constant is false. The shorter overloads pass a null throwable, and the one-argument
 * form also fixes the tag to DEFAULT_TAG and the level to INFO.
 */
package com.brameria.supercommunity.util;

import android.util.Log;

public class LogUtil {
    /**
     * 自定义tag
     */
    private static final String DEFAULT_TAG = "callback";
    /**
     * 如果为true，则打印log
     */
    private static final boolean isLog = true;

    public static void log(String tag, int level, String msg, Throwable tr) {
        if (isLog) {
            // level is expected to be one of Log.VERBOSE, DEBUG, INFO, WARN or ERROR; any other
            // value, such as Log.ASSERT, falls to default and logs nothing.
            switch (level) {
                case Log.VERBOSE:
                    if (tr == null) {
                        Log.v(tag, msg);
                    } else {
                        Log.v(tag, msg, tr);
                    }
                    break;
                case Log.DEBUG:
                    if (tr == null) {
                        Log.d(tag, msg);
                    } else {
                        Log.d(tag, msg, tr);
                    }
                    break;
                case Log.INFO:
                    if (tr == null) {
                        Log.i(tag, msg);
                    } else {
                        Log.i(tag, msg, tr);
                    }
                    break;
                case Log.WARN:
                    if (tr == null) {
                        Log.w(tag, msg);
                    } else {
                        Log.w(tag, msg, tr);
                    }
                    break;
                case Log.ERROR:
                    if (tr == null) {
                        Log.e(tag, msg, tr);
                    } else {
                        Log.e(tag, msg, tr);
                    }
                    break;
                default:
                    break;
            }

        }
    }

    public static void log(String tag, int level, String msg) {
        log(tag, level, msg, null);
    }

    /**
     * Example: log("done") writes "done" at INFO under the tag "callback".
     */
    public static void log(String msg) {
        log(DEFAULT_TAG, Log.INFO, msg, null);
    }
}
