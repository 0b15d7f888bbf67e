/*
 * Reports launches through BBUmengAnalytics and brackets sessions with its onResume and onPause.
 * Launch data persists in SpUtil across runs.
 */
package com.jalnoren.umeng;

import android.text.TextUtils;

import com.jalnoren.utils.SpUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述: 统计启动与时长
 */
public class UmengUtil {

    /** Sends the first-launch time (unix seconds) and the launch count, both kept in SpUtil. */
    public static void sendStart() {
        String firstTime = SpUtil.getString("first_start_time", "");
        // Stored only on the very first call and never changed, so every later event reports the
        // same first-launch time.
        if (TextUtils.isEmpty(firstTime)) {
            firstTime = String.valueOf(System.currentTimeMillis() / 1000);
            SpUtil.putString("first_start_time", firstTime);
        }
        // Counts calls, not days: on the third sendStart the stored 2 becomes 3, and "3" is sent.
        int count = SpUtil.getInt("start_count", 0) + 1;
        SpUtil.putInt("start_count", count);
        Map<String, String> map = new HashMap<>();
        map.put("first_start_time", firstTime);
        map.put("start_count", String.valueOf(count));
        BBUmengAnalytics.get().sendEvent("app_start", map);
    }

    /** Session start, when the first activity shows. */
    public static void doStart() {
        BBUmengAnalytics.get().onResume();
    }

    /** Session end, when the last shown activity stops. */
    public static void doStop() {
        BBUmengAnalytics.get().onPause();
    }
}
