/*
 * Launch trampoline: when it is not the task root it just finishes, so a relaunch returns to the
 * existing task. Otherwise it records IS_FROM_WONDERLAND in App, starts Main with the same extra,
 * and finishes.
 */
package com.ralbetec.jalnoren;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.jalnoren.app.App;

/**
 * 描述: 启动Splash
 */
public class SplashAct extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isTaskRoot()) {
            finish();
        } else {
            App.get().isFromWonderland = getIntent().getBooleanExtra("IS_FROM_WONDERLAND", false);
            Log.e("Test", "SplashAct isFromWonderland:" + App.get().isFromWonderland);
            Intent intent = new Intent(this, Main.class);
            intent.putExtra("IS_FROM_WONDERLAND", App.get().isFromWonderland);
            startActivity(intent);
            finish();
        }
    }
}
