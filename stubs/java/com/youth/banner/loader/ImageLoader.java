// Stand-in for com.youth.banner.loader.ImageLoader (Banner 1.x, not served by Maven Central):
// the app's loader makes one ImageView per picture and fills it from the picture's path.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
