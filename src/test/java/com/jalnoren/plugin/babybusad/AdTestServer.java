/*
 * Shared helpers for the Robolectric ad tests. start serves a data folder on a free local port and
 * writes its URL into the app's AD_SERVER_URL meta-data; switchOn, wifi and keyed set or read the
 * state the ad system depends on. launch and pumpUntil turn the app's asynchronous work into
 * waits: they idle the main looper repeatedly so results posted from network threads are
 * delivered, until a condition holds or a timeout passes.
 */
package com.jalnoren.plugin.babybusad;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalnoren.app.App;
import com.jalnoren.managers.TokenManager;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.Main;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import adserver.AdServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the ad server stand-in on a free port for the app, and the main looper pumped while
 * the app's answers and downloads arrive.
 */
public final class AdTestServer {

    /** The stand-in's lists and media */
    public static final File DATA = new File("stubs/adserver");

    /** Starts an AdServer on a free port with dataDir and points the app (AD_SERVER_URL) at it. */
    public static AdServer start(File dataDir) throws Exception {
        // Port 0 lets the server choose a port; the URL is built from the port it reports.
        AdServer server = AdServer.start(0, dataDir);
        App.get().METADATA.putString("AD_SERVER_URL", "http://127.0.0.1:" + server.getPort());
        return server;
    }

    /** A copy of DATA in a new folder, for a test that changes the server's answers. */
    public static File copyOfData() throws IOException {
        Path to = Files.createTempDirectory("adserver");
        try (Stream<Path> paths = Files.walk(DATA.toPath())) {
            // Only files are copied, and their parent folders are created on the way, so empty
            // folders are not reproduced.
            for (Path p : (Iterable<Path>) paths::iterator) {
                if (!Files.isDirectory(p)) {
                    Files.createDirectories(to.resolve(DATA.toPath().relativize(p)).getParent());
                    // Each file keeps its path relative to DATA; the target folder is new, so the
                    // copy never meets an existing file.
                    Files.copy(p, to.resolve(DATA.toPath().relativize(p)));
                }
            }
        }
        return to.toFile();
    }

    /** Switches the startup, shutdown, infix and cross promotion (1-4) lists on. */
    public static void switchOn() {
        for (String key : new String[]{"startup_state", "shutdown_state", "infix_state", "welcome_re_state"}) {
            SpUtil.putString(key, "1");
        }
    }

    /** The active network: WiFi, or else mobile. */
    public static void wifi(boolean on) {
        // ShadowNetworkInfo arguments: detailed state, network type, subtype 0, available, and
        // state CONNECTED.
        shadowOf(App.get().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        on ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** A key and token are stored and no exchange is under way. */
    public static boolean keyed() {
        // Returns false while a token request is flagged, even if a key is already stored.
        return !TokenManager.get().getIsRequestToken() && !TokenManager.get().getEnAesKey().isEmpty();
    }

    /** Launches Main, then pumps until done holds (fails after 10 s). */
    public static void launch(BooleanSupplier done) throws InterruptedException {
        // Each call creates a new Main and never destroys the earlier ones.
        Robolectric.buildActivity(Main.class).setup();
        assertTrue("launch timed out", pumpUntil(done, 10000));
    }

    /** Runs the main looper until done holds or timeoutMs passed; whether done holds. */
    public static boolean pumpUntil(BooleanSupplier done, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        // done is checked before any pumping, so an already true condition returns at once; a
        // condition that never holds just pumps for timeoutMs.
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            ShadowLooper.idleMainLooper();
            // Gives background network threads time to post their results.
            Thread.sleep(20);
        }
        return true;
    }
}
