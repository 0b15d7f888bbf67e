package com.jalnoren.utils;

import java.util.Locale;

/**
 * 描述: 界面工具
 */
public class UIUtil {

    /** Language sent to the ad server: 1 Chinese, 2 any other. */
    public static int getLanguageInt() {
        // Only the language part is compared, so zh-CN and zh-TW both give 1 and en-US gives 2.
        return "zh".equals(Locale.getDefault().getLanguage()) ? 1 : 2;
    }
}
