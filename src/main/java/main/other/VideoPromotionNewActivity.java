/*
 * Plays the video at the "details" extra under the "title" extra, with views bound by ButterKnife.
 * The GSY player pauses and resumes with the activity and is released when it is destroyed. The
 * player's back button finishes the activity.
 */
package main.other;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hysoft.smartbushz.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import main.utils.base.BaseActivity;
import main.utils.views.Header;

/**
 * 视频详情：plays the video at the "details" extra under the "title" extra.
 */
public class VideoPromotionNewActivity extends BaseActivity {
    @BindView(R.id.header)
    Header header;
    @BindView(R.id.video_player)
    StandardGSYVideoPlayer videoPlayer;

    @Override
    protected void rightClient() {

    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_video_promotion_new;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        String title = getIntent().getStringExtra("title");
        String path = getIntent().getStringExtra("details");
        // A null title shows as empty text in the header, but it is passed to the player as null.
        header.setTvTitle(title == null ? "" : title);
        videoPlayer.getBackButton().setOnClickListener(v -> finish());
        // With no path the player is never set up, so nothing plays.
        if (path != null) {
            // In GSY setUp(url, cacheWithPlay, title), true caches the video while it plays.
            videoPlayer.setUp(path, true, title);
            videoPlayer.startPlayLogic();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        // The player is released before the activity is torn down.
        videoPlayer.release();
        super.onDestroy();
    }
}
