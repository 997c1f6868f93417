/*
 * Links VideoPromotionNewActivity's header and videoPlayer fields to their views by id, and unbind
 * sets both back to null.
 */
package main.other;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hysoft.smartbushz.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import main.utils.views.Header;

public class VideoPromotionNewActivity_ViewBinding implements Unbinder {
    private VideoPromotionNewActivity target;

    public VideoPromotionNewActivity_ViewBinding(VideoPromotionNewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VideoPromotionNewActivity_ViewBinding(VideoPromotionNewActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view is not of
        // the given type.
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", Header.class);
        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", StandardGSYVideoPlayer.class);
    }

    @Override
    public void unbind() {
        VideoPromotionNewActivity target = this.target;
        // Calling unbind a second time throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.header = null;
        target.videoPlayer = null;
    }
}
