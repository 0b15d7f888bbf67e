/*
 * Adds plugins and managers to the framework activity. On create it starts analytics, instantiates
 * by reflection each meta-data entry whose key starts with "plugin_", registers it with
 * BBPluginManager, then starts the token or ad managers according to build type and channel.
 * Lifecycle callbacks, activity and permission results, finish, and screen or call events are
 * forwarded to BBPluginManager. App.curShowActNum counts started activities, so UmengUtil.doStart
 * and doStop fire only on the transitions from and to zero.
 */
package com.ralbetec.jalnoren;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.CallNative;
import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.managers.GoogleAdManager;
import com.jalnoren.managers.TokenManager;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.umeng.UmengUtil;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.ReflectUtil;

import java.util.Set;

/**
 * 描述: 带插件Activity
 */
public class PluginActivity extends FrameworkActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BBUmengAnalytics.get().init();
        initPlugins();
        initManagers();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Example: with one activity started the count is 1. A second start skips doStart and
        // raises it to 2, and doStop runs once when both have stopped. onStart and onStop must
        // stay balanced.
        if (App.get().curShowActNum == 0) {
            UmengUtil.doStart();
        }
        App.get().curShowActNum++;
    }

    @Override
    protected void onResume() {
        resumePlugins();
        super.onResume();
    }

    @Override
    protected void onPause() {
        pausePlugins();
        super.onPause();
    }

    @Override
    protected void onStop() {
        App.get().curShowActNum--;
        if (App.get().curShowActNum == 0) {
            UmengUtil.doStop();
        }
        stopPlugins();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        destoryPlugins();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Plugins see the result before the superclass does.
        onActivityResultPlugins(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // For request code 10 with a pending App.unInstallApk, "UNINSTALL_OK" is reported as
            // "0" if the package is still installed and "1" if it is gone. Any exception is
            // swallowed.
            if (requestCode == 10 && !TextUtils.isEmpty(App.get().unInstallApk)) {
                if (ApkUtil.isAppInstalled(App.get().unInstallApk)) {
                    CallNative.postNotificationWithKeyAndValue("UNINSTALL_CALLBACK", "UNINSTALL_OK", "0");
                } else {
                    CallNative.postNotificationWithKeyAndValue("UNINSTALL_CALLBACK", "UNINSTALL_OK", "1");
                }
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void finish() {
        // Plugins are finished before the activity itself finishes.
        finishPlugins();
        super.finish();
    }

    @Override
    protected void onActionScreenOff() {
        // Screen off and a ringing call pause plugins; user present and an idle call state resume
        // them.
        pausePlugins();
        super.onActionScreenOff();
    }

    @Override
    protected void onActionScreenOn() {
        super.onActionScreenOn();
    }

    @Override
    protected void onActionUserPresent() {
        resumePlugins();
        super.onActionUserPresent();
    }

    @Override
    protected void onCallStateIdle() {
        resumePlugins();
        super.onCallStateIdle();
    }

    @Override
    protected void onCallStateOffHook() {
        super.onCallStateOffHook();
    }

    @Override
    protected void onCallStateRinging() {
        pausePlugins();
        super.onCallStateRinging();
    }

    /**
     * 初始化插件
     */
    private void initPlugins() {
        // Each matching value is a class name. A plugin that fails to load, cast or create is
        // logged and skipped without stopping the rest, and it is registered only after its
        // onCreate succeeds.
        Set<String> keys = App.get().METADATA.keySet();
        for (String key : keys) {
            if (key.startsWith("plugin_")) {
                try {
                    String pluginName = App.get().METADATA.getString(key);
                    BBPlugin plugin = (BBPlugin) ReflectUtil.newInstance(pluginName);
                    plugin.setActivity(this);
                    plugin.onCreate();
                    BBPluginManager.get().register(pluginName, plugin);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 初始化管理类
     */
    private void initManagers() {
        // The u3d flag selects which set of managers starts.
        if (App.get().u3d) {
            initManagers43d();
        } else {
            initManagers42d();
        }
    }

    /**
     * 初始化管理类
     */
    private void initManagers42d() {
        // 2D: non-"A005" channels start only TokenManager. "A005" starts GoogleAdManager only when
        // and_google_ad_type is "native".
        if (!"A005".equals(App.get().channel)) {
            TokenManager.get().startUp();
        } else {
            String string = App.get().METADATA.getString("and_google_ad_type");
            if ("native".equals(string)) {
                GoogleAdManager.get().startUp();
            }
        }
    }

    /**
     * 初始化管理类
     */
    private void initManagers43d() {
        // 3D: TokenManager starts for non-"A005" channels, and GoogleAdManager starts on any
        // channel with "native", so both can run together.
        if (!"A005".equals(App.get().channel)) {
            TokenManager.get().startUp();
        }
        String string = App.get().METADATA.getString("and_google_ad_type");
        if ("native".equals(string)) {
            GoogleAdManager.get().startUp();
        }

    }

    /**
     * 页面启动
     */
    private void resumePlugins() {
        BBPluginManager.get().onResume();
    }

    /**
     * 页面暂停
     */
    private void pausePlugins() {
        BBPluginManager.get().onPause();
    }

    /**
     * 页面停止
     */
    private void stopPlugins() {
        BBPluginManager.get().onStop();
    }

    /**
     * 页面销毁
     */
    private void destoryPlugins() {
        BBPluginManager.get().onDestory();
    }

    private void onActivityResultPlugins(int requestCode, int resultCode, Intent data) {
        BBPluginManager.get().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // The superclass sees permission results before the plugins, the reverse of the order in
        // onActivityResult.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BBPluginManager.get().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 退出
     */
    private void finishPlugins() {
        BBPluginManager.get().onFinish();
    }
}
