/*
 * Runs the DRM SDK's licence check for App's mainActivity and its package name. On success it
 * calls the activity's setRootView by reflection, so the game view appears only after the check
 * passes; on failure it logs and finishes the activity.
 */
package com.jalnoren.bbmodule.system.jni.manager;

import android.app.Activity;

import com.huawei.android.sdk.drm.Drm;
import com.jalnoren.app.App;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.ReflectUtil;

/**
 * 描述: 华为DRM校验: the game is shown only when the licence check succeeds
 */
public class HuaweiDrmBo {

    public static void check() {
        // mainActivity must already be set on App; if it is null, getPackageName below throws.
        final Activity activity = App.get().mainActivity;
        Drm.check(activity, activity.getPackageName(), new Drm.Callback() {
            @Override
            public void onCheckSuccess() {
                try {
                    // Looked up by name, so the activity needs a no-argument setRootView; if the
                    // lookup or call fails, the error is only logged and the root view is never
                    // set.
                    ReflectUtil.invokeMethod(activity, "setRootView", new Object[0]);
                } catch (Exception e) {
                    LogUtil.e(e);
                }
            }

            @Override
            public void onCheckFailed() {
                LogUtil.e("Huawei DRM check failed");
                activity.finish();
            }
        });
    }
}
