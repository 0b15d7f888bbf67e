/*
 * Checks the two ways an ad is shown after loadAds has run two launches. addAdWebView lays a page
 * over the main activity, and addAdVideoView starts BBAdVideoActivity with the downloaded video.
 * installCars switches the type 4 ad from video ad 401 to HTML ad 402, so each test covers both
 * cases within one app state.
 */
package com.jalnoren.plugin.babybusad;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.jalnoren.app.App;
import com.jalnoren.plugin.babybusad.logic.BBADSystem;
import com.jalnoren.plugin.babybusad.widgets.BBAdVideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import adserver.AdServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ad web page and ad video after a second launch has loaded the ads. */
@RunWith(RobolectricTestRunner.class)
public class AdViewTest {

    private AdServer server;
    private Activity main;

    @Before
    public void loadAds() throws Exception {
        server = AdTestServer.start(AdTestServer.DATA);
        AdTestServer.switchOn();
        AdTestServer.wifi(true);
        AdTestServer.launch(AdTestServer::keyed);
        // Waits until type 4 gives 401, which both tests start from.
        AdTestServer.launch(() -> !ad(1).isEmpty() && ad(4).contains("401"));
        // Overlays and started intents are read from this activity.
        main = App.get().mainActivity;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static String ad(int t) {
        return BBADSystem.get().getADData(t);
    }

    /** With 401's app installed the game picks 402 (HTML5). */
    private static void installCars() {
        PackageInfo cars = new PackageInfo();
        cars.packageName = "com.jalnoren.cars";
        shadowOf(App.get().getPackageManager()).installPackage(cars);
        // Holds right away, without another launch.
        assertTrue(ad(4).contains("402"));
    }

    /** The overlay last laid over the main activity: web view and label. */
    private ViewGroup overlay() {
        ViewGroup content = main.findViewById(android.R.id.content);
        // The last child of content is the most recently added view.
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void webViewShowsStartupUrlThenSourceCodeOrUrlAndBackClosesIt() {
        BBADSystem.get().addAdWebView(1);
        ViewGroup page = overlay();
        WebView web = (WebView) page.getChildAt(0);
        assertEquals("https://play.google.com/store/apps/details?id=com.jalnoren.installed", shadowOf(web).getLastLoadedUrl());
        // Type 1 gets no label beside its page.
        assertEquals(1, page.getChildCount());
        // Robolectric's WebView does not hand keys to its listener: call it.
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.callInstanceMethod(web, "getListenerInfo"), "mOnKeyListener");
        keys.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Back removes the overlay from its parent.
        assertNull(page.getParent());

        // 401 is a video, without source code: its URL opens.
        BBADSystem.get().addAdWebView(4);
        web = (WebView) overlay().getChildAt(0);
        assertEquals("https://play.google.com/store/apps/details?id=com.jalnoren.cars", shadowOf(web).getLastLoadedUrl());
        // Child 1 is the label with the advertiser's name.
        assertEquals("Jalnoren Cars", ((TextView) overlay().getChildAt(1)).getText().toString());

        installCars();
        BBADSystem.get().addAdWebView(4);
        web = (WebView) overlay().getChildAt(0);
        // 402's source code is loaded as data rather than as a URL.
        assertEquals("<html><body><h1>Puzzle</h1><p>Jalnoren Puzzle</p></body></html>",
                shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertEquals("Jalnoren Puzzle", ((TextView) overlay().getChildAt(1)).getText().toString());
    }

    @Test
    public void videoPlaysDownloadedVideoUntilItEndsAndNothingOpensWithoutOne() {
        BBADSystem.get().addAdVideoView();
        // Consumes the started intent, so the final null check sees only new starts.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(BBAdVideoActivity.class.getName(), intent.getComponent().getClassName());
        String path = intent.getStringExtra("path");
        assertTrue(path, path.endsWith("/welcome_re/401/video.mp4"));
        assertEquals("Jalnoren Cars", intent.getStringExtra("vertiser"));

        // The intent is replayed into a real activity to check playback.
        Activity video = Robolectric.buildActivity(BBAdVideoActivity.class, intent).setup().get();
        // The layout holds the VideoView at index 0 and the advertiser label at index 1.
        ViewGroup layout = (ViewGroup) video.<ViewGroup>findViewById(android.R.id.content).getChildAt(0);
        ShadowVideoView player = shadowOf((VideoView) layout.getChildAt(0));
        assertEquals(path, player.getVideoPath());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        assertEquals("Jalnoren Cars", ((TextView) layout.getChildAt(1)).getText().toString());
        // Completion is simulated by calling the listener directly; it must finish the activity.
        player.getOnCompletionListener().onCompletion(null);
        assertTrue(video.isFinishing());

        // 402 is no video: no video.mp4.
        installCars();
        BBADSystem.get().addAdVideoView();
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
