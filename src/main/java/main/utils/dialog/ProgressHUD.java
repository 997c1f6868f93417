/*
 * Builds and shows a cancellable, dimmed loading overlay whose only content is a spinning frame
 * animation. It returns the shown KProgressHUD so the caller can dismiss it later. Both show
 * overloads build the same HUD. When the context is not an Activity they show nothing and return
 * null, so callers must check for null.
 */
package main.utils.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.hysoft.smartbushz.R;
import com.kaopiz.kprogresshud.KProgressHUD;

public class ProgressHUD {

    public static KProgressHUD show(Context context){
        if (context instanceof Activity) {
            ImageView imageView = new ImageView(context);


            imageView.setBackgroundResource(R.drawable.spin_animation);
            // The cast only works while spin_animation is an animation-list drawable; any other
            // drawable type would throw ClassCastException here.
            AnimationDrawable animation = (AnimationDrawable) imageView.getBackground();
            animation.start();
            final KProgressHUD kProgressHUD = KProgressHUD.create(context)
                    .setCustomView(imageView)
                    .setWindowColor(context.getResources().getColor(R.color.app_color_main_tab_item_unchecked))
                    .setCancellable(true)
                    .setDimAmount(0.5f);
            return  kProgressHUD.show();
        }
        return null;
    }

    public static KProgressHUD show(Context context,String loadingText){
        if (context instanceof Activity) {
            ImageView imageView = new ImageView(context);


            imageView.setBackgroundResource(R.drawable.spin_animation);
            AnimationDrawable animation = (AnimationDrawable) imageView.getBackground();
            animation.start();
            final KProgressHUD kProgressHUD = KProgressHUD.create(context)
                    .setCustomView(imageView)
                    .setWindowColor(context.getResources().getColor(R.color.app_color_main_tab_item_unchecked))
                    .setCancellable(true)
                    .setDimAmount(0.5f);
            return  kProgressHUD.show();
        }
        return null;
    }
}
