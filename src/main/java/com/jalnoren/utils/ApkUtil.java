package com.jalnoren.utils;

import android.content.pm.PackageManager;

import com.jalnoren.app.App;

/**
 * 描述: 应用安装工具
 */
public class ApkUtil {

    public static boolean isAppInstalled(String packageName) {
        try {
            // The lookup throws NameNotFoundException when no package of that name is installed,
            // which gives the false case.
            App.get().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
