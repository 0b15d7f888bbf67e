// Stand-in for the Google Mobile Ads SDK: logs its start.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {

    public static void initialize(Context context) {
        // Only logs the package name, unlike the Google Mobile Ads SDK, which starts the SDK here.
        Log.i("MobileAds", "initialize " + context.getPackageName());
    }
}
