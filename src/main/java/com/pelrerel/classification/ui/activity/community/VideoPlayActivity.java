/*
 * Plays one video from a URL with a title above it: start packs both into the intent, initView
 * shows the title and attaches the system controller, and initData sets the URI and starts
 * playback right away.
 */
package com.pelrerel.classification.ui.activity.community;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.pelrerel.classification.R;
import com.pelrerel.classification.base.MyActivity;

/**
 * 播放视频：标题加视频，进来就播放
 */
public final class VideoPlayActivity extends MyActivity {

    /**
     * These extra keys are shared by start and by the reads in initView and initData; changing one
     * side alone leaves the extra null.
     */
    private static final String INTENT_KEY_URL = "videoUrl";
    private static final String INTENT_KEY_TITLE = "videoTitle";

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra(INTENT_KEY_URL, url);
        intent.putExtra(INTENT_KEY_TITLE, title);
        context.startActivity(intent);
    }

    private VideoView mVideoView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    protected void initView() {
        TextView titleView = findViewById(R.id.tv_player_view_title);
        mVideoView = findViewById(R.id.vv_player_view_video);
        titleView.setText(getIntent().getStringExtra(INTENT_KEY_TITLE));
        // 系统的播放控制条：暂停、继续、拖动进度
        mVideoView.setMediaController(new MediaController(this));
    }

    @Override
    protected void initData() {
        // Uri.parse needs a non-null string, so the screen must be opened through start with a
        // URL.
        mVideoView.setVideoURI(Uri.parse(getIntent().getStringExtra(INTENT_KEY_URL)));
        mVideoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is paused when the screen is left and is not resumed automatically on return.
        mVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        // stopPlayback releases the player before the activity is destroyed.
        mVideoView.stopPlayback();
        super.onDestroy();
    }
}
