/*
 * Adds app-level setup on top of the engine activity. On create it registers itself as App's main
 * activity and in App's activity list, locks portrait when the screen is vertical, and routes
 * volume keys to music. Outside the "A005" channel it keeps the screen on. For non-u3d builds it
 * schedules a one-time storage permission prompt two seconds later. It then either runs
 * HuaweiDrmBo.check or shows the root view that init built. For "A005", onResume saves the user's
 * screen-off timeout and sets five minutes, and onPause writes the saved value back. System bars
 * are hidden after init and whenever the window regains focus.
 */
package com.ralbetec.jalnoren;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.manager.HuaweiDrmBo;
import com.jalnoren.utils.SpUtil;

/**
 * 描述: 框架Activity
 */
public class FrameworkActivity extends EngineActivity {

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onStop() {
        Log.e("Test", "onStop");
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate. EngineActivity.onDestroy clears this reference again through
        // cancelApp.
        registerApp();
        App.get().addActivity(this);
        if (App.get().isScreenVertical) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        registerManagerStreamVolum();
        if (!"A005".equals(App.get().channel)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        if (!App.get().u3d) {
            // The message content is ignored; handleMessage just runs the permission check 2000 ms
            // after create.
            mHandler.sendMessageDelayed(new Message(), 2000);
        }
        // When the IS_HUAWEI_DRM meta-data flag is true, setRootView is not called here.
        if (App.get().METADATA.getBoolean("IS_HUAWEI_DRM", false)) {
            HuaweiDrmBo.check();
        } else {
            setRootView();
        }
    }

    @Override
    public void init() {
        // super.init builds the layout first, so navigation is hidden as soon as the game view
        // exists.
        super.init();
        hideNavigation();
    }

    /**
     * 注册app，内核
     */
    private void registerApp() {
        App.get().mainActivity = this;
    }

    @Override
    protected void onDestroy() {
        // Null if startOrientationChangeListener never ran or returned early.
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            hideNavigation();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("Test", "onResume");
        // Example: a user timeout of 30000 ms is stored under "USER_TIMEOUT" and replaced by
        // 300000 ms (5*60*1000) while the activity is in front. On M and later this happens only
        // with write-settings access. A SettingNotFoundException from getInt skips both the save
        // and the change.
        if ("A005".equals(App.get().channel)) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.System.canWrite(this)) {
                        int timeout = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
                        SpUtil.putInt("USER_TIMEOUT", timeout);
                        timeout = 5 * 60 * 1000;
                        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, timeout);
                    }
                } else {
                    int timeout = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
                    SpUtil.putInt("USER_TIMEOUT", timeout);
                    timeout = 5 * 60 * 1000;
                    Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, timeout);
                }
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        Log.e("Test", "onPause");
        // Writes back the saved timeout, or 300000 ms if none was ever stored. Each onResume
        // overwrites the stored value with the current system value.
        if ("A005".equals(App.get().channel)) {
            int timeout;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.System.canWrite(this)) {
                    timeout = SpUtil.getInt("USER_TIMEOUT", 5 * 60 * 1000);
                    Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, timeout);
                }
            } else {
                timeout = SpUtil.getInt("USER_TIMEOUT", 5 * 60 * 1000);
                Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, timeout);
            }

        }
        super.onPause();
    }

    private void hideNavigation() {
        int uiOptions;
        // Below KitKat nothing changes. IMMERSIVE_STICKY lets a swipe reveal the bars briefly
        // before they hide again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiOptions =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }
    }

    private OrientationEventListener mOrientationListener;

    public void startOrientationChangeListener() {
        // Does nothing when the screen is fixed vertical or rotation is disabled.
        if (App.get().isScreenVertical || App.get().closeScreenRotate) {
            return;
        }
        // A listener from an earlier call stops before its successor starts.
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        mOrientationListener = new OrientationEventListener(
                this) {
            @Override
            public void onOrientationChanged(int rotation) {
                // rotation is in degrees. 71–109 selects reverse landscape and 251–289 selects
                // normal landscape, e.g. 90 gives reverse and 270 normal. Any other value leaves
                // the orientation unchanged.
                if ((rotation > 70) && (rotation < 110)) {
                    // 设置反向横屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else if ((rotation > 250) && (rotation < 290)) {
                    // 设置正向横屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        };
        mOrientationListener.enable();
    }

    /**
     * 注册音量键
     */
    private void registerManagerStreamVolum() {
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    /**
     * The "tostpermissionsetting" flag is set to 1 before asking. The storage prompt therefore
     * appears at most once while SpUtil keeps the flag, whether or not the user grants it.
     */
    private Handler mHandler = new Handler() {
        @Override
        @TargetApi(Build.VERSION_CODES.M)
        public void handleMessage(Message msg) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (SpUtil.getInt("tostpermissionsetting", 0) == 0) {
                    SpUtil.putInt("tostpermissionsetting", 1);
                    int permission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST_SDCARD);
                    }
                }
            }
        }
    };
    /**
     * Request code passed to requestPermissions; the answer arrives in onRequestPermissionsResult.
     */
    private final int PERMISSIONS_REQUEST_SDCARD = 10;

}
