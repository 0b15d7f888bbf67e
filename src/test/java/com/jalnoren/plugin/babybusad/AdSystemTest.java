/*
 * Drives the ad system through repeated launches of Main against a local AdServer. It checks what
 * BBADSystem.getADData returns per type, where media land on disk and how many key exchanges
 * happen. Each test starts its own server into the field that stopServer stops, sets switches and
 * the network type through AdTestServer, and waits with launch or pumpUntil. The conditions come
 * from getADData, SpUtil or the file system. An empty string from getADData means that type has no
 * ad.
 */
package com.jalnoren.plugin.babybusad;

import android.content.pm.PackageInfo;

import com.jalnoren.app.App;
import com.jalnoren.app.Const;
import com.jalnoren.plugin.babybusad.logic.BBADSystem;
import com.jalnoren.utils.SpUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.stream.IntStream;

import adserver.AdServer;

import static com.jalnoren.plugin.babybusad.AdTestServer.keyed;
import static com.jalnoren.plugin.babybusad.AdTestServer.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ad system through the app's launches against the ad server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdSystemTest {

    /**
     * Every test must assign this, because stopServer dereferences it.
     */
    private AdServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    private static String ad(int type) {
        return BBADSystem.get().getADData(type);
    }

    private static String id(int type) throws Exception {
        return new JSONObject(ad(type)).getString("adID");
    }

    @Test
    public void secondLaunchLoadsEveryTypeAndDownloadsOnWifiOnly() throws Exception {
        // false keeps media under Const.SELF_PATH/bbgg; the storage test sets true to use the
        // Const.SD_PATH folders.
        App.writeSDCard = false;
        server = AdTestServer.start(AdTestServer.DATA);
        AdTestServer.switchOn();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.jalnoren.installed";
        // Marks this package as installed for the type 1 choice checked further down.
        shadowOf(App.get().getPackageManager()).installPackage(installed);
        // The first launch gets the key and token (its lists fail without them).
        launch(AdTestServer::keyed);
        // Without WiFi the lists arrive, but no image is downloaded.
        AdTestServer.wifi(false);
        File startup = new File(Const.SELF_PATH + "/bbgg/startup/103");
        // The launch waits until ad 103's folder exists, so that the empty-folder check below
        // follows its media step.
        launch(() -> !ad(11).isEmpty() && startup.isDirectory());
        // A condition that never holds turns this into a fixed 300 ms of pumping, giving a late
        // download time to show up.
        AdTestServer.pumpUntil(() -> false, 300);
        assertEquals(0, startup.list().length);
        // Without its image, the startup ad is not given at all.
        assertEquals("", ad(1));

        AdTestServer.wifi(true);
        // Types 1–4 and 9–12; type 5 is checked for emptiness at the end.
        launch(() -> IntStream.of(1, 2, 3, 4, 9, 10, 11, 12).noneMatch(t -> ad(t).isEmpty()));
        // Still one exchange across three launches, so the stored key and token carry over.
        assertEquals(1, server.getKeyExchanges());
        // Saved in delivered order; given: the first in its time window whose app is not installed.
        JSONArray saved = new JSONArray(SpUtil.getString("ad_1", ""));
        for (int i = 0; i < 3; i++) {
            assertEquals("10" + (i + 1), saved.getJSONObject(i).getString("id"));
        }
        assertEquals("103", id(1));
        // The path points at the downloaded image inside the ad's id folder.
        assertEquals(startup + "/startup_3.png", new JSONObject(ad(1)).getString("appImagePath"));
        assertTrue(new File(startup, "startup_3.png").isFile());
        assertEquals("201", id(2));
        assertEquals("301", id(3));
        assertEquals("401", id(4));
        assertTrue(new File(Const.SELF_PATH + "/bbgg/welcome_re/401/video.mp4").isFile());
        assertEquals("901", id(9));
        assertEquals("1001", id(10));
        assertEquals("1101", new JSONArray(ad(11)).getJSONObject(0).getString("id"));
        assertEquals("calendar", new JSONArray(ad(12)).getJSONObject(0).getString("id"));
        assertEquals("", ad(5));

        // The statistics URL targets the local server so that its hit can be counted.
        BBADSystem.get().getStatistics("http://127.0.0.1:" + server.getPort() + "/stat/exposure/103");
        // The report arrives asynchronously, so the looper is pumped for up to 5 s.
        assertTrue(AdTestServer.pumpUntil(() -> server.getStatisticsHits() == 1, 5000));
    }

    @Test
    public void writableExternalStorageKeepsAdsInThePublicFolders() throws Exception {
        App.writeSDCard = true;
        server = AdTestServer.start(AdTestServer.DATA);
        AdTestServer.switchOn();
        AdTestServer.wifi(true);
        launch(AdTestServer::keyed);
        launch(() -> !ad(1).isEmpty() && !ad(2).isEmpty());
        // With writeSDCard true and nothing installed, type 1 gives 102, with its image under the
        // public ad folder.
        assertEquals(Const.SD_PATH + "/jalnoren/ad/startup/102/startup_2.png", new JSONObject(ad(1)).getString("appImagePath"));
        // Self ads (shutdown) are kept in the key chain beside their media, not in SpUtil.
        assertEquals(Const.SD_PATH + "/jalnoren/selfad/shutdown/201/shutdown_1.png", new JSONObject(ad(2)).getString("appImagePath"));
        assertEquals("", SpUtil.getString("selfad_2", ""));
    }

    @Test
    public void tokenNotIssuedGets1007AndOneNewKey() throws Exception {
        server = AdTestServer.start(AdTestServer.DATA);
        launch(AdTestServer::keyed);
        SpUtil.putString("ad_server_token", "forged");
        // Lists 9, 10 and 11 all answer 1007.
        launch(() -> server.getKeyExchanges() == 2 && keyed());
        // The 1007 answers must lead to exactly one further exchange; 500 ms more of pumping shows
        // no third follows.
        AdTestServer.pumpUntil(() -> false, 500);
        assertEquals(2, server.getKeyExchanges());
        assertEquals("", ad(11));
    }

    @Test
    public void emptyListsAndStatusZeroDropData() throws Exception {
        // A private copy, because this test rewrites list files.
        File data = AdTestServer.copyOfData();
        server = AdTestServer.start(data);
        AdTestServer.switchOn();
        AdTestServer.wifi(true);
        launch(AdTestServer::keyed);
        launch(() -> IntStream.of(4, 9, 10, 11).noneMatch(t -> ad(t).isEmpty()));
        // Kept so that list 11 can be restored after it has been emptied.
        byte[] welcome = Files.readAllBytes(new File(data, "list_11.json").toPath());
        for (int type : new int[]{4, 9, 10, 11}) {
            Files.write(new File(data, "list_" + type + ".json").toPath(), "{\"mediaType\":\"ad\",\"list\":[]}".getBytes());
        }
        // An empty list clears each type's data, and for type 4 its welcome_re media folder as
        // well.
        launch(() -> IntStream.of(4, 9, 10, 11).allMatch(t -> ad(t).isEmpty()));
        assertFalse(new File(Const.SELF_PATH + "/bbgg/welcome_re").exists());
        // Type 11 switched off (no list: status "0") drops its data too.
        Files.write(new File(data, "list_11.json").toPath(), welcome);
        launch(() -> !ad(11).isEmpty());
        // The assertion confirms the file existed, so the next launch really receives no list.
        assertTrue(new File(data, "list_11.json").delete());
        launch(() -> ad(11).isEmpty());
    }
}
