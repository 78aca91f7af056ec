package com.github.rtoshiro.view.video;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.io.IOException;

/**
 * Stand-in for a video view library that no registry here serves: a layout holding an
 * android.widget.VideoView that plays the address it is given. Logs under the tag
 * "FullscreenVideoLayout".
 */
public class FullscreenVideoLayout extends FrameLayout {
    private static final String TAG = "FullscreenVideoLayout";
    private final VideoView videoView;

    public FullscreenVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setActivity(Activity activity) {
        Log.i(TAG, "setActivity " + activity.getClass().getSimpleName());
    }

    public void setVideoURI(Uri uri) throws IOException {
        Log.i(TAG, "setVideoURI " + uri);
        videoView.setVideoURI(uri);
        videoView.start();
    }
}
