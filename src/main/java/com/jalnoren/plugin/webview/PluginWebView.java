/*
 * Lays a full-screen layer over the host activity's content: a WebView showing either a URL or raw
 * HTML, plus an optional semi-transparent label. All view work goes through mActivity, so
 * setActivity must have run first. The layer takes itself down on Back.
 */
package com.jalnoren.plugin.webview;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalnoren.plugins.BBPlugin;

/**
 * 描述: 网页插件, shows an ad page in a WebView laid over the activity
 */
public class PluginWebView extends BBPlugin {

    @Override
    public void onCreate() {
    }

    /**
     * Shows url, or else the HTML sourceCode; vertiser, when given, is the ad's label. Back closes it.
     * Called by reflection from BBADSystem, possibly off the UI thread.
     */
    public void openAdWebView(final String url, final String sourceCode, final String vertiser) {
        // Views may only be built and attached on the UI thread, and the caller may be on another
        // thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final FrameLayout layout = new FrameLayout(mActivity);
                final WebView webView = new WebView(mActivity);
                webView.getSettings().setJavaScriptEnabled(true);
                // Once a WebViewClient is set, links in the page load inside this WebView rather
                // than being handed to an outside browser.
                webView.setWebViewClient(new WebViewClient());
                // A non-empty url wins, and sourceCode is shown only when url is null or "".
                if (!TextUtils.isEmpty(url)) {
                    webView.loadUrl(url);
                } else {
                    webView.loadDataWithBaseURL(null, sourceCode, "text/html", "utf-8", null);
                }
                layout.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                if (!TextUtils.isEmpty(vertiser)) {
                    TextView label = new TextView(mActivity);
                    label.setText(vertiser);
                    label.setTextColor(Color.WHITE);
                    // ARGB black at about half opacity keeps the label readable over any page.
                    label.setBackgroundColor(0x80000000);
                    layout.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.BOTTOM));
                }
                webView.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (keyCode != KeyEvent.KEYCODE_BACK) {
                            return false;
                        }
                        // Back's down and up events are both consumed, so the activity never
                        // receives Back and is not closed. The layer is removed, and only then
                        // destroyed, once per press on the up event.
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            ((ViewGroup) layout.getParent()).removeView(layout);
                            webView.destroy();
                        }
                        return true;
                    }
                });
                mActivity.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Key events go to the focused view, so without focus the Back listener would
                // never fire.
                webView.requestFocus();
            }
        });
    }
}
