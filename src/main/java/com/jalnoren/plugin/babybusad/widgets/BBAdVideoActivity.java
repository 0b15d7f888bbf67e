/*
 * Builds its whole screen in code: a black FrameLayout with a centred VideoView and, when the
 * "vertiser" extra is non-empty, a white label in the bottom-right corner. Playback starts as soon
 * as the activity is created, and the completion listener finishes the activity. It therefore
 * lasts exactly one playback.
 */
package com.jalnoren.plugin.babybusad.widgets;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * 描述: 广告视频, plays the video at extra "path", labelled with extra "vertiser", and closes at its end
 */
public class BBAdVideoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout layout = new FrameLayout(this);
        layout.setBackgroundColor(Color.BLACK);
        VideoView videoView = new VideoView(this);
        // WRAP_CONTENT centred leaves the video at its own size, and the black background fills
        // the rest of the screen.
        layout.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        String vertiser = getIntent().getStringExtra("vertiser");
        if (!TextUtils.isEmpty(vertiser)) {
            TextView label = new TextView(this);
            label.setText(vertiser);
            label.setTextColor(Color.WHITE);
            layout.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.BOTTOM));
        }
        setContentView(layout);
        // The listener is attached before start, so even a very short clip's end closes the
        // activity.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finish();
            }
        });
        videoView.setVideoPath(getIntent().getStringExtra("path"));
        videoView.start();
    }
}
