// Stand-in for the Huawei DRM SDK's licence check: always refuses.
package com.huawei.android.sdk.drm;

import android.app.Activity;
import android.util.Log;

public class Drm {

    public interface Callback {
        void onCheckSuccess();

        void onCheckFailed();
    }

    public static void check(Activity activity, String packageName, Callback callback) {
        Log.i("Drm", "check " + packageName + ": refused");
        // Reports failure at once without checking anything, unlike the Huawei DRM SDK, which
        // checks the licence first.
        callback.onCheckFailed();
    }
}
