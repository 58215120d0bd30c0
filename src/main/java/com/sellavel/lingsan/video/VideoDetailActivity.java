/*
 * Opens through start() with a VideoDetailInfo in the intent, shows its title, and plays its file
 * in a VideoView with a MediaController. The path first goes through XUtil.host, so a URL can be
 * redirected to the host in lingsan.host, while a local path plays as given.
 */
package com.sellavel.lingsan.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.sellavel.lingsan.R;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.utils.xutils3.XUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Plays one video (a local file or a URL) under its title, with the system playback controls.
 */
@ContentView(R.layout.activity_video_detail)
public class VideoDetailActivity extends BaseActivity {
    /**
     * Intent key under which start() stores the info and onCreate reads it back.
     */
    private static final String EXTRA_INFO = "info";

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.video_view)
    private VideoView video_view;

    /** Opens the player for the given video. */
    public static void start(Activity activity, VideoDetailInfo info) {
        activity.startActivity(new Intent(activity, VideoDetailActivity.class).putExtra(EXTRA_INFO, info));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // Reads the info that start() put under EXTRA_INFO; if the activity is started another
        // way, there is none.
        VideoDetailInfo info = (VideoDetailInfo) getIntent().getSerializableExtra(EXTRA_INFO);
        title.setText(info.title);
        video_view.setMediaController(new MediaController(this));
        video_view.setVideoPath(XUtil.host(info.videoPath));
        video_view.start();
    }
}
