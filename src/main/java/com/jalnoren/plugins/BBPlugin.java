/*
 * Base for plugins hosted by an activity: the host passes in its Activity with setActivity and
 * forwards lifecycle, result and permission callbacks. Only onCreate must be implemented; the
 * other hooks do nothing by default.
 */
package com.jalnoren.plugins;

import android.app.Activity;
import android.content.Intent;

/**
 * 描述: 插件基类, created from the manifest's plugin_* meta-data
 */
public abstract class BBPlugin {
    /**
     * Stays null until setActivity is called.
     */
    protected Activity mActivity;

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public abstract void onCreate();

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestory() {
    }

    public void onFinish() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
