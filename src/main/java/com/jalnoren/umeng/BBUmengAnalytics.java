/*
 * Wraps the MobclickAgent analytics SDK behind one lazily created shared instance, so the app
 * reports events, page spans and process kills through a single entry point. init configures the
 * agent once, choosing between disabling the device check and setting up the debug key chain by
 * channel and debug flag, then records a start through UmengUtil. The sendEvent and sendDuration
 * methods drop null or empty keys and trim the rest before forwarding to the agent with App.get()
 * as context. sendEventWithAge forwards the key as given and attaches the user's age.
 */
package com.jalnoren.umeng;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UserUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述: 应用统计分析Umeng
 */
public class BBUmengAnalytics {

    /**
     * The JVM initializes this nested class, and so creates INSTANCE, only on the first call to
     * get(); class initialization guarantees a single instance.
     */
    private static class BBUmengAnalyticsHolder {
        private final static BBUmengAnalytics INSTANCE = new BBUmengAnalytics();
    }

    public static synchronized BBUmengAnalytics get() {
        return BBUmengAnalyticsHolder.INSTANCE;
    }

    /**
     * Called from PluginActivity.onCreate before events are sent.
     */
    public void init() {
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setDebugMode(App.debug);
        // For the "A005" channel the device check is turned off and UmengKeyChain is never set up,
        // even in debug builds. Other channels initialize the key chain only when App.debug is
        // set.
        if ("A005".equals(App.get().channel)) {
            MobclickAgent.setCheckDevice(false);
        } else {
            if (App.debug) {
                UmengKeyChain.get().init();
            }
        }
        // 第一次启动应用的时间戳、启动次数
        UmengUtil.sendStart();
    }

    /**
     * 统计时长开始 尽量不要调用，以doStart和doStop为准
     */
    public void onResume() {
        MobclickAgent.onResume(App.get());
    }

    /**
     * 时长结束
     */
    public void onPause() {
        MobclickAgent.onPause(App.get());
    }

    public void openFeedBack() {
    }

    public void trackBeginUMeng(String key) {
    }

    public void trackEndUMeng(String key) {
    }

    /**
     * 发送事件
     *
     * @param key 事件的key
     */
    public void sendEvent(String key) {
        // The empty description makes the two-argument overload send the bare event.
        sendEvent(key, "");
    }

    /**
     * 发送事件
     *
     * @param key              统计的key
     * @param eventDescription 配置的description
     */
    public void sendEvent(String key, String eventDescription) {
        // Null or empty keys are ignored silently. Trimming makes " open " and "open" the same
        // event.
        if (!TextUtils.isEmpty(key)) {
            if (TextUtils.isEmpty(eventDescription)) {
                // 统计不需要description
                MobclickAgent.onEvent(App.get(), key.trim());
            } else {
                MobclickAgent.onEvent(App.get(), key.trim(), eventDescription);
            }
        }
    }

    /**
     * 发送事件
     *
     * @param key              统计的key
     * @param eventDescription 配置的description
     */
    public void sendEvent(String key, Map eventDescription) {
        // The map goes to the agent as given; only the key is checked and trimmed.
        if (!TextUtils.isEmpty(key)) {
            MobclickAgent.onEvent(App.get(), key.trim(), eventDescription);
        }
    }

    /**
     * 发送事件
     *
     * @param key              统计的key
     * @param eventDescription 配置的description
     */
    public void sendEventWithAge(String key, String eventDescription) {
        // Unlike sendEvent, the key here is neither checked for emptiness nor trimmed.
        String text;
        if (TextUtils.isEmpty(eventDescription)) {
            // 统计不需要description
            MobclickAgent.onEvent(App.get(), key,
                    UserUtil.getUserAge());
            text = "key:" + key + ",age:" + UserUtil.getUserAge();
        } else {
            Map map = new HashMap();
            // The age is the map key and the description the value, so the event carries one
            // attribute named by the user's age.
            map.put(UserUtil.getUserAge(), eventDescription);
            MobclickAgent.onEvent(App.get(), key, map);
            text = "key:" + key + ",eventDescription:" + eventDescription
                    + ",age:" + UserUtil.getUserAge();
        }
        // Debug builds append the local time in yyyy-MM-dd-HH:mm:ss form plus CRLF. The line is
        // then written through UmengKeyChain, shown as a toast and logged.
        if (App.debug) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd-HH:mm:ss");
            String time = simpleDateFormat.format(new Date());
            text = text + ",time:" + time + "\r\n";
            UmengKeyChain.get().writeData(text);
            ToastUtil.toastShort(text);
            LogUtil.e("sendEvent:" + text);
        }
    }

    /**
     * 发送事件
     *
     * @param eventId          统计的key
     * @param lable            标签
     * @param eventDescription 时长
     */
    public void sendDuration(String eventId, String lable,
                             int eventDescription) {
        if (!TextUtils.isEmpty(eventId)) {
            // Only an exactly empty label sends a plain event, and the duration is dropped. Any
            // other label, null included, is sent as the "value" attribute, with eventDescription
            // as the numeric value.
            if ("".equals(lable)) {
                // 统计不需要description
                MobclickAgent.onEvent(App.get(), eventId.trim());
            } else {
                Map<String, String> map = new HashMap<>();
                map.put("value", lable);
                MobclickAgent.onEventValue(App.get(), eventId.trim(), map, eventDescription);
            }
        }
    }

    /**
     * 开始页面 这个的使用要与endPage成对使用
     */
    public void beginPage(String pageName) {
        // Null and empty names are skipped. The same name must reach endPage for the span to
        // close.
        if ((null != pageName) && !"".equals(pageName)) {
            MobclickAgent.onPageStart(pageName);
        }
    }

    /**
     * 结束页面 这个的使用要与beginPage成对使用
     */
    public void endPage(String pageName) {
        if ((null != pageName) && !"".equals(pageName)) {
            MobclickAgent.onPageEnd(pageName);
        }
    }

    /**
     * Static, so it works without the instance; tells the agent the process is being killed.
     */
    public static void kill() {
        LogUtil.t("Umeng kill");
        MobclickAgent.onKillProcess(App.get());
    }

}
