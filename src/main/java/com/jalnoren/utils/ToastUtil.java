package com.jalnoren.utils;

import android.widget.Toast;

import com.jalnoren.app.App;

/**
 * 描述: Toast工具
 */
public class ToastUtil {

    public static void toastShort(String text) {
        // The application context lets this work without an activity, but like any Toast it needs
        // a thread with a Looper.
        Toast.makeText(App.get(), text, Toast.LENGTH_SHORT).show();
    }
}
