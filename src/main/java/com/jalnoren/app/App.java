/*
 * Keeps one process-wide App that other code reaches through get(), and fills it in onCreate from
 * the manifest meta-data. onCreate reads the flags first, then sets the two Const paths and
 * writeSDCard, and calls initGameSize last because that method reads isScreenVertical and
 * METADATA. Other classes read the public fields directly; HuaweiDrmBo, for example, reads
 * mainActivity, which onCreate does not set.
 */
package com.jalnoren.app;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: Application, holds the manifest settings and the game's screen size
 */
public class App extends Application {

    /**
     * Assigned in onCreate, so get() returns null until the application has been created.
     */
    private static App instance;

    public Bundle METADATA;
    public String channel;
    public boolean isScreenVertical;
    public boolean closeScreenRotate;
    public boolean u3d;
    public static boolean debug;
    public static boolean writeSDCard;
    public int gameWidth;
    public int gameHight;
    public int gameLeft;
    public int gameTop;
    public Activity mainActivity;
    public boolean isFromWonderland;
    public int curShowActNum;
    public String unInstallApk;
    private final List<Activity> activities = new ArrayList<>();

    public static App get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        try {
            METADATA = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A failed lookup or an app without meta-data leaves null here; the empty Bundle makes the
        // reads below return false, null or the given defaults instead of throwing.
        if (METADATA == null) {
            METADATA = new Bundle();
        }
        channel = METADATA.getString("UMENG_CHANNEL");
        isScreenVertical = METADATA.getBoolean("IS_SCREEN_VERTICAL");
        closeScreenRotate = METADATA.getBoolean("CLOSE_SCREEN_ROTATE");
        u3d = METADATA.getBoolean("U3D");
        debug = METADATA.getBoolean("DEBUG");
        Const.SD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
        Const.SELF_PATH = getFilesDir().getAbsolutePath();
        // Needs both a mounted volume and the granted write permission; BBADBaseBo uses this flag
        // to choose the public folder under SD_PATH over the private files dir.
        writeSDCard = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        initGameSize();
    }

    /**
     * Fits the game view to the screen at GAME_WIDTH:GAME_HEIGHT; the rest makes two equal bars,
     * at the sides (gameLeft) or at the top and bottom (gameTop).
     */
    private void initGameSize() {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(dm);
        // Sorting the sides makes the result the same however the device is held at start; only
        // isScreenVertical decides which side is the width.
        int longSide = Math.max(dm.widthPixels, dm.heightPixels);
        int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        int width = isScreenVertical ? shortSide : longSide;
        int height = isScreenVertical ? longSide : shortSide;
        int w = METADATA.getInt("GAME_WIDTH", width);
        int h = METADATA.getInt("GAME_HEIGHT", height);
        // Compares width/height with w/h by cross-multiplying in long, which avoids division and
        // int overflow. Example: 2340x1080 screen, game 1920x1080: 2340*1080 > 1080*1920, so
        // gameHight 1080, gameWidth 1920, gameLeft 210.
        if ((long) width * h > (long) height * w) {
            gameHight = height;
            gameWidth = height * w / h;
            gameLeft = (width - gameWidth) / 2;
        } else {
            gameWidth = width;
            gameHight = width * h / w;
            gameTop = (height - gameHight) / 2;
        }
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }
}
