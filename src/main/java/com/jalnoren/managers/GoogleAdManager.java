/*
 * Holds one shared instance whose startUp initializes the Google Mobile Ads SDK with the
 * application from App.get(), so App.onCreate must have run first.
 */
package com.jalnoren.managers;

import com.google.android.gms.ads.MobileAds;
import com.jalnoren.app.App;

/**
 * 描述: Google广告管理
 */
public class GoogleAdManager {
    private static final GoogleAdManager INSTANCE = new GoogleAdManager();

    public static GoogleAdManager get() {
        return INSTANCE;
    }

    /** Starts the Google Mobile Ads SDK. */
    public void startUp() {
        MobileAds.initialize(App.get());
    }
}
