package com.jalnoren.utils;

import android.content.Context;

import java.io.IOException;

/**
 * 描述: assets工具
 */
public class AssetsUtil {

    /** true when the file can be opened from assets */
    public static boolean checkFileExist(Context context, String path) {
        try {
            // Opening the file is the existence test. The stream is closed at once, and any
            // IOException, including a missing file, means false.
            context.getAssets().open(path).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
