/*
 * Exercises the app shell around the game by building Main and SplashAct under Robolectric. It
 * checks window setup, layout, lifecycle notices, plugins, permissions and managers. Calls toward
 * native code and SDKs are observed as ShadowLog lines, which logs filters by tag and text, and
 * idle advances the main looper clock so delayed tasks run. Each test sets App fields or METADATA
 * before launch, because the shell reads them while it is created.
 */
package com.ralbetec.jalnoren;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalnoren.app.App;
import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.managers.TokenManager;
import com.jalnoren.plugins.BBPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adserver.AdServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app shell, launched as Android launches it. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    /** A plugin named in the meta-data, recording the calls it gets. */
    public static class Probe extends BBPlugin {
        /**
         * Captured from mActivity in onCreate, to check that the plugin receives the launched
         * Main.
         */
        Activity activity;
        final List<String> calls = new ArrayList<>();

        @Override
        public void onCreate() {
            activity = mActivity;
            calls.add("create");
        }

        @Override
        public void onResume() {
            calls.add("resume");
        }

        @Override
        public void onPause() {
            calls.add("pause");
        }
    }

    /** What a stand-in received (its log lines), those containing part. */
    private static List<String> logs(String tag, String part) {
        List<String> lines = new ArrayList<>();
        // ShadowLog keeps every entry of the test in order, so the result keeps call order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(part)) {
                lines.add(item.msg);
            }
        }
        return lines;
    }

    private static Main launch() {
        return Robolectric.buildActivity(Main.class).setup().get();
    }

    private static void idle(int seconds) {
        // Advances the looper clock by that many seconds and runs every task that falls due;
        // idle(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void splashStartsMainOnlyAsTaskRoot() {
        Intent intent = new Intent().putExtra("IS_FROM_WONDERLAND", true);
        SplashAct splash = Robolectric.buildActivity(SplashAct.class, intent).create().get();
        // With IS_FROM_WONDERLAND set, the splash finishes right after creation and passes the
        // extra on to Main.
        assertTrue(splash.isFinishing());
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(Main.class.getName(), started.getComponent().getClassName());
        Robolectric.buildActivity(Main.class, started).create();
        // Main copies the flag into App during creation.
        assertTrue(App.get().isFromWonderland);

        ActivityController<SplashAct> again = Robolectric.buildActivity(SplashAct.class);
        // When the splash is not task root, it finishes without starting anything.
        shadowOf(again.get()).setIsTaskRoot(false);
        assertTrue(again.create().get().isFinishing());
        assertNull(shadowOf(again.get()).getNextStartedActivity());
    }

    /** Children of the root view: sizes as {width, height} pairs, each bar showing its frame. */
    private static void assertScreen(Main main, int orientation, int... sizes) {
        // The content's first child is the root LinearLayout holding bar, game area and bar.
        LinearLayout root = (LinearLayout) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(orientation, root.getOrientation());
        assertEquals(3, root.getChildCount());
        for (int i = 0; i < 3; i++) {
            ViewGroup.LayoutParams params = root.getChildAt(i).getLayoutParams();
            // Child i takes its width from sizes[2i] and its height from sizes[2i+1].
            assertEquals(sizes[2 * i], params.width);
            assertEquals(sizes[2 * i + 1], params.height);
        }
        assertNotNull(((ImageView) root.getChildAt(0)).getDrawable());
        assertNotNull(((ImageView) root.getChildAt(2)).getDrawable());
        // Every launch also passes the channel id to the engine.
        assertEquals(Arrays.asList("setUserDefault BB_CHANNEL_ID A001"), logs("CallNative", "BB_CHANNEL_ID"));
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land-mdpi")
    public void wideScreenGetsSideBars() {
        // At 640x360 the game area keeps 4:3 at full height: 360*4/3 = 480 wide, leaving
        // (640-480)/2 = 80 for each side bar.
        assertScreen(launch(), LinearLayout.HORIZONTAL, 80, 360, 480, 360, 80, 360);
    }

    @Test
    @Config(qualifiers = "w600dp-h500dp-land-mdpi")
    public void tallScreenGetsTopAndBottomBars() {
        // At 600x500 the game area keeps 4:3 at full width: 600*3/4 = 450 high, leaving
        // (500-450)/2 = 25 for each bar.
        assertScreen(launch(), LinearLayout.VERTICAL, 600, 25, 600, 450, 600, 25);
    }

    @Test
    public void engineHearsStartAndStop() {
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        // Only the start notice after setup.
        assertEquals(Arrays.asList("postNotification APP_ON_START"), logs("CallNative", "APP_ON_"));
        controller.pause().stop();
        // Index 1 is the second APP_ON_ line, sent on stop.
        assertEquals("postNotification APP_ON_STOP", logs("CallNative", "APP_ON_").get(1));
    }

    @Test
    public void keysReachLuaWithEnterAsCenter() {
        Main main = launch();
        // 66 is Android's Enter key code, and the expected line shows it arriving as 23; 29 passes
        // through unchanged.
        main.onKeyDown(66, new KeyEvent(KeyEvent.ACTION_DOWN, 66));
        main.onKeyUp(29, new KeyEvent(KeyEvent.ACTION_UP, 29));
        // Both keys arrive before the GL thread runs what they queued.
        idle(0);
        assertEquals(Arrays.asList("game_global_event_handler GLOBAL_EVENT_KEY_DOWN_23",
                "game_global_event_handler GLOBAL_EVENT_KEY_UP_29"), logs("Cocos2dxLuaJavaBridge", ""));
    }

    @Test
    public void windowIsPortraitKeptOnAndImmersive() {
        // Set before launch, because the orientation is requested during setup.
        App.get().isScreenVertical = true;
        Main main = launch();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(AudioManager.STREAM_MUSIC, main.getVolumeControlStream());
        View decor = main.getWindow().getDecorView();
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0);
        // Clearing the flags mimics the system bars reappearing; regaining focus must hide
        // navigation again.
        decor.setSystemUiVisibility(0);
        main.onWindowFocusChanged(true);
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
    }

    @Test
    public void channelA005SetsScreenTimeoutWhileShown() throws Exception {
        App.get().channel = "A005";
        ContentResolver resolver = App.get().getContentResolver();
        // 60000 ms is the user's timeout, which must come back on pause.
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 60000);
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        // Channel A005 raises the timeout to 300000 ms (five minutes) and does not set the
        // keep-screen-on flag.
        assertEquals(300000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(0, controller.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        controller.pause();
        assertEquals(60000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT));
    }

    @Test
    public void storagePermissionAskedOnceAfterTwoSeconds() {
        Main main = launch();
        // Nothing is asked at launch; the request is posted with a 2 s delay.
        assertNull(shadowOf(main).getLastRequestedPermission());
        idle(2);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
        // A second launch in the same run asks nothing, so the request is made only once.
        Main again = launch();
        idle(2);
        assertNull(shadowOf(again).getLastRequestedPermission());
    }

    @Test
    public void refusedDrmCheckLeavesGameUnshown() {
        App.get().METADATA.putBoolean("IS_HUAWEI_DRM", true);
        // create only: a refused check finishes Main before any view is added.
        Main main = Robolectric.buildActivity(Main.class).create().get();
        assertTrue(main.isFinishing());
        assertEquals(0, ((ViewGroup) main.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void orientationFollowsSensorUnlessClosed() {
        Main main = launch();
        SensorManager sensors = main.getSystemService(SensorManager.class);
        // The sensor is registered with the manager first, so the listener has something to attach
        // to.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        main.startOrientationChangeListener();
        // Gravity along negative x gives reverse landscape, and along positive x gives landscape.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{-9.8f, 0, 0}).build());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, main.getRequestedOrientation());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{9.8f, 0, 0}).build());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
        App.get().closeScreenRotate = true;
        // With closeScreenRotate set, a second call adds no listener, so one remains.
        main.startOrientationChangeListener();
        assertEquals(1, shadowOf(sensors).getListeners().size());
    }

    @Test
    public void metaDataPluginFollowsScreenOffAndUserPresent() {
        // The plugin is named by class in the meta-data key plugin_probe.
        App.get().METADATA.putString("plugin_probe", Probe.class.getName());
        Main main = launch();
        Probe probe = (Probe) BBPluginManager.get().plugins.get(Probe.class.getName());
        assertSame(main, probe.activity);
        App.get().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // idle(0) delivers each broadcast before the next one is sent.
        idle(0);
        App.get().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle(0);
        // create and resume come from the launch, then pause on screen off and resume on user
        // present.
        assertEquals(Arrays.asList("create", "resume", "pause", "resume"), probe.calls);
    }

    @Test
    public void managersStartByChannel() throws Exception {
        // Without the ad plugin, whose list requests would ask for a key as well.
        App.get().METADATA.remove("plugin_ad");
        // The same data as AdTestServer.DATA, on a free port.
        AdServer server = AdServer.start(0, new File("stubs/adserver"));
        App.get().METADATA.putString("AD_SERVER_URL", "http://127.0.0.1:" + server.getPort());
        try {
            App.get().channel = "A005";
            App.get().METADATA.putString("and_google_ad_type", "native");
            launch();
            // A fixed 200 ms gives any key exchange time to start before counting.
            Thread.sleep(200);
            // Channel A005 with the native ad type starts MobileAds but no key exchange.
            assertEquals(0, server.getKeyExchanges());
            assertEquals(1, logs("MobileAds", "initialize").size());
            App.get().channel = "A001";
            launch();
            // Polls up to 100 times at 50 ms, 5 s in all, for the key to be stored.
            for (int i = 0; i < 100 && TokenManager.get().getEnAesKey().isEmpty(); i++) {
                Thread.sleep(50);
            }
            assertEquals(1, server.getKeyExchanges());
            // Still one: the A001 launch does not initialize MobileAds again.
            assertEquals(1, logs("MobileAds", "initialize").size());
        } finally {
            server.stop();
        }
    }

    @Test
    public void analyticsSessionSpansShownActivities() {
        ActivityController<Main> first = Robolectric.buildActivity(Main.class).setup();
        ActivityController<Main> second = Robolectric.buildActivity(Main.class).setup();
        first.pause().stop();
        // One session start for two shown activities.
        assertEquals(1, logs("MobclickAgent", "onResume").size());
        // The session stays open while the second Main is still shown.
        assertTrue(logs("MobclickAgent", "onPause").isEmpty());
        second.pause().stop();
        assertEquals(1, logs("MobclickAgent", "onPause").size());
        // The second app_start event reports start_count=2, one per launch.
        assertTrue(logs("MobclickAgent", "onEvent app_start").get(1).contains("start_count=2"));
    }

    @Test
    public void uninstallResultTellsWhetherTheAppIsGone() {
        Main main = launch();
        App.get().unInstallApk = main.getPackageName();
        // The still-installed own package reports 0 and the missing package 1, in the lines
        // checked below.
        shadowOf(main).callOnActivityResult(10, Activity.RESULT_OK, null);
        App.get().unInstallApk = "com.example.gone";
        shadowOf(main).callOnActivityResult(10, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList("postNotificationWithKeyAndValue UNINSTALL_CALLBACK UNINSTALL_OK 0",
                "postNotificationWithKeyAndValue UNINSTALL_CALLBACK UNINSTALL_OK 1"), logs("CallNative", "UNINSTALL"));
    }
}
