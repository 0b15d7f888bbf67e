/*
 * Starts a local AdServer on the port taken from the app's AD_SERVER_URL meta-data. It launches
 * the app twice through SplashAct and Main, as the launcher does, waits until every type in TYPES
 * has ad data, and prints each one. ShadowLog output goes to standard out, so the app's log lines
 * appear beside the printed results.
 */
package com.ralbetec.jalnoren;

import android.content.Intent;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.plugin.babybusad.AdTestServer;
import com.jalnoren.plugin.babybusad.logic.BBADSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.net.URI;
import java.util.function.BooleanSupplier;

import adserver.AdServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, not a test (the test command does not run it): opens the app the way Android does,
 * under Robolectric, against the ad server stand-in, twice as a user who opens it again, and prints
 * the ad data the game asks for. README: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * The types the second launch must fill before printing.
     */
    private static final int[] TYPES = {1, 2, 3, 4, 9, 10, 11, 12};

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        // The configured port is used as it stands, so the app needs no URL change.
        AdServer server = AdServer.start(URI.create(App.get().METADATA.getString("AD_SERVER_URL")).getPort(),
                AdTestServer.DATA);
        // The device is on WiFi, and the game has switched on its startup, shutdown, infix and
        // cross promotion ads.
        AdTestServer.wifi(true);
        AdTestServer.switchOn();
        try {
            // The first launch gets the key and token, the next one the ad lists.
            launch(AdTestServer::keyed);
            launch(() -> {
                for (int type : TYPES) {
                    if (TextUtils.isEmpty(BBADSystem.get().getADData(type))) {
                        return false;
                    }
                }
                return true;
            });
            for (int type : TYPES) {
                System.out.println("getADData(" + type + ") = " + BBADSystem.get().getADData(type));
            }
        } finally {
            // Stopped even when a launch throws.
            server.stop();
        }
    }

    private void launch(BooleanSupplier done) throws InterruptedException {
        Intent launcher = App.get().getPackageManager().getLaunchIntentForPackage(App.get().getPackageName());
        // setup takes the splash through creation, and the splash names Main as its next activity.
        ActivityController<SplashAct> splash = Robolectric.buildActivity(SplashAct.class, launcher).setup();
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        ActivityController<Main> main = Robolectric.buildActivity(Main.class, next).setup();
        // Lets the network answers and downloads reach the main thread.
        AdTestServer.pumpUntil(done, 10000);
        // pumpUntil's result is ignored, so after 10 s the start goes on and prints whatever data
        // exists. Tearing both activities down makes the next launch begin like a reopened app.
        main.pause().stop().destroy();
        splash.destroy();
    }
}
