/*
 * A plugin whose onCreate starts BBADSystem and only prints an exception, so a failure in the ad
 * system does not end plugin creation. BBADBaseBo puts mResourceUrl in front of each entry's image
 * path when downloading, so it has to be set before any download starts.
 */
package com.jalnoren.plugin.babybusad;

import com.jalnoren.plugin.babybusad.logic.BBADSystem;
import com.jalnoren.plugins.BBPlugin;

/**
 * 描述: 广告插件, starts the ad system
 */
public class PluginJalnorenAd extends BBPlugin {

    /** Public folders of the ads' media, under Const.SD_PATH */
    public static final String AD_FOLDER_PUB = "/jalnoren/ad/";
    public static final String SELFAD_FOLDER_PUB = "/jalnoren/selfad/";

    /** Address the lists' media paths are appended to */
    public static String mResourceUrl;

    @Override
    public void onCreate() {
        try {
            BBADSystem.get().startUp();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
