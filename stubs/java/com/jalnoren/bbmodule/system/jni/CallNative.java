// Stand-in for the engine's native calls: logs what the engine would receive.
package com.jalnoren.bbmodule.system.jni;

import android.util.Log;

/**
 * Each call only writes a log line and returns; nothing reaches native code.
 */
public class CallNative {
    private static final String TAG = "CallNative";

    public static void setUserDefault(String key, String value) {
        Log.i(TAG, "setUserDefault " + key + " " + value);
    }

    public static void postNotification(String name) {
        Log.i(TAG, "postNotification " + name);
    }

    public static void postNotificationWithKeyAndValue(String name, String key, String value) {
        Log.i(TAG, "postNotificationWithKeyAndValue " + name + " " + key + " " + value);
    }
}
