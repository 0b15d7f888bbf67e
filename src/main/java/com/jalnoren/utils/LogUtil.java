package com.jalnoren.utils;

import android.util.Log;

/**
 * 描述: 日志工具
 */
public class LogUtil {
    private static final String TAG = "Jalnoren";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(Throwable t) {
        // getMessage may be null, and String.valueOf turns that into the text "null"; the stack
        // trace is still logged with t.
        Log.e(TAG, String.valueOf(t.getMessage()), t);
    }

    /**
     * Logs at debug level, unlike the error-level e overloads.
     */
    public static void t(String msg) {
        Log.d(TAG, msg);
    }
}
