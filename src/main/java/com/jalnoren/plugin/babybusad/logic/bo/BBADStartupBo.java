/*
 * Singleton that hands pushed ad list data to its base class and exposes the resulting mapped data
 * and jump URL through static methods. It also overrides three image-download hooks to send Umeng
 * events chosen by ad type.
 */
package com.jalnoren.plugin.babybusad.logic.bo;

import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADListBean;
import com.jalnoren.umeng.BBUmengAnalytics;

/**
 * 开屏的逻辑
 */
public class BBADStartupBo extends BBADBaseBo {

    public static final String STARTUP = "startup/";
    private static final String TAG = "开屏:";
    /**
     * Created eagerly, and the constructor is private, so every static method works on this single
     * instance.
     */
    private static final BBADStartupBo bo = new BBADStartupBo();

    private BBADStartupBo() {
        super(TAG, STARTUP, 1);
    }

    /**
     * 处理下发过来的数据
     */
    public static void handleData(ADListBean data) {
        bo.handle(data);
    }

    /**
     * 获取映射的数据
     */
    public static String getData() {
        return bo.data();
    }

    /**
     * 获取当前广告的跳转地址
     */
    public static String getWebUrl() {
        return bo.webUrl();
    }

    /**
     * Umeng 统计
     */
    @Override
    protected void sendUmeng4DownloadFailImage(ADDetailBean data) {
        // Constant-first equals means a null ad type simply sends nothing. On failure only
        // "selfad" is reported.
        if ("selfad".equals(data.getAdType())) {
            BBUmengAnalytics.get().sendEvent("a5daca3494a4459dbe297232d2f0a15e");
        }
    }

    @Override
    protected void sendUmeng4DownloadImage(ADDetailBean data) {
        // "ad" events also carry the advertiser id. Types other than "ad" or "selfad" send no
        // event.
        if ("ad".equals(data.getAdType())) {
            BBUmengAnalytics.get().sendEvent("ea94162889d040e8ba959849b9806518", data.getVertiserId());
        } else if ("selfad".equals(data.getAdType())) {
            BBUmengAnalytics.get().sendEvent("c6299917eb324d12b2f340a5d1336a70");
        }
    }

    @Override
    protected void sendUmeng4DownloadSuccessImage(ADDetailBean data) {
        // Uses the same ad-type split as the download-start hook.
        if ("ad".equals(data.getAdType())) {
            BBUmengAnalytics.get().sendEvent("9e2cce998671413ba5648151ca4a4ac0", data.getVertiserId());
        } else if ("selfad".equals(data.getAdType())) {
            BBUmengAnalytics.get().sendEvent("5dd020620871498d9226a12d2c6bc5c2");
        }
    }
}
