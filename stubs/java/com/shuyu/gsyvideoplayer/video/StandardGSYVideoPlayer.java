// Stand-in for com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer (GSYVideoPlayer, not served by
// Maven Central): a video screen view. A top bar holds a back button and the title; below, the
// system VideoView plays the address given to setUp and a line shows the address and the state.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

public class StandardGSYVideoPlayer extends FrameLayout {
    private final VideoView videoView;
    private final ImageView backButton;
    private final TextView titleTextView;
    private final TextView stateTextView;
    private String url;
    private boolean playing;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        LinearLayout topBar = new LinearLayout(context);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_media_previous);
        backButton.setContentDescription("back");
        topBar.addView(backButton);
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        topBar.addView(titleTextView);
        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        stateTextView = new TextView(context);
        stateTextView.setTextColor(Color.WHITE);
        addView(stateTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        videoView.setOnCompletionListener(mp -> {
            playing = false;
            showState();
        });
    }

    /** Sets the video's address and title; the cache flag is not used by this stand-in. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        titleTextView.setText(title);
        videoView.setVideoURI(Uri.parse(url));
        showState();
        return true;
    }

    public void startPlayLogic() {
        GSYVideoManager.setCurrent(this);
        videoView.start();
        playing = true;
        showState();
    }

    public void onVideoPause() {
        if (playing) {
            videoView.pause();
            playing = false;
            showState();
        }
    }

    public void onVideoResume() {
        if (!playing && url != null) {
            videoView.start();
            playing = true;
            showState();
        }
    }

    public void release() {
        videoView.stopPlayback();
        playing = false;
        showState();
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    private void showState() {
        stateTextView.setText((playing ? "\u25B6 " : "\u2016 ") + (url == null ? "" : url));
    }
}
