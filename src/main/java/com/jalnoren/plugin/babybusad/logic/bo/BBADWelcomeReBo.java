/*
 * One private instance (label "左下角互推:", folder "welcome_re/", type 4) runs the inherited handle
 * flow and overrides its two media hooks, so a video entry also needs a downloaded video.mp4. The
 * static getters read bo.currentBean and return "" while no entry is picked, so getData has to run
 * before the vertiser, source code or video path is read.
 */
package com.jalnoren.plugin.babybusad.logic.bo;

import com.jalnoren.plugin.babybusad.PluginJalnorenAd;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADListBean;
import com.jalnoren.plugin.babybusad.logic.BBADSystem;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.downloadutils.DownloadInfo;
import com.jalnoren.utils.downloadutils.DownloadManager;

import java.io.File;

/**
 * 左下角互推的逻辑 (type 4): entries by material type (BBADSystem.Materialtype), each with its image;
 * HTML5 entries carry their source code, video entries get their video as video.mp4 beside the image.
 * The getters answer for the entry getData picked.
 */
public class BBADWelcomeReBo extends BBADBaseBo {

    private static final String VIDEO_FILE = "video.mp4";
    private static final BBADWelcomeReBo bo = new BBADWelcomeReBo();

    private BBADWelcomeReBo() {
        super("左下角互推:", "welcome_re/", 4);
    }

    public static void handleData(ADListBean data) {
        bo.handle(data);
    }

    public static String getData() {
        return bo.data();
    }

    public static String getWebUrl() {
        return bo.webUrl();
    }

    public static String getVertiser() {
        return bo.currentBean != null ? bo.currentBean.getVertiser() : "";
    }

    public static String getSourceCode() {
        return bo.currentBean != null ? bo.currentBean.getSourceCode() : "";
    }

    /** The folder holding the picked entry's video.mp4, "" when it is no video */
    public static String getVideoPath() {
        // The image's parent folder is where loadMedia saved video.mp4, so an image at "dir/a.png"
        // gives "dir".
        return bo.currentBean != null && isVideo(bo.currentBean) ? new File(bo.currentBean.getImage()).getParent() : "";
    }

    /** Drops all its data (an empty list). */
    public static void removeLocalData() {
        bo.removeAll();
    }

    /** Drops its "ad" list and media only (status "0"). */
    public static void removeADLocalData() {
        bo.removeAdData();
    }

    private static boolean isVideo(ADDetailBean data) {
        return BBADSystem.Materialtype.VIDEO.equals(data.getMaterialType());
    }

    @Override
    protected boolean haveMedia(ADDetailBean data, String floadPath) {
        // A non-video entry always counts as present here, while a video entry counts only when
        // video.mp4 already exists in its folder.
        return !isVideo(data) || BBFileUtil.checkFile(floadPath + "/" + VIDEO_FILE);
    }

    @Override
    protected boolean loadMedia(ADDetailBean data, String floadPath) {
        if (!isVideo(data)) {
            return true;
        }
        // The source is the shared resource base plus the entry's video path, saved under the
        // fixed name that haveMedia and getVideoPath look for.
        DownloadInfo info = DownloadManager.get().getDownloadInfo(PluginJalnorenAd.mResourceUrl + data.getVideo(), null, VIDEO_FILE, floadPath);
        DownloadManager.get().singleDownload(info, null);
        // The state is read right after singleDownload returns, and only state 5 gives true.
        return info.state == 5;
    }
}
