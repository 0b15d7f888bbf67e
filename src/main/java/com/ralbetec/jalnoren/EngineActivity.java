/*
 * Hosts the Cocos2d-x engine. The engine's init callback builds a black LinearLayout holding the
 * game GL surface at the game size, framed by image borders on the left and right or on the top
 * and bottom, depending on which App margin is positive. setRootView later installs that layout as
 * content and must run only after init has built it. Start and stop are posted to native code as
 * notifications, and the channel id is stored in native user defaults on create. Key presses and
 * releases are forwarded to a Lua handler on the GL thread. The GL surface regains focus on each
 * resume.
 */
package com.ralbetec.jalnoren;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.CallNative;
import com.jalnoren.cocos2dx.BBCocos2dxActivity;
import com.jalnoren.utils.AssetsUtil;
import com.jalnoren.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lib.Cocos2dxRenderer;

/**
 * 描述: 引擎Activity
 */
public class EngineActivity extends BBCocos2dxActivity {

    /**
     * Null until init runs; becomes the content view only when setRootView is called.
     */
    private LinearLayout mRootView;
    /**
     * Last key code, with Enter already mapped to DPAD_CENTER; shared by onKeyUp and onKeyDown.
     */
    private int mKeyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("Test", "onCreate");
        // Copies the launch flag that SplashAct passes through, so App reflects this launch.
        App.get().isFromWonderland = getIntent().getBooleanExtra("IS_FROM_WONDERLAND", false);
        // Exposes the channel to the native side under "BB_CHANNEL_ID".
        CallNative.setUserDefault("BB_CHANNEL_ID", App.get().channel);
    }

    @Override
    protected void onStop() {
        // The native side is notified before the base stop handling, while APP_ON_START is posted
        // after the base start handling.
        CallNative.postNotification("APP_ON_STOP");
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        CallNative.postNotification("APP_ON_START");
        Log.e("Test", "Call APP_ON_START");
    }

    @Override
    protected void onDestroy() {
        Log.e("Test", "onDestroy");
        // Clears App.mainActivity, which FrameworkActivity.registerApp set on create.
        cancelApp();
        super.onDestroy();
    }

    public void setRootView() {
        // mRootView is still null if init has not run yet.
        setContentView(mRootView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setFocus();
    }

    @Override
    public void init() {
        // cocos2dx底层会调用该方法
        ViewGroup.LayoutParams frameLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRootView = new LinearLayout(this);
        mRootView.setLayoutParams(frameLayoutParams);
        mRootView.setBackgroundColor(Color.BLACK);
        // gameLeft wins: if both margins are positive, only left and right borders are added. If
        // neither is positive, the surface is the only child. Adding a border, then the surface,
        // then the matching border puts the left or top bar first.
        if (App.get().gameLeft > 0) {
            mRootView.setOrientation(LinearLayout.HORIZONTAL);
            addLeft(mRootView);
        } else if (App.get().gameTop > 0) {
            mRootView.setOrientation(LinearLayout.VERTICAL);
            addTop(mRootView);
        }
        addSurfaceView(mRootView);
        if (App.get().gameLeft > 0) {
            addRight(mRootView);
        } else if (App.get().gameTop > 0) {
            addBottom(mRootView);
        }
    }

    private void addTop(LinearLayout rootView) {
        // Top and bottom bars are gameWidth wide and gameTop tall; the bottom bar reuses gameTop
        // as its height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(App.get().gameWidth, App.get().gameTop);
        String pic = "frame/frame_top.png";
        // The asset under "res/" is preferred when it exists, e.g. "res/frame/frame_top.png" over
        // "frame/frame_top.png".
        if (AssetsUtil.checkFileExist(App.get().getApplicationContext(), "res/" + pic)) {
            pic = "res/" + pic;
        }
        rootView.addView(createBoard(pic, layoutParams));
    }

    private void addBottom(LinearLayout rootView) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(App.get().gameWidth, App.get().gameTop);
        String pic = "frame/frame_bottom.png";
        if (AssetsUtil.checkFileExist(App.get().getApplicationContext(), "res/" + pic)) {
            pic = "res/" + pic;
        }
        rootView.addView(createBoard(pic, layoutParams));
    }

    private void addLeft(LinearLayout rootView) {
        // Side bars are gameLeft wide and gameHight tall, the same height as the surface.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(App.get().gameLeft, App.get().gameHight);
        String pic = "frame/frame_left.png";
        if (AssetsUtil.checkFileExist(App.get().getApplicationContext(), "res/" + pic)) {
            pic = "res/" + pic;
        }
        rootView.addView(createBoard(pic, layoutParams));
    }

    private void addRight(LinearLayout rootView) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(App.get().gameLeft, App.get().gameHight);
        String pic = "frame/frame_right.png";
        if (AssetsUtil.checkFileExist(App.get().getApplicationContext(), "res/" + pic)) {
            pic = "res/" + pic;
        }
        rootView.addView(createBoard(pic, layoutParams));
    }

    /**
     * If the asset can't be opened, the IOException is logged and a plain black board of the
     * requested size is still returned, so the layout keeps its shape.
     */
    private ImageView createBoard(String picPath, LinearLayout.LayoutParams layoutParams) {
        ImageView board = new ImageView(this);
        board.setBackgroundColor(Color.BLACK);
        board.setLayoutParams(layoutParams);
        if (!TextUtils.isEmpty(picPath)) {
            board.setScaleType(ImageView.ScaleType.FIT_XY);
            // try-with-resources closes the asset stream once the bitmap is decoded.
            try (InputStream is = getAssets().open(picPath)) {
                board.setImageBitmap(BitmapFactory.decodeStream(is));
            } catch (IOException e) {
                LogUtil.e(e);
            }
        }
        return board;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        mKeyCode = keyCode;
        // Enter is reported to Lua as DPAD_CENTER (23), so both keys send
        // "GLOBAL_EVENT_KEY_DOWN_23" or "GLOBAL_EVENT_KEY_UP_23".
        if (mKeyCode == KeyEvent.KEYCODE_ENTER) {
            mKeyCode = KeyEvent.KEYCODE_DPAD_CENTER;
        }
        // The GL thread runs this later, after mKeyCode may have changed for the next key.
        final int keyCode4Lua = mKeyCode;
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(
                        "game_global_event_handler",
                        "GLOBAL_EVENT_KEY_UP_" + keyCode4Lua
                );
            }
        });
        // The Lua call is only queued, while super handles the key at once. Its return value does
        // not depend on what Lua does.
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same Enter-to-DPAD_CENTER mapping and snapshot as onKeyUp, producing
        // "GLOBAL_EVENT_KEY_DOWN_<code>" (e.g. Enter gives "GLOBAL_EVENT_KEY_DOWN_23").
        mKeyCode = keyCode;
        if (mKeyCode == KeyEvent.KEYCODE_ENTER) {
            mKeyCode = KeyEvent.KEYCODE_DPAD_CENTER;
        }
        final int keyCode4Lua = mKeyCode;
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(
                        "game_global_event_handler",
                        "GLOBAL_EVENT_KEY_DOWN_" + keyCode4Lua
                );
            }
        });
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return super.onKeyLongPress(keyCode, event);
    }

    private void addSurfaceView(LinearLayout rootView) {
        // The surface fills a gameWidth by gameHight FrameLayout. mGLSurfaceView is the inherited
        // field that setFocus reads.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(App.get().gameWidth, App.get().gameHight);
        FrameLayout fl = new FrameLayout(this);
        fl.setLayoutParams(layoutParams);
        mGLSurfaceView = onCreateView();
        // EGL config with red 5, green 6, blue 5, alpha 0, a 16-bit depth buffer and an 8-bit
        // stencil buffer.
        mGLSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        mGLSurfaceView.setCocos2dxRenderer(new Cocos2dxRenderer());
        fl.addView(mGLSurfaceView);
        rootView.addView(fl);
    }

    private void cancelApp() {
        App.get().mainActivity = null;
    }

    public void setFocus() {
        // mGLSurfaceView is null before init. Focus is requested only when the surface has lost
        // it.
        if (mGLSurfaceView != null) {
            if (!mGLSurfaceView.hasFocus()) {
                mGLSurfaceView.requestFocus();
            }
        }
    }
}
