package com.jalnoren.utils;

import com.jalnoren.app.App;

/**
 * 描述: the ad server's addresses, from the manifest meta-data AD_SERVER_URL (no trailing slash)
 */
public class UrlUtil {

    public static String getUrl4JalnorenAd() {
        return App.get().METADATA.getString("AD_SERVER_URL");
    }

    /** Images and videos of the ad lists lie under this address. */
    public static String getUrl4ResourceUrl() {
        // Built from the manifest value on each call, so it is always the server address plus
        // "/res/": server S gives "S/res/".
        return getUrl4JalnorenAd() + "/res/";
    }
}
